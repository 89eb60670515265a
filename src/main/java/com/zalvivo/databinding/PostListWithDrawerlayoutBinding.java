/*
 * Wraps the post_list_with_drawerlayout layout, whose DrawerLayout root contains a category area,
 * a navigation LinearLayout, a category name TextView and an included list. The included list is
 * exposed as its own nested binding. The inflate overloads feed bind, which resolves the direct
 * views and delegates the included list to CommonListviewPullToRefresh3Binding.bind. bind either
 * returns a complete binding or throws naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PostListWithDrawerlayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout dlFilter;

  @NonNull
  public final LinearLayout linearRentalCategoryBase;

  @NonNull
  public final LinearLayout linearSelectCategory;

  @NonNull
  public final CommonListviewPullToRefresh3Binding listview;

  @NonNull
  public final LinearLayout llNav;

  @NonNull
  public final TextView txtRentalCategoryName;

  /**
   * Called only from bind with references that have all been found.
   */
  private PostListWithDrawerlayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout dlFilter, @NonNull LinearLayout linearRentalCategoryBase,
      @NonNull LinearLayout linearSelectCategory,
      @NonNull CommonListviewPullToRefresh3Binding listview, @NonNull LinearLayout llNav,
      @NonNull TextView txtRentalCategoryName) {
    this.rootView = rootView;
    this.dlFilter = dlFilter;
    this.linearRentalCategoryBase = linearRentalCategoryBase;
    this.linearSelectCategory = linearSelectCategory;
    this.listview = listview;
    this.llNav = llNav;
    this.txtRentalCategoryName = txtRentalCategoryName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListWithDrawerlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostListWithDrawerlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_list_with_drawerlayout, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added manually
    // after inflating with attachToRoot false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListWithDrawerlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // here instead of producing the missing-view message.
      DrawerLayout dlFilter = (DrawerLayout) rootView;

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
      // Only the include's root is looked up here; its inner views are resolved by the nested bind
      // on the next step.
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // This runs before ll_nav and txt_rental_category_name are checked, so the nested bind sees
      // the included layout even when those later views are absent.
      CommonListviewPullToRefresh3Binding binding_listview = CommonListviewPullToRefresh3Binding.bind(listview);

      id = R.id.ll_nav;
      LinearLayout llNav = ViewBindings.findChildViewById(rootView, id);
      if (llNav == null) {
        break missingId;
      }

      id = R.id.txt_rental_category_name;
      TextView txtRentalCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtRentalCategoryName == null) {
        break missingId;
      }

      return new PostListWithDrawerlayoutBinding((DrawerLayout) rootView, dlFilter,
          linearRentalCategoryBase, linearSelectCategory, binding_listview, llNav,
          txtRentalCategoryName);
    }
    // The id still holds the last value assigned before the break, which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
