/*
 * Wraps the post_query_activity layout, whose LinearLayout root holds an included list. It exposes
 * that list as a nested CommonListviewBinding and the root a second time as rootLayout. bind finds
 * the include by id, binds it, and then builds this object; if the include is absent, it throws
 * naming listview.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PostQueryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included layout rather than a view; its own fields give access to the
   * list.
   */
  @NonNull
  public final CommonListviewBinding listview;

  @NonNull
  public final LinearLayout rootLayout;

  private PostQueryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonListviewBinding listview, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.listview = listview;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostQueryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostQueryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_query_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostQueryActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listview;
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // The included root is handed to the nested binding's bind, which does the lookups for that
      // layout's own views.
      CommonListviewBinding binding_listview = CommonListviewBinding.bind(listview);

      // rootLayout and rootView end up as the same object, so either can be used where the
      // LinearLayout root is needed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new PostQueryActivityBinding((LinearLayout) rootView, binding_listview, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
