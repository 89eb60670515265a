/*
 * Turns the mypage_list_item layout into one object whose fields point straight at thirty-two of
 * its child views, so callers read typed references instead of searching by id each time. Both
 * inflate overloads build the view tree and hand its root to bind. bind looks up every required
 * child in a fixed order and gives up at the first one that is absent. Only when all are found
 * does it call the private constructor. The object keeps no state besides the root and these child
 * references, and a missing view becomes an exception that names its resource id, not a null field
 * met later.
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
import com.zalvivo.renewal.widget.AutoScrollViewPager;

/**
 * Every field is final and set once by the constructor, and bind reaches that constructor only
 * after each lookup returned a non-null view, so any instance can be read without null checks.
 */
public final class MypageListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same View object that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public child references are read directly by callers; each one's declared type must match the
   * view class the layout uses for that id, or the lookup in bind fails with a ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView imgMyPageStateIcon;

  @NonNull
  public final ImageView imgSoldOutDim;

  @NonNull
  public final ImageView ivShoppingBadgeIcon;

  @NonNull
  public final ImageView ivShoppingDim;

  @NonNull
  public final ImageView ivShoppingEnd;

  @NonNull
  public final ImageView ivShoppingThumb;

  @NonNull
  public final ImageView ivShoppingUseCoupon;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearEventBaseLayout;

  @NonNull
  public final LinearLayout linearMyPageListAllDel;

  @NonNull
  public final LinearLayout linearMyPageStateBase;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final LinearLayout llCouponAppliedPrice;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llShoppingLayout;

  @NonNull
  public final TextView myPageUserName;

  /**
   * Declared with the app's own AutoScrollViewPager type, so the layout must use that class for
   * pager_app_banner_content and not a plain pager.
   */
  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final TextView tvCouponAppliedPrice;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvProductDiscountRate;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvProductDuedate;

  @NonNull
  public final TextView tvProductMessage;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductOrderState;

  @NonNull
  public final TextView tvProductRemainingQuantity;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView tvWishListDelete;

  @NonNull
  public final TextView txtMyPageStateText;

  @NonNull
  public final TextView txtMypageStateGuideText;

  @NonNull
  public final TextView txtShoppingSoldOut;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null;
   * the arguments follow the same order as the field declarations and the lookups.
   */
  private MypageListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDivLine,
      @NonNull ImageView imgMyPageStateIcon, @NonNull ImageView imgSoldOutDim,
      @NonNull ImageView ivShoppingBadgeIcon, @NonNull ImageView ivShoppingDim,
      @NonNull ImageView ivShoppingEnd, @NonNull ImageView ivShoppingThumb,
      @NonNull ImageView ivShoppingUseCoupon, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout linearEventBaseLayout, @NonNull LinearLayout linearMyPageListAllDel,
      @NonNull LinearLayout linearMyPageStateBase, @NonNull LinearLayout llAppBannerBase,
      @NonNull LinearLayout llCouponAppliedPrice, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llShoppingLayout, @NonNull TextView myPageUserName,
      @NonNull AutoScrollViewPager pagerAppBannerContent, @NonNull TextView tvCouponAppliedPrice,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvProductDiscountRate,
      @NonNull TextView tvProductDiscountedPrice, @NonNull TextView tvProductDuedate,
      @NonNull TextView tvProductMessage, @NonNull TextView tvProductName,
      @NonNull TextView tvProductOrderState, @NonNull TextView tvProductRemainingQuantity,
      @NonNull TextView tvProductSellingPrice, @NonNull TextView tvWishListDelete,
      @NonNull TextView txtMyPageStateText, @NonNull TextView txtMypageStateGuideText,
      @NonNull TextView txtShoppingSoldOut) {
    // Plain assignments with no copying or validation, since bind has already checked every
    // reference.
    this.rootView = rootView;
    this.imgDivLine = imgDivLine;
    this.imgMyPageStateIcon = imgMyPageStateIcon;
    this.imgSoldOutDim = imgSoldOutDim;
    this.ivShoppingBadgeIcon = ivShoppingBadgeIcon;
    this.ivShoppingDim = ivShoppingDim;
    this.ivShoppingEnd = ivShoppingEnd;
    this.ivShoppingThumb = ivShoppingThumb;
    this.ivShoppingUseCoupon = ivShoppingUseCoupon;
    this.linearEmptyView = linearEmptyView;
    this.linearEventBaseLayout = linearEventBaseLayout;
    this.linearMyPageListAllDel = linearMyPageListAllDel;
    this.linearMyPageStateBase = linearMyPageStateBase;
    this.llAppBannerBase = llAppBannerBase;
    this.llCouponAppliedPrice = llCouponAppliedPrice;
    this.llPrice = llPrice;
    this.llShoppingLayout = llShoppingLayout;
    this.myPageUserName = myPageUserName;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.tvCouponAppliedPrice = tvCouponAppliedPrice;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvProductDiscountRate = tvProductDiscountRate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductDuedate = tvProductDuedate;
    this.tvProductMessage = tvProductMessage;
    this.tvProductName = tvProductName;
    this.tvProductOrderState = tvProductOrderState;
    this.tvProductRemainingQuantity = tvProductRemainingQuantity;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.tvWishListDelete = tvWishListDelete;
    this.txtMyPageStateText = txtMyPageStateText;
    this.txtMypageStateGuideText = txtMypageStateGuideText;
    this.txtShoppingSoldOut = txtShoppingSoldOut;
  }

  /**
   * Satisfies the ViewBinding contract while narrowing the return type to LinearLayout, so callers
   * can use it as a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for creating a detached item, for example before handing it to a container
   * that attaches it itself.
   */
  @NonNull
  public static MypageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the root is added to it
   * directly; when false, the parent only shapes the root's layout params.
   */
  @NonNull
  public static MypageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root rather than the
    // parent, which is what bind needs to search from.
    View root = inflater.inflate(R.layout.mypage_list_item, parent, false);
    // Attaching by hand after inflation keeps the returned root pointing at the item itself, so
    // one call both attaches it and binds it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a layout missing a required id still throws here even
    // though the view was already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, but that view must be a LinearLayout
   * holding every required id among its descendants.
   */
  @NonNull
  public static MypageListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block turns each failed lookup into a jump to the error path; falling off its
    // end never happens because the block either returns or breaks.
    missingId: {
      // Lookups run in declaration order and stop at the first miss. For example, if img_div_line
      // is found but img_my_page_state_icon is not, id still holds R.id.img_my_page_state_icon at
      // the break, so the exception names that view and no later lookups run.
      id = R.id.img_div_line;
      ImageView imgDivLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDivLine == null) {
        break missingId;
      }

      id = R.id.img_my_page_state_icon;
      ImageView imgMyPageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgMyPageStateIcon == null) {
        break missingId;
      }

      id = R.id.img_sold_out_dim;
      ImageView imgSoldOutDim = ViewBindings.findChildViewById(rootView, id);
      if (imgSoldOutDim == null) {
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

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.linear_event_base_layout;
      LinearLayout linearEventBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearEventBaseLayout == null) {
        break missingId;
      }

      id = R.id.linear_my_page_list_all_del;
      LinearLayout linearMyPageListAllDel = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageListAllDel == null) {
        break missingId;
      }

      id = R.id.linear_my_page_state_base;
      LinearLayout linearMyPageStateBase = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageStateBase == null) {
        break missingId;
      }

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      id = R.id.ll_coupon_applied_price;
      LinearLayout llCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_shopping_layout;
      LinearLayout llShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingLayout == null) {
        break missingId;
      }

      id = R.id.my_page_user_name;
      TextView myPageUserName = ViewBindings.findChildViewById(rootView, id);
      if (myPageUserName == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView, so the pager may be nested at any
      // depth inside the item.
      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_coupon_applied_price;
      TextView tvCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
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

      id = R.id.tv_product_message;
      TextView tvProductMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProductMessage == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_order_state;
      TextView tvProductOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOrderState == null) {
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

      id = R.id.tv_wish_list_delete;
      TextView tvWishListDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvWishListDelete == null) {
        break missingId;
      }

      id = R.id.txt_my_page_state_text;
      TextView txtMyPageStateText = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageStateText == null) {
        break missingId;
      }

      id = R.id.txt_mypage_state_guide_text;
      TextView txtMypageStateGuideText = ViewBindings.findChildViewById(rootView, id);
      if (txtMypageStateGuideText == null) {
        break missingId;
      }

      id = R.id.txt_shopping_sold_out;
      TextView txtShoppingSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingSoldOut == null) {
        break missingId;
      }

      // The cast is unchecked here and fails with a ClassCastException if the root view passed in
      // is not a LinearLayout.
      return new MypageListItemBinding((LinearLayout) rootView, imgDivLine, imgMyPageStateIcon,
          imgSoldOutDim, ivShoppingBadgeIcon, ivShoppingDim, ivShoppingEnd, ivShoppingThumb,
          ivShoppingUseCoupon, linearEmptyView, linearEventBaseLayout, linearMyPageListAllDel,
          linearMyPageStateBase, llAppBannerBase, llCouponAppliedPrice, llPrice, llShoppingLayout,
          myPageUserName, pagerAppBannerContent, tvCouponAppliedPrice, tvEmptyMessage,
          tvProductDiscountRate, tvProductDiscountedPrice, tvProductDuedate, tvProductMessage,
          tvProductName, tvProductOrderState, tvProductRemainingQuantity, tvProductSellingPrice,
          tvWishListDelete, txtMyPageStateText, txtMypageStateGuideText, txtShoppingSoldOut);
    }
    // Converts the numeric id recorded before the break into its full resource name, which makes
    // the failure readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so a layout missing any required id fails at bind time, not
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
