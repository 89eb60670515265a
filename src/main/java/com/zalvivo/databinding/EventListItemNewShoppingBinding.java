/*
 * Turns the event_list_item_new_shopping layout into one object that holds typed references to its
 * root LinearLayout and 30 child views, so callers read fields instead of looking views up by id.
 * Control flows one way: either inflate overload builds the view tree and hands its root to bind,
 * while callers that already have a tree call bind directly. bind looks up every child in a fixed
 * order and only then calls the private constructor, so an instance exists only when all lookups
 * succeeded. If any view is absent, no instance is made and bind throws instead, naming the
 * missing id.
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

public final class EventListItemNewShoppingBinding implements ViewBinding {
  /**
   * The tree's root, held privately and exposed only through getRoot; bind casts the view it is
   * given to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor; the NonNull promise
   * holds because bind reaches the constructor only after every lookup has returned a non-null
   * view, so callers need no null checks.
   */
  @NonNull
  public final Button btnNewShoppingEncore;

  @NonNull
  public final ImageView imgDrawBeSoldOut;

  @NonNull
  public final ImageView imgDrawSoldOut;

  @NonNull
  public final ImageView ivNewAlarmBell;

  @NonNull
  public final ImageView ivNewShoppingDim;

  @NonNull
  public final ImageView ivNewShoppingThumb;

  @NonNull
  public final ImageView ivNewShoppingUseCoupon;

  @NonNull
  public final ImageView ivNewShoppingUseCoupon2;

  @NonNull
  public final LinearLayout linearInsuranceInfoBase;

  @NonNull
  public final LinearLayout linearNewProductPriceInfo;

  @NonNull
  public final LinearLayout linearNewProductRemainingQuantityBase;

  @NonNull
  public final LinearLayout llDrawSoldOut;

  @NonNull
  public final LinearLayout llNewCouponAppliedPrice;

  @NonNull
  public final LinearLayout llNewShoppingLayout;

  @NonNull
  public final RelativeLayout rlNewShopping;

  @NonNull
  public final TextView tvNewCouponAppliedPrice;

  @NonNull
  public final TextView tvNewProductBestTagBadgeCount;

  @NonNull
  public final TextView tvNewProductDiscountRate;

  @NonNull
  public final TextView tvNewProductDiscountRatePercent;

  @NonNull
  public final TextView tvNewProductDiscountedPrice;

  @NonNull
  public final TextView tvNewProductDuedate;

  @NonNull
  public final TextView tvNewProductName;

  @NonNull
  public final TextView tvNewProductRemainingQuantity;

  @NonNull
  public final TextView tvNewProductRemainingQuantityHeader;

  @NonNull
  public final TextView tvNewProductSellingPrice;

  @NonNull
  public final TextView tvNewShoppingCntRepply;

  @NonNull
  public final TextView txtInsuranceCntApply;

  @NonNull
  public final TextView txtInsuranceCntRepply;

  @NonNull
  public final TextView txtInsuranceCntVisit;

  @NonNull
  public final TextView txtInsuranceDuedate;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument unchanged, and
   * the arguments follow the same order as the lookups in bind.
   */
  private EventListItemNewShoppingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNewShoppingEncore, @NonNull ImageView imgDrawBeSoldOut,
      @NonNull ImageView imgDrawSoldOut, @NonNull ImageView ivNewAlarmBell,
      @NonNull ImageView ivNewShoppingDim, @NonNull ImageView ivNewShoppingThumb,
      @NonNull ImageView ivNewShoppingUseCoupon, @NonNull ImageView ivNewShoppingUseCoupon2,
      @NonNull LinearLayout linearInsuranceInfoBase,
      @NonNull LinearLayout linearNewProductPriceInfo,
      @NonNull LinearLayout linearNewProductRemainingQuantityBase,
      @NonNull LinearLayout llDrawSoldOut, @NonNull LinearLayout llNewCouponAppliedPrice,
      @NonNull LinearLayout llNewShoppingLayout, @NonNull RelativeLayout rlNewShopping,
      @NonNull TextView tvNewCouponAppliedPrice,
      @NonNull TextView tvNewProductBestTagBadgeCount, @NonNull TextView tvNewProductDiscountRate,
      @NonNull TextView tvNewProductDiscountRatePercent,
      @NonNull TextView tvNewProductDiscountedPrice, @NonNull TextView tvNewProductDuedate,
      @NonNull TextView tvNewProductName, @NonNull TextView tvNewProductRemainingQuantity,
      @NonNull TextView tvNewProductRemainingQuantityHeader,
      @NonNull TextView tvNewProductSellingPrice, @NonNull TextView tvNewShoppingCntRepply,
      @NonNull TextView txtInsuranceCntApply, @NonNull TextView txtInsuranceCntRepply,
      @NonNull TextView txtInsuranceCntVisit, @NonNull TextView txtInsuranceDuedate) {
    this.rootView = rootView;
    this.btnNewShoppingEncore = btnNewShoppingEncore;
    this.imgDrawBeSoldOut = imgDrawBeSoldOut;
    this.imgDrawSoldOut = imgDrawSoldOut;
    this.ivNewAlarmBell = ivNewAlarmBell;
    this.ivNewShoppingDim = ivNewShoppingDim;
    this.ivNewShoppingThumb = ivNewShoppingThumb;
    this.ivNewShoppingUseCoupon = ivNewShoppingUseCoupon;
    this.ivNewShoppingUseCoupon2 = ivNewShoppingUseCoupon2;
    this.linearInsuranceInfoBase = linearInsuranceInfoBase;
    this.linearNewProductPriceInfo = linearNewProductPriceInfo;
    this.linearNewProductRemainingQuantityBase = linearNewProductRemainingQuantityBase;
    this.llDrawSoldOut = llDrawSoldOut;
    this.llNewCouponAppliedPrice = llNewCouponAppliedPrice;
    this.llNewShoppingLayout = llNewShoppingLayout;
    this.rlNewShopping = rlNewShopping;
    this.tvNewCouponAppliedPrice = tvNewCouponAppliedPrice;
    this.tvNewProductBestTagBadgeCount = tvNewProductBestTagBadgeCount;
    this.tvNewProductDiscountRate = tvNewProductDiscountRate;
    this.tvNewProductDiscountRatePercent = tvNewProductDiscountRatePercent;
    this.tvNewProductDiscountedPrice = tvNewProductDiscountedPrice;
    this.tvNewProductDuedate = tvNewProductDuedate;
    this.tvNewProductName = tvNewProductName;
    this.tvNewProductRemainingQuantity = tvNewProductRemainingQuantity;
    this.tvNewProductRemainingQuantityHeader = tvNewProductRemainingQuantityHeader;
    this.tvNewProductSellingPrice = tvNewProductSellingPrice;
    this.tvNewShoppingCntRepply = tvNewShoppingCntRepply;
    this.txtInsuranceCntApply = txtInsuranceCntApply;
    this.txtInsuranceCntRepply = txtInsuranceCntRepply;
    this.txtInsuranceCntVisit = txtInsuranceCntVisit;
    this.txtInsuranceDuedate = txtInsuranceDuedate;
  }

  /**
   * Returns the same root view on every call; this is the view a list adapter or host would add to
   * its container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the returned root has no parent
   * and carries no layout params from a container.
   */
  @NonNull
  public static EventListItemNewShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemNewShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false here, so the inflater itself never adds the root to the parent.
    View root = inflater.inflate(R.layout.event_list_item_new_shopping, parent, false);
    // Attaching is done by hand only when requested, which keeps inflation and binding the same
    // whether or not the caller attaches; with a false flag the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so the returned binding points at the same tree the
    // parent now holds.
    return bind(root);
  }

  /**
   * Binds an already-inflated tree by finding each required child under rootView and returning a
   * binding holding all of them; it never returns null and throws on the first child it cannot
   * find.
   */
  @NonNull
  public static EventListItemNewShoppingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup: a break skips the return at its
    // end and falls through to the error path, where id still holds the id that just failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing view is
      // reported; for example, if both iv_new_alarm_bell and tv_new_product_name are absent, the
      // error names iv_new_alarm_bell because it is checked fourth and the name is checked much
      // later.
      id = R.id.btn_new_shopping_encore;
      Button btnNewShoppingEncore = ViewBindings.findChildViewById(rootView, id);
      if (btnNewShoppingEncore == null) {
        break missingId;
      }

      id = R.id.img_draw_be_sold_out;
      ImageView imgDrawBeSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (imgDrawBeSoldOut == null) {
        break missingId;
      }

      id = R.id.img_draw_sold_out;
      ImageView imgDrawSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (imgDrawSoldOut == null) {
        break missingId;
      }

      id = R.id.iv_new_alarm_bell;
      ImageView ivNewAlarmBell = ViewBindings.findChildViewById(rootView, id);
      if (ivNewAlarmBell == null) {
        break missingId;
      }

      id = R.id.iv_new_shopping_dim;
      ImageView ivNewShoppingDim = ViewBindings.findChildViewById(rootView, id);
      if (ivNewShoppingDim == null) {
        break missingId;
      }

      id = R.id.iv_new_shopping_thumb;
      ImageView ivNewShoppingThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivNewShoppingThumb == null) {
        break missingId;
      }

      id = R.id.iv_new_shopping_use_coupon;
      ImageView ivNewShoppingUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewShoppingUseCoupon == null) {
        break missingId;
      }

      id = R.id.iv_new_shopping_use_coupon_2;
      ImageView ivNewShoppingUseCoupon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivNewShoppingUseCoupon2 == null) {
        break missingId;
      }

      id = R.id.linear_insurance_info_base;
      LinearLayout linearInsuranceInfoBase = ViewBindings.findChildViewById(rootView, id);
      if (linearInsuranceInfoBase == null) {
        break missingId;
      }

      id = R.id.linear_new_product_price_info;
      LinearLayout linearNewProductPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearNewProductPriceInfo == null) {
        break missingId;
      }

      id = R.id.linear_new_product_remaining_quantity_base;
      LinearLayout linearNewProductRemainingQuantityBase = ViewBindings.findChildViewById(rootView, id);
      if (linearNewProductRemainingQuantityBase == null) {
        break missingId;
      }

      id = R.id.ll_draw_sold_out;
      LinearLayout llDrawSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (llDrawSoldOut == null) {
        break missingId;
      }

      id = R.id.ll_new_coupon_applied_price;
      LinearLayout llNewCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (llNewCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.ll_new_shopping_layout;
      LinearLayout llNewShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewShoppingLayout == null) {
        break missingId;
      }

      id = R.id.rl_new_shopping;
      RelativeLayout rlNewShopping = ViewBindings.findChildViewById(rootView, id);
      if (rlNewShopping == null) {
        break missingId;
      }

      id = R.id.tv_new_coupon_applied_price;
      TextView tvNewCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_product_best_tag_badge_count;
      TextView tvNewProductBestTagBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductBestTagBadgeCount == null) {
        break missingId;
      }

      id = R.id.tv_new_product_discount_rate;
      TextView tvNewProductDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductDiscountRate == null) {
        break missingId;
      }

      id = R.id.tv_new_product_discount_rate_percent;
      TextView tvNewProductDiscountRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductDiscountRatePercent == null) {
        break missingId;
      }

      id = R.id.tv_new_product_discounted_price;
      TextView tvNewProductDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_product_duedate;
      TextView tvNewProductDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductDuedate == null) {
        break missingId;
      }

      id = R.id.tv_new_product_name;
      TextView tvNewProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductName == null) {
        break missingId;
      }

      id = R.id.tv_new_product_remaining_quantity;
      TextView tvNewProductRemainingQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductRemainingQuantity == null) {
        break missingId;
      }

      id = R.id.tv_new_product_remaining_quantity_header;
      TextView tvNewProductRemainingQuantityHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductRemainingQuantityHeader == null) {
        break missingId;
      }

      id = R.id.tv_new_product_selling_price;
      TextView tvNewProductSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductSellingPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_shopping_cnt_repply;
      TextView tvNewShoppingCntRepply = ViewBindings.findChildViewById(rootView, id);
      if (tvNewShoppingCntRepply == null) {
        break missingId;
      }

      id = R.id.txt_insurance_cnt_apply;
      TextView txtInsuranceCntApply = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceCntApply == null) {
        break missingId;
      }

      id = R.id.txt_insurance_cnt_repply;
      TextView txtInsuranceCntRepply = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceCntRepply == null) {
        break missingId;
      }

      id = R.id.txt_insurance_cnt_visit;
      TextView txtInsuranceCntVisit = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceCntVisit == null) {
        break missingId;
      }

      id = R.id.txt_insurance_duedate;
      TextView txtInsuranceDuedate = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceDuedate == null) {
        break missingId;
      }

      // Reached only when all 30 lookups returned non-null views; the cast throws
      // ClassCastException if the passed root is not a LinearLayout, which the NonNull root field
      // relies on.
      return new EventListItemNewShoppingBinding((LinearLayout) rootView, btnNewShoppingEncore,
          imgDrawBeSoldOut, imgDrawSoldOut, ivNewAlarmBell, ivNewShoppingDim, ivNewShoppingThumb,
          ivNewShoppingUseCoupon, ivNewShoppingUseCoupon2, linearInsuranceInfoBase,
          linearNewProductPriceInfo, linearNewProductRemainingQuantityBase, llDrawSoldOut,
          llNewCouponAppliedPrice, llNewShoppingLayout, rlNewShopping, tvNewCouponAppliedPrice,
          tvNewProductBestTagBadgeCount, tvNewProductDiscountRate, tvNewProductDiscountRatePercent,
          tvNewProductDiscountedPrice, tvNewProductDuedate, tvNewProductName,
          tvNewProductRemainingQuantity, tvNewProductRemainingQuantityHeader,
          tvNewProductSellingPrice, tvNewShoppingCntRepply, txtInsuranceCntApply,
          txtInsuranceCntRepply, txtInsuranceCntVisit, txtInsuranceDuedate);
    }
    // Only reached through a break, so id is the one whose lookup returned null; getResourceName
    // turns the numeric id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resolved
    // resource name, so the failure points at the exact view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
