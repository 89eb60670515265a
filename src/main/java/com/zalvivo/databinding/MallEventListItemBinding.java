/*
 * Binds the layout of one event list row to typed view references. The row holds several groups of
 * views at once: an empty-state message, a banner area with a pager, and product parts for
 * thumbnail, dimming, price, discount, due date, remaining quantity and sold-out state. The
 * inflate methods build the tree from R.layout.mall_event_list_item and pass its root to bind.
 * bind requires every one of the 25 views to exist, whichever group a caller actually shows, and
 * throws on the first missing one. Otherwise it passes them all to the private constructor, and
 * getRoot returns the LinearLayout root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

public final class MallEventListItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the view handed to bind, cast to LinearLayout, and is the
   * view to return from a list adapter as the row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView imgSoldOutDim;

  @NonNull
  public final ImageView ivAlarmBell;

  @NonNull
  public final ImageView ivNewShoppingDim;

  @NonNull
  public final ImageView ivNewShoppingThumb;

  @NonNull
  public final ImageView ivShoppingBadgeIcon;

  @NonNull
  public final ImageView ivShoppingEnd;

  @NonNull
  public final ImageView ivShoppingUseCoupon;

  /**
   * linearEmptyView and tvEmptyMessage belong to the same row as the product and banner views;
   * switching between states means changing visibility on existing views, since bind cannot omit
   * any of them.
   */
  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearProductDuedateBase;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final LinearLayout llNewCouponAppliedPrice;

  /**
   * Despite the ll prefix, this view is a RelativeLayout, so code that sets its layout params or
   * child rules must use RelativeLayout types.
   */
  @NonNull
  public final RelativeLayout llShoppingLayout;

  /**
   * Typed with the project's own AutoScrollViewPager class, so bind succeeds only if the view
   * under this ID is that class or a subclass.
   */
  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final RelativeLayout relaThumbBase;

  @NonNull
  public final RelativeLayout rlNewShopping;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvNewCouponAppliedPrice;

  @NonNull
  public final TextView tvNewProductDiscountRate;

  @NonNull
  public final TextView tvNewProductDiscountedPrice;

  @NonNull
  public final TextView tvNewProductDuedate;

  @NonNull
  public final TextView tvNewProductName;

  @NonNull
  public final TextView tvNewProductRemainingQuantity;

  @NonNull
  public final TextView tvNewProductSellingPrice;

  @NonNull
  public final TextView txtShoppingSoldOut;

  /**
   * Private, so instances come only from bind after every reference has been checked for null; the
   * constructor only stores them.
   */
  private MallEventListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDivLine,
      @NonNull ImageView imgSoldOutDim, @NonNull ImageView ivAlarmBell,
      @NonNull ImageView ivNewShoppingDim, @NonNull ImageView ivNewShoppingThumb,
      @NonNull ImageView ivShoppingBadgeIcon, @NonNull ImageView ivShoppingEnd,
      @NonNull ImageView ivShoppingUseCoupon, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout linearProductDuedateBase, @NonNull LinearLayout llAppBannerBase,
      @NonNull LinearLayout llNewCouponAppliedPrice, @NonNull RelativeLayout llShoppingLayout,
      @NonNull AutoScrollViewPager pagerAppBannerContent, @NonNull RelativeLayout relaThumbBase,
      @NonNull RelativeLayout rlNewShopping, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvNewCouponAppliedPrice, @NonNull TextView tvNewProductDiscountRate,
      @NonNull TextView tvNewProductDiscountedPrice, @NonNull TextView tvNewProductDuedate,
      @NonNull TextView tvNewProductName, @NonNull TextView tvNewProductRemainingQuantity,
      @NonNull TextView tvNewProductSellingPrice, @NonNull TextView txtShoppingSoldOut) {
    this.rootView = rootView;
    this.imgDivLine = imgDivLine;
    this.imgSoldOutDim = imgSoldOutDim;
    this.ivAlarmBell = ivAlarmBell;
    this.ivNewShoppingDim = ivNewShoppingDim;
    this.ivNewShoppingThumb = ivNewShoppingThumb;
    this.ivShoppingBadgeIcon = ivShoppingBadgeIcon;
    this.ivShoppingEnd = ivShoppingEnd;
    this.ivShoppingUseCoupon = ivShoppingUseCoupon;
    this.linearEmptyView = linearEmptyView;
    this.linearProductDuedateBase = linearProductDuedateBase;
    this.llAppBannerBase = llAppBannerBase;
    this.llNewCouponAppliedPrice = llNewCouponAppliedPrice;
    this.llShoppingLayout = llShoppingLayout;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.relaThumbBase = relaThumbBase;
    this.rlNewShopping = rlNewShopping;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvNewCouponAppliedPrice = tvNewCouponAppliedPrice;
    this.tvNewProductDiscountRate = tvNewProductDiscountRate;
    this.tvNewProductDiscountedPrice = tvNewProductDiscountedPrice;
    this.tvNewProductDuedate = tvNewProductDuedate;
    this.tvNewProductName = tvNewProductName;
    this.tvNewProductRemainingQuantity = tvNewProductRemainingQuantity;
    this.tvNewProductSellingPrice = tvNewProductSellingPrice;
    this.txtShoppingSoldOut = txtShoppingSoldOut;
  }

  /**
   * Returns the exact view passed to bind, with no lookup or copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is left unattached;
   * a list row built this way is sized by whatever adds it.
   */
  @NonNull
  public static MallEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root; with true, LayoutInflater
    // would return parent and bind would search the wrong tree. The parent still supplies layout
    // params when given.
    View root = inflater.inflate(R.layout.mall_event_list_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, such as a recycled row, as long as it is a LinearLayout
   * containing all 25 IDs. A root of another type fails at the final cast with ClassCastException.
   */
  @NonNull
  public static MallEventListItemBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Any null lookup breaks here and skips to the throw. Lookups run alphabetically by ID name,
    // so with both iv_alarm_bell and txt_shopping_sold_out absent, the message reports
    // iv_alarm_bell.
    missingId: {
      id = R.id.img_div_line;
      // findChildViewById searches the views under rootView, not rootView itself. The generic
      // result is cast on assignment, so a found view of the wrong class throws ClassCastException
      // instead of breaking.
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

      id = R.id.iv_shopping_badge_icon;
      ImageView ivShoppingBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingBadgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_shopping_end;
      ImageView ivShoppingEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingEnd == null) {
        break missingId;
      }

      id = R.id.iv_shopping_use_coupon;
      ImageView ivShoppingUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingUseCoupon == null) {
        break missingId;
      }

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.linear_product_duedate_base;
      LinearLayout linearProductDuedateBase = ViewBindings.findChildViewById(rootView, id);
      if (linearProductDuedateBase == null) {
        break missingId;
      }

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      id = R.id.ll_new_coupon_applied_price;
      LinearLayout llNewCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (llNewCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.ll_shopping_layout;
      RelativeLayout llShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingLayout == null) {
        break missingId;
      }

      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.rela_thumb_base;
      RelativeLayout relaThumbBase = ViewBindings.findChildViewById(rootView, id);
      if (relaThumbBase == null) {
        break missingId;
      }

      id = R.id.rl_new_shopping;
      RelativeLayout rlNewShopping = ViewBindings.findChildViewById(rootView, id);
      if (rlNewShopping == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_new_coupon_applied_price;
      TextView tvNewCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_product_discount_rate;
      TextView tvNewProductDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductDiscountRate == null) {
        break missingId;
      }

      // tv_new_product_discount_rate is looked up before tv_new_product_discounted_price because
      // an underscore sorts before a letter, which keeps the order alphabetical.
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

      id = R.id.tv_new_product_selling_price;
      TextView tvNewProductSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewProductSellingPrice == null) {
        break missingId;
      }

      id = R.id.txt_shopping_sold_out;
      TextView txtShoppingSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingSoldOut == null) {
        break missingId;
      }

      // Reached only when all 25 lookups produced non-null views.
      return new MallEventListItemBinding((LinearLayout) rootView, imgDivLine, imgSoldOutDim,
          ivAlarmBell, ivNewShoppingDim, ivNewShoppingThumb, ivShoppingBadgeIcon, ivShoppingEnd,
          ivShoppingUseCoupon, linearEmptyView, linearProductDuedateBase, llAppBannerBase,
          llNewCouponAppliedPrice, llShoppingLayout, pagerAppBannerContent, relaThumbBase,
          rlNewShopping, tvEmptyMessage, tvNewCouponAppliedPrice, tvNewProductDiscountRate,
          tvNewProductDiscountedPrice, tvNewProductDuedate, tvNewProductName,
          tvNewProductRemainingQuantity, tvNewProductSellingPrice, txtShoppingSoldOut);
    }
    // Converts the failed ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; any absent required view ends bind with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
