/*
 * Gives typed access to the twenty-two child views of a larger order list row layout. That layout
 * holds product details, price and state texts, an empty-state area and a bottom button group.
 * inflate expands the layout and passes the root to bind. bind looks up every child by id in a
 * fixed order and only then calls the private constructor. All twenty-two views are required. A
 * layout that lacks any one of them makes bind throw instead of producing a binding, so the
 * empty-state and state views must exist even when a row never shows them.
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

/**
 * Wraps a LinearLayout root plus four ImageViews, five LinearLayouts and thirteen TextViews. The
 * fields are listed by view type and, within each type, by id name. Bind uses the same order, so
 * this listing shows the order in which missing views are detected.
 */
public final class ShoppingOrderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMyPageStateIcon;

  @NonNull
  public final ImageView ivShoppingDim;

  @NonNull
  public final ImageView ivShoppingEnd;

  @NonNull
  public final ImageView ivShoppingThumb;

  @NonNull
  public final LinearLayout linearBottomButtonGroup;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearEventBaseLayout;

  @NonNull
  public final LinearLayout linearMyPageStateBase;

  @NonNull
  public final LinearLayout llShoppingLayout;

  @NonNull
  public final TextView myPageUserName;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvProductDiscountRate;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvProductDuedate;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductOrderDeliveryState;

  @NonNull
  public final TextView tvProductOrderDetailState;

  @NonNull
  public final TextView tvProductOrderState;

  @NonNull
  public final TextView tvProductRemainingQuantity;

  @NonNull
  public final TextView tvProductReviewWrite;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView txtMypageStateGuideText;

  /**
   * The constructor takes twenty-three positional arguments, and many share a type. Swapping two
   * TextView arguments in bind would still compile but would silently attach fields to the wrong
   * views. The argument order in bind must match this parameter list exactly.
   */
  private ShoppingOrderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMyPageStateIcon, @NonNull ImageView ivShoppingDim,
      @NonNull ImageView ivShoppingEnd, @NonNull ImageView ivShoppingThumb,
      @NonNull LinearLayout linearBottomButtonGroup, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout linearEventBaseLayout, @NonNull LinearLayout linearMyPageStateBase,
      @NonNull LinearLayout llShoppingLayout, @NonNull TextView myPageUserName,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvProductDiscountRate,
      @NonNull TextView tvProductDiscountedPrice, @NonNull TextView tvProductDuedate,
      @NonNull TextView tvProductName, @NonNull TextView tvProductOrderDeliveryState,
      @NonNull TextView tvProductOrderDetailState, @NonNull TextView tvProductOrderState,
      @NonNull TextView tvProductRemainingQuantity, @NonNull TextView tvProductReviewWrite,
      @NonNull TextView tvProductSellingPrice, @NonNull TextView txtMypageStateGuideText) {
    this.rootView = rootView;
    this.imgMyPageStateIcon = imgMyPageStateIcon;
    this.ivShoppingDim = ivShoppingDim;
    this.ivShoppingEnd = ivShoppingEnd;
    this.ivShoppingThumb = ivShoppingThumb;
    this.linearBottomButtonGroup = linearBottomButtonGroup;
    this.linearEmptyView = linearEmptyView;
    this.linearEventBaseLayout = linearEventBaseLayout;
    this.linearMyPageStateBase = linearMyPageStateBase;
    this.llShoppingLayout = llShoppingLayout;
    this.myPageUserName = myPageUserName;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvProductDiscountRate = tvProductDiscountRate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductDuedate = tvProductDuedate;
    this.tvProductName = tvProductName;
    this.tvProductOrderDeliveryState = tvProductOrderDeliveryState;
    this.tvProductOrderDetailState = tvProductOrderDetailState;
    this.tvProductOrderState = tvProductOrderState;
    this.tvProductRemainingQuantity = tvProductRemainingQuantity;
    this.tvProductReviewWrite = tvProductReviewWrite;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.txtMypageStateGuideText = txtMypageStateGuideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind. If inflate attached it, the caller must not add it
    // to another parent without removing it first, since a view can have only one parent.
    return rootView;
  }

  @NonNull
  public static ShoppingOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. Layout attributes on the root element are
    // then not turned into parameters for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent. That is the view bind needs to search and cast.
    View root = inflater.inflate(R.layout.shopping_order_list_item, parent, false);
    if (attachToParent) {
      // attachToParent is only honoured with a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingOrderListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookups run in order, so only the first absent view is reported. For example, if both
    // tv_empty_message and tv_product_name were missing, the exception would name
    // tv_empty_message, because it is checked earlier.
    missingId: {
      // The lookup's declared type must match the view's real class in the layout; a mismatch
      // fails at this assignment with a ClassCastException.
      id = R.id.img_my_page_state_icon;
      ImageView imgMyPageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgMyPageStateIcon == null) {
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

      id = R.id.linear_bottom_button_group;
      LinearLayout linearBottomButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomButtonGroup == null) {
        break missingId;
      }

      // The empty-state container and its message are required like every other view, even though
      // a row showing a product may keep them hidden.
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

      id = R.id.linear_my_page_state_base;
      LinearLayout linearMyPageStateBase = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageStateBase == null) {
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

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_order_delivery_state;
      TextView tvProductOrderDeliveryState = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOrderDeliveryState == null) {
        break missingId;
      }

      id = R.id.tv_product_order_detail_state;
      TextView tvProductOrderDetailState = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOrderDetailState == null) {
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

      // The review-write text is looked up like the price texts. Any click handling on it is
      // attached by the caller through the public field, not here.
      id = R.id.tv_product_review_write;
      TextView tvProductReviewWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvProductReviewWrite == null) {
        break missingId;
      }

      id = R.id.tv_product_selling_price;
      TextView tvProductSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSellingPrice == null) {
        break missingId;
      }

      id = R.id.txt_mypage_state_guide_text;
      TextView txtMypageStateGuideText = ViewBindings.findChildViewById(rootView, id);
      if (txtMypageStateGuideText == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups returned non-null, which is what lets every
      // field carry @NonNull. The root must itself be a LinearLayout for the cast to succeed.
      return new ShoppingOrderListItemBinding((LinearLayout) rootView, imgMyPageStateIcon,
          ivShoppingDim, ivShoppingEnd, ivShoppingThumb, linearBottomButtonGroup, linearEmptyView,
          linearEventBaseLayout, linearMyPageStateBase, llShoppingLayout, myPageUserName,
          tvEmptyMessage, tvProductDiscountRate, tvProductDiscountedPrice, tvProductDuedate,
          tvProductName, tvProductOrderDeliveryState, tvProductOrderDetailState, tvProductOrderState,
          tvProductRemainingQuantity, tvProductReviewWrite, tvProductSellingPrice,
          txtMypageStateGuideText);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName resolves it
    // to a readable name; an id unknown to these resources would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
