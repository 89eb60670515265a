/*
 * Binds the post_list layout. It finds two LinearLayouts and a TextView directly, and wraps an
 * included layout under the id listview in its own CommonListviewPullToRefresh3Binding. bind
 * resolves the ids in declaration order and hands the included part to that binding's bind. It
 * stops at the first view it cannot find by throwing a NullPointerException that carries the
 * resource name.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearRentalCategoryBase;

  @NonNull
  public final LinearLayout linearSelectCategory;

  /**
   * Nested binding for the included layout rather than a single view; access to the views inside
   * it goes through this object.
   */
  @NonNull
  public final CommonListviewPullToRefresh3Binding listview;

  @NonNull
  public final TextView txtRentalCategoryName;

  private PostListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearRentalCategoryBase, @NonNull LinearLayout linearSelectCategory,
      @NonNull CommonListviewPullToRefresh3Binding listview,
      @NonNull TextView txtRentalCategoryName) {
    this.rootView = rootView;
    this.linearRentalCategoryBase = linearRentalCategoryBase;
    this.linearSelectCategory = linearSelectCategory;
    this.listview = listview;
    this.txtRentalCategoryName = txtRentalCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.linear_rental_category_base;
      LinearLayout linearRentalCategoryBase = ViewBindings.findChildViewById(rootView, id);
      if (linearRentalCategoryBase == null) {
        break missingId;
      }

      id = R.id.linear_select_category;
      LinearLayout linearSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (linearSelectCategory == null) {
        break missingId;
      }

      id = R.id.listview;
      // Found as a plain View because only its presence is checked here; the nested bind below
      // takes it as its root.
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // Any exception the nested bind throws leaves this method directly, without the missing-id
      // message below and before txt_rental_category_name is checked.
      CommonListviewPullToRefresh3Binding binding_listview = CommonListviewPullToRefresh3Binding.bind(listview);

      id = R.id.txt_rental_category_name;
      TextView txtRentalCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtRentalCategoryName == null) {
        break missingId;
      }

      return new PostListBinding((LinearLayout) rootView, linearRentalCategoryBase,
          linearSelectCategory, binding_listview, txtRentalCategoryName);
    }
    // Only reached by a break, with id naming the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
