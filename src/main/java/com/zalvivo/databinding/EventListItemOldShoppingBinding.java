/*
 * Wraps one inflated shopping list row and exposes its 22 child views as typed final fields, so
 * callers never look them up by ID themselves. The two inflate overloads build the row from
 * R.layout.event_list_item_old_shopping and pass the root to bind. bind looks up every child view
 * in a fixed order, stops at the first one that is absent, and throws a NullPointerException
 * naming that ID. The constructor is reached only from bind, after every lookup has succeeded, so
 * a returned binding never holds a null view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class EventListItemOldShoppingBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind's cast means it is always a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShoppingEncore;

  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView imgSoldOutDim;

  @NonNull
  public final ImageView ivAlarmBell;

  @NonNull
  public final ImageView ivShoppingBadgeIcon;

  @NonNull
  public final ImageView ivShoppingDim;

  @NonNull
  public final ImageView ivShoppingEnd;

  @NonNull
  public final ImageView ivShoppingSoldOut;

  @NonNull
  public final ImageView ivShoppingThumb;

  @NonNull
  public final ImageView ivShoppingUseCoupon;

  @NonNull
  public final LinearLayout linearProductDuedateBase;

  @NonNull
  public final LinearLayout llCouponAppliedPrice;

  /**
   * Typed as RelativeLayout despite the ll prefix, because bind looks it up as a RelativeLayout;
   * code that treats it as a LinearLayout will not compile.
   */
  @NonNull
  public final RelativeLayout llShoppingLayout;

  @NonNull
  public final RelativeLayout rlThumbBase;

  @NonNull
  public final TextView tvCouponAppliedPrice;

  @NonNull
  public final TextView tvProductDiscountRate;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvProductDuedate;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRemainingQuantity;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView txtShoppingSoldOut;

  /**
   * Private, so the only way in is bind, which has already rejected nulls; the constructor itself
   * does no checking and only stores the references.
   */
  private EventListItemOldShoppingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShoppingEncore, @NonNull ImageView imgDivLine,
      @NonNull ImageView imgSoldOutDim, @NonNull ImageView ivAlarmBell,
      @NonNull ImageView ivShoppingBadgeIcon, @NonNull ImageView ivShoppingDim,
      @NonNull ImageView ivShoppingEnd, @NonNull ImageView ivShoppingSoldOut,
      @NonNull ImageView ivShoppingThumb, @NonNull ImageView ivShoppingUseCoupon,
      @NonNull LinearLayout linearProductDuedateBase,
      @NonNull LinearLayout llCouponAppliedPrice, @NonNull RelativeLayout llShoppingLayout,
      @NonNull RelativeLayout rlThumbBase, @NonNull TextView tvCouponAppliedPrice,
      @NonNull TextView tvProductDiscountRate, @NonNull TextView tvProductDiscountedPrice,
      @NonNull TextView tvProductDuedate, @NonNull TextView tvProductName,
      @NonNull TextView tvProductRemainingQuantity, @NonNull TextView tvProductSellingPrice,
      @NonNull TextView txtShoppingSoldOut) {
    this.rootView = rootView;
    this.btnShoppingEncore = btnShoppingEncore;
    this.imgDivLine = imgDivLine;
    this.imgSoldOutDim = imgSoldOutDim;
    this.ivAlarmBell = ivAlarmBell;
    this.ivShoppingBadgeIcon = ivShoppingBadgeIcon;
    this.ivShoppingDim = ivShoppingDim;
    this.ivShoppingEnd = ivShoppingEnd;
    this.ivShoppingSoldOut = ivShoppingSoldOut;
    this.ivShoppingThumb = ivShoppingThumb;
    this.ivShoppingUseCoupon = ivShoppingUseCoupon;
    this.linearProductDuedateBase = linearProductDuedateBase;
    this.llCouponAppliedPrice = llCouponAppliedPrice;
    this.llShoppingLayout = llShoppingLayout;
    this.rlThumbBase = rlThumbBase;
    this.tvCouponAppliedPrice = tvCouponAppliedPrice;
    this.tvProductDiscountRate = tvProductDiscountRate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductDuedate = tvProductDuedate;
    this.tvProductName = tvProductName;
    this.tvProductRemainingQuantity = tvProductRemainingQuantity;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.txtShoppingSoldOut = txtShoppingSoldOut;
  }

  /**
   * Satisfies ViewBinding; callers pass this view to setContentView or return it from a fragment
   * or adapter.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; layout params come from no parent in
   * this case.
   */
  @NonNull
  public static EventListItemOldShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the true branch calls
   * parent.addView and would throw NullPointerException on a null parent.
   */
  @NonNull
  public static EventListItemOldShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the row's own root rather than the parent; bind
    // needs that root to cast it to LinearLayout, and attaching is done separately below.
    View root = inflater.inflate(R.layout.event_list_item_old_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child view makes bind throw, so a layout change that drops or renames an ID
    // fails here at inflation rather than later at first use.
    return bind(root);
  }

  /**
   * Works on an already inflated view as well, for example a recycled row; rootView must be a
   * LinearLayout containing all 22 IDs or this throws.
   */
  @NonNull
  public static EventListItemOldShoppingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Leaving this labeled block early skips the return and falls through to the throw below, with
    // id still holding the ID whose lookup failed.
    missingId: {
      // id is assigned before each lookup so that, after any break, it names exactly the view that
      // was not found.
      id = R.id.btn_shopping_encore;
      // Searches the descendants of rootView for the ID and yields null when nothing matches; the
      // result type is inferred from the declared variable.
      Button btnShoppingEncore = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingEncore == null) {
        // Example: if btn_shopping_encore exists but img_div_line does not, this first check
        // passes, the next one breaks with id equal to R.id.img_div_line, and no later views are
        // looked up, so only the first missing ID is ever reported.
        break missingId;
      }

      id = R.id.img_div_line;
      ImageView imgDivLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDivLine == null) {
        break missingId;
      }

      id = R.id.img_sold_out_dim;
      ImageView imgSoldOutDim = ViewBindings.findChildViewById(rootView, id);
      if (imgSoldOutDim == null) {
        break missingId;
      }

      id = R.id.iv_alarm_bell;
      ImageView ivAlarmBell = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmBell == null) {
        break missingId;
      }

      id = R.id.iv_shopping_badge_icon;
      ImageView ivShoppingBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingBadgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_shopping_dim;
      ImageView ivShoppingDim = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingDim == null) {
        break missingId;
      }

      id = R.id.iv_shopping_end;
      ImageView ivShoppingEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingEnd == null) {
        break missingId;
      }

      id = R.id.iv_shopping_sold_out;
      ImageView ivShoppingSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingSoldOut == null) {
        break missingId;
      }

      id = R.id.iv_shopping_thumb;
      ImageView ivShoppingThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingThumb == null) {
        break missingId;
      }

      id = R.id.iv_shopping_use_coupon;
      ImageView ivShoppingUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingUseCoupon == null) {
        break missingId;
      }

      id = R.id.linear_product_duedate_base;
      LinearLayout linearProductDuedateBase = ViewBindings.findChildViewById(rootView, id);
      if (linearProductDuedateBase == null) {
        break missingId;
      }

      id = R.id.ll_coupon_applied_price;
      LinearLayout llCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.ll_shopping_layout;
      // The variable's RelativeLayout type decides the cast applied to the found view, so a layout
      // that uses another view type for this ID fails here with ClassCastException rather than
      // with the missing-view error.
      RelativeLayout llShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingLayout == null) {
        break missingId;
      }

      id = R.id.rl_thumb_base;
      RelativeLayout rlThumbBase = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbBase == null) {
        break missingId;
      }

      id = R.id.tv_coupon_applied_price;
      TextView tvCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_discount_rate;
      TextView tvProductDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscountRate == null) {
        break missingId;
      }

      id = R.id.tv_product_discounted_price;
      TextView tvProductDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_duedate;
      TextView tvProductDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDuedate == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_remaining_quantity;
      TextView tvProductRemainingQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRemainingQuantity == null) {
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

      // Reached only when all 22 lookups returned non-null; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new EventListItemOldShoppingBinding((LinearLayout) rootView, btnShoppingEncore,
          imgDivLine, imgSoldOutDim, ivAlarmBell, ivShoppingBadgeIcon, ivShoppingDim,
          ivShoppingEnd, ivShoppingSoldOut, ivShoppingThumb, ivShoppingUseCoupon,
          linearProductDuedateBase, llCouponAppliedPrice, llShoppingLayout, rlThumbBase,
          tvCouponAppliedPrice, tvProductDiscountRate, tvProductDiscountedPrice, tvProductDuedate,
          tvProductName, tvProductRemainingQuantity, tvProductSellingPrice, txtShoppingSoldOut);
    }
    // Turns the numeric ID into its full resource name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a missing view throws here; a view that exists but has the wrong type fails earlier
    // with ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
