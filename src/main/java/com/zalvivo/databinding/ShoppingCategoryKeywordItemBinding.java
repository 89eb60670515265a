/*
 * Holds typed references to the root LinearLayout and fifteen descendant views of the
 * shopping_category_keyword_item layout. Either inflate overload creates the view tree and passes
 * it to bind, or a caller that already has the tree calls bind directly. bind looks up each view
 * by id and calls the private constructor only once all of them are found. A missing view stops
 * the lookups and raises a NullPointerException naming that id's resource, so a returned binding
 * never holds a null reference. All fields are final and set once, so the binding keeps pointing
 * at the views it found when it was built.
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

public final class ShoppingCategoryKeywordItemBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and read through getRoot. It is the same view that was
   * passed to bind, cast to LinearLayout, so a layout whose root is some other class fails in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShoppingCategoryBottomMargin;

  @NonNull
  public final ImageView ivShoppingCategoryItemBottomDiv1;

  @NonNull
  public final ImageView ivShoppingCategoryItemBottomDiv2;

  @NonNull
  public final ImageView ivShoppingCategoryItemTopDiv1;

  @NonNull
  public final ImageView ivShoppingCategoryItemTopDiv2;

  @NonNull
  public final LinearLayout linearShoppingCategoryAll;

  @NonNull
  public final LinearLayout linearShoppingCategoryHeader;

  @NonNull
  public final LinearLayout linearShoppingCategoryItem1;

  @NonNull
  public final LinearLayout linearShoppingCategoryItem2;

  @NonNull
  public final LinearLayout linearShoppingCategoryItemBase;

  @NonNull
  public final LinearLayout linearShoppingCategoryItemBase1;

  @NonNull
  public final LinearLayout linearShoppingCategoryItemBase2;

  @NonNull
  public final TextView txtShoppingCategoryHeader;

  @NonNull
  public final TextView txtShoppingCategoryItem1;

  @NonNull
  public final TextView txtShoppingCategoryItem2;

  private ShoppingCategoryKeywordItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShoppingCategoryBottomMargin,
      @NonNull ImageView ivShoppingCategoryItemBottomDiv1,
      @NonNull ImageView ivShoppingCategoryItemBottomDiv2,
      @NonNull ImageView ivShoppingCategoryItemTopDiv1,
      @NonNull ImageView ivShoppingCategoryItemTopDiv2,
      @NonNull LinearLayout linearShoppingCategoryAll,
      @NonNull LinearLayout linearShoppingCategoryHeader,
      @NonNull LinearLayout linearShoppingCategoryItem1,
      @NonNull LinearLayout linearShoppingCategoryItem2,
      @NonNull LinearLayout linearShoppingCategoryItemBase,
      @NonNull LinearLayout linearShoppingCategoryItemBase1,
      @NonNull LinearLayout linearShoppingCategoryItemBase2,
      @NonNull TextView txtShoppingCategoryHeader, @NonNull TextView txtShoppingCategoryItem1,
      @NonNull TextView txtShoppingCategoryItem2) {
    this.rootView = rootView;
    this.ivShoppingCategoryBottomMargin = ivShoppingCategoryBottomMargin;
    this.ivShoppingCategoryItemBottomDiv1 = ivShoppingCategoryItemBottomDiv1;
    this.ivShoppingCategoryItemBottomDiv2 = ivShoppingCategoryItemBottomDiv2;
    this.ivShoppingCategoryItemTopDiv1 = ivShoppingCategoryItemTopDiv1;
    this.ivShoppingCategoryItemTopDiv2 = ivShoppingCategoryItemTopDiv2;
    this.linearShoppingCategoryAll = linearShoppingCategoryAll;
    this.linearShoppingCategoryHeader = linearShoppingCategoryHeader;
    this.linearShoppingCategoryItem1 = linearShoppingCategoryItem1;
    this.linearShoppingCategoryItem2 = linearShoppingCategoryItem2;
    this.linearShoppingCategoryItemBase = linearShoppingCategoryItemBase;
    this.linearShoppingCategoryItemBase1 = linearShoppingCategoryItemBase1;
    this.linearShoppingCategoryItemBase2 = linearShoppingCategoryItemBase2;
    this.txtShoppingCategoryHeader = txtShoppingCategoryHeader;
    this.txtShoppingCategoryItem1 = txtShoppingCategoryItem1;
    this.txtShoppingCategoryItem2 = txtShoppingCategoryItem2;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to resolve against and
   * the view is left unattached. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ShoppingCategoryKeywordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingCategoryKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching is requested. The parent still supplies
    // layout params for the root, and inflate then returns the new root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.shopping_category_keyword_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflation of its own. It works on any tree whose root is a LinearLayout containing
   * views with these ids, including one inflated elsewhere.
   */
  @NonNull
  public static ShoppingCategoryKeywordItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed null check breaks out of this labeled block to the code after it, skipping the
    // constructor; id still holds the id that failed. Lookups run in field order, so only the
    // first missing view is reported. For example, if both txt_shopping_category_item_1 and
    // txt_shopping_category_item_2 are absent, the message names txt_shopping_category_item_1.
    missingId: {
      id = R.id.iv_shopping_category_bottom_margin;
      // The generic result is cast on assignment. A view that has this id but is not an ImageView
      // throws ClassCastException instead of taking the missing-view path.
      ImageView ivShoppingCategoryBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCategoryBottomMargin == null) {
        break missingId;
      }

      id = R.id.iv_shopping_category_item_bottom_div_1;
      ImageView ivShoppingCategoryItemBottomDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCategoryItemBottomDiv1 == null) {
        break missingId;
      }

      id = R.id.iv_shopping_category_item_bottom_div_2;
      ImageView ivShoppingCategoryItemBottomDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCategoryItemBottomDiv2 == null) {
        break missingId;
      }

      id = R.id.iv_shopping_category_item_top_div_1;
      ImageView ivShoppingCategoryItemTopDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCategoryItemTopDiv1 == null) {
        break missingId;
      }

      id = R.id.iv_shopping_category_item_top_div_2;
      ImageView ivShoppingCategoryItemTopDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingCategoryItemTopDiv2 == null) {
        break missingId;
      }

      id = R.id.linear_shopping_category_all;
      LinearLayout linearShoppingCategoryAll = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingCategoryAll == null) {
        break missingId;
      }

      id = R.id.linear_shopping_category_header;
      LinearLayout linearShoppingCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingCategoryHeader == null) {
        break missingId;
      }

      id = R.id.linear_shopping_category_item_1;
      LinearLayout linearShoppingCategoryItem1 = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingCategoryItem1 == null) {
        break missingId;
      }

      id = R.id.linear_shopping_category_item_2;
      LinearLayout linearShoppingCategoryItem2 = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingCategoryItem2 == null) {
        break missingId;
      }

      id = R.id.linear_shopping_category_item_base;
      LinearLayout linearShoppingCategoryItemBase = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingCategoryItemBase == null) {
        break missingId;
      }

      id = R.id.linear_shopping_category_item_base_1;
      LinearLayout linearShoppingCategoryItemBase1 = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingCategoryItemBase1 == null) {
        break missingId;
      }

      id = R.id.linear_shopping_category_item_base_2;
      LinearLayout linearShoppingCategoryItemBase2 = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingCategoryItemBase2 == null) {
        break missingId;
      }

      id = R.id.txt_shopping_category_header;
      TextView txtShoppingCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingCategoryHeader == null) {
        break missingId;
      }

      id = R.id.txt_shopping_category_item_1;
      TextView txtShoppingCategoryItem1 = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingCategoryItem1 == null) {
        break missingId;
      }

      id = R.id.txt_shopping_category_item_2;
      TextView txtShoppingCategoryItem2 = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingCategoryItem2 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast of rootView throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ShoppingCategoryKeywordItemBinding((LinearLayout) rootView,
          ivShoppingCategoryBottomMargin, ivShoppingCategoryItemBottomDiv1,
          ivShoppingCategoryItemBottomDiv2, ivShoppingCategoryItemTopDiv1,
          ivShoppingCategoryItemTopDiv2, linearShoppingCategoryAll, linearShoppingCategoryHeader,
          linearShoppingCategoryItem1, linearShoppingCategoryItem2, linearShoppingCategoryItemBase,
          linearShoppingCategoryItemBase1, linearShoppingCategoryItemBase2,
          txtShoppingCategoryHeader, txtShoppingCategoryItem1, txtShoppingCategoryItem2);
    }
    // getResourceName turns the numeric id into its full package:id/entry form, so the message
    // carries a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, and nothing here catches it, so callers
    // never receive a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
