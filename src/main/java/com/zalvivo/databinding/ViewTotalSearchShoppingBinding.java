/*
 * Gives typed access to a LinearLayout-rooted item made of three ImageViews and three TextViews.
 * Inflating R.layout.view_total_search_shopping and binding an existing view share bind. bind
 * checks the six ids in declaration order and throws on the first absent one, so every returned
 * binding has all six views non-null. Holding the binding lets callers reach each view without
 * another search of the tree.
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

public final class ViewTotalSearchShoppingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProductImg;

  @NonNull
  public final ImageView ivShoppingBadgeIcon;

  @NonNull
  public final ImageView ivShoppingUseCoupon;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView txtShoppingSoldOut;

  private ViewTotalSearchShoppingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProductImg, @NonNull ImageView ivShoppingBadgeIcon,
      @NonNull ImageView ivShoppingUseCoupon, @NonNull TextView tvProductName,
      @NonNull TextView tvProductSellingPrice, @NonNull TextView txtShoppingSoldOut) {
    this.rootView = rootView;
    this.ivProductImg = ivProductImg;
    this.ivShoppingBadgeIcon = ivShoppingBadgeIcon;
    this.ivShoppingUseCoupon = ivShoppingUseCoupon;
    this.tvProductName = tvProductName;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.txtShoppingSoldOut = txtShoppingSoldOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTotalSearchShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout parameters until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTotalSearchShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout parameters. The addView below attaches
    // the item, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_total_search_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTotalSearchShoppingBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its name.
    int id;
    missingId: {
      // The lookup order fixes which missing view is reported. If both iv_product_img and
      // tv_product_name were absent, only iv_product_img would be named.
      id = R.id.iv_product_img;
      ImageView ivProductImg = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg == null) {
        break missingId;
      }

      id = R.id.iv_shopping_badge_icon;
      ImageView ivShoppingBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingBadgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_shopping_use_coupon;
      ImageView ivShoppingUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingUseCoupon == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_selling_price;
      TextView tvProductSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSellingPrice == null) {
        break missingId;
      }

      id = R.id.txt_shopping_sold_out;
      TextView txtShoppingSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingSoldOut == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ViewTotalSearchShoppingBinding((LinearLayout) rootView, ivProductImg,
          ivShoppingBadgeIcon, ivShoppingUseCoupon, tvProductName, tvProductSellingPrice,
          txtShoppingSoldOut);
    }
    // getResourceName turns the failing id into its full resource name. It throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
