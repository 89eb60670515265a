/*
 * Gives typed, final references to the views of the shopping_search_keyword_recommend_view_item
 * layout, so callers use fields instead of repeated id lookups. Both inflate overloads build the
 * view tree from that layout and pass its root to bind. bind can also be called on a tree that is
 * already inflated. It resolves each required child by id in a fixed order and hands all of them
 * to the private constructor, so one instance always describes exactly one view tree.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ShoppingSearchKeywordRecommendViewItemBinding implements ViewBinding {
  /**
   * Holds the same view object that bind received, narrowed to LinearLayout; getRoot returns it
   * unchanged so the caller can attach or display the whole item.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShoppingSearchItemBottomDiv;

  @NonNull
  public final ImageView ivShoppingSearchItemDelete;

  @NonNull
  public final ImageView ivShoppingSearchItemLeftDiv;

  @NonNull
  public final ImageView ivShoppingSearchItemRightDiv;

  @NonNull
  public final ImageView ivShoppingSearchItemTopDiv;

  @NonNull
  public final LinearLayout linearShoppingSearchItemBase;

  @NonNull
  public final TextView txtShoppingSearchItemTitle;

  /**
   * Only bind calls this constructor, and only after all seven lookups succeeded, so none of the
   * public fields can hold null.
   */
  private ShoppingSearchKeywordRecommendViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShoppingSearchItemBottomDiv, @NonNull ImageView ivShoppingSearchItemDelete,
      @NonNull ImageView ivShoppingSearchItemLeftDiv, @NonNull ImageView ivShoppingSearchItemRightDiv,
      @NonNull ImageView ivShoppingSearchItemTopDiv, @NonNull LinearLayout linearShoppingSearchItemBase,
      @NonNull TextView txtShoppingSearchItemTitle) {
    this.rootView = rootView;
    this.ivShoppingSearchItemBottomDiv = ivShoppingSearchItemBottomDiv;
    this.ivShoppingSearchItemDelete = ivShoppingSearchItemDelete;
    this.ivShoppingSearchItemLeftDiv = ivShoppingSearchItemLeftDiv;
    this.ivShoppingSearchItemRightDiv = ivShoppingSearchItemRightDiv;
    this.ivShoppingSearchItemTopDiv = ivShoppingSearchItemTopDiv;
    this.linearShoppingSearchItemBase = linearShoppingSearchItemBase;
    this.txtShoppingSearchItemTitle = txtShoppingSearchItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingSearchKeywordRecommendViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the layout_
    // attributes on the layout's root element are not applied until the view is later added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingSearchKeywordRecommendViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachment off lets the inflater create LayoutParams that
    // suit the parent's type. Adding the view is then a separate, optional step.
    View root = inflater.inflate(R.layout.shopping_search_keyword_recommend_view_item, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent; addView appends the item as the parent's last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingSearchKeywordRecommendViewItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this labelled block through break, with id still holding the id that
    // failed; only a full set of views reaches the return inside it.
    missingId: {
      // id is set before each lookup, so the error names the first missing view in this order. For
      // example, if the bottom divider is found but the delete icon is not, id equals
      // R.id.iv_shopping_search_item_delete at the break.
      id = R.id.iv_shopping_search_item_bottom_div;
      ImageView ivShoppingSearchItemBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingSearchItemBottomDiv == null) {
        break missingId;
      }

      id = R.id.iv_shopping_search_item_delete;
      ImageView ivShoppingSearchItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingSearchItemDelete == null) {
        break missingId;
      }

      id = R.id.iv_shopping_search_item_left_div;
      ImageView ivShoppingSearchItemLeftDiv = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingSearchItemLeftDiv == null) {
        break missingId;
      }

      id = R.id.iv_shopping_search_item_right_div;
      ImageView ivShoppingSearchItemRightDiv = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingSearchItemRightDiv == null) {
        break missingId;
      }

      id = R.id.iv_shopping_search_item_top_div;
      ImageView ivShoppingSearchItemTopDiv = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingSearchItemTopDiv == null) {
        break missingId;
      }

      id = R.id.linear_shopping_search_item_base;
      LinearLayout linearShoppingSearchItemBase = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingSearchItemBase == null) {
        break missingId;
      }

      id = R.id.txt_shopping_search_item_title;
      TextView txtShoppingSearchItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingSearchItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a view of another type
      // passed to bind fails here with ClassCastException.
      return new ShoppingSearchKeywordRecommendViewItemBinding((LinearLayout) rootView,
          ivShoppingSearchItemBottomDiv, ivShoppingSearchItemDelete, ivShoppingSearchItemLeftDiv,
          ivShoppingSearchItemRightDiv, ivShoppingSearchItemTopDiv, linearShoppingSearchItemBase,
          txtShoppingSearchItemTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
