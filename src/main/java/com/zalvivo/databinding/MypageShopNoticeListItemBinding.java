/*
 * Binds the mypage_shop_notice_list_item layout to twenty-one typed, non-null child references
 * plus its LinearLayout root. The inflate overloads create the tree and pass its root to bind.
 * bind resolves every required id in turn and builds the object only when all are present. A
 * missing id raises an exception that names it. The flow matches the other list-item binding, but
 * the set of views differs, and so does the class behind linear_event_base_layout.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
 * Instances come only from bind, so every public field is non-null and fixed for the life of the
 * object.
 */
public final class MypageShopNoticeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The horizontal scroll container must be a HorizontalScrollView in the layout, or the lookup in
   * bind fails on the cast.
   */
  @NonNull
  public final HorizontalScrollView hsMyPageStateBase;

  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView imgSoldOutDim;

  @NonNull
  public final ImageView ivShoppingBadgeIcon;

  @NonNull
  public final ImageView ivShoppingThumb;

  @NonNull
  public final LinearLayout linearEmptyView;

  /**
   * Declared as FrameLayout here, unlike the LinearLayout of the same id in the other list-item
   * binding, so code shared between the two must not treat this field as a LinearLayout.
   */
  @NonNull
  public final FrameLayout linearEventBaseLayout;

  @NonNull
  public final LinearLayout linearMyPageStateBase;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llShoppingLayout;

  /**
   * Like every field, its view may sit at any depth below the root, because bind searches all
   * descendants.
   */
  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  /**
   * The four category text views are looked up one after another; a layout missing any one of them
   * fails at bind time.
   */
  @NonNull
  public final TextView tvCategoryAll;

  @NonNull
  public final TextView tvCategoryEvent;

  @NonNull
  public final TextView tvCategoryOrder;

  @NonNull
  public final TextView tvCategoryQna;

  @NonNull
  public final TextView tvDeleteNotice;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvNoticeDescription;

  @NonNull
  public final TextView tvNoticeMsg;

  @NonNull
  public final TextView tvProductDuedate;

  /**
   * Private; argument order must stay in step with the call at the end of bind, since many
   * arguments share a type and a swap would still compile.
   */
  private MypageShopNoticeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsMyPageStateBase, @NonNull ImageView imgDivLine,
      @NonNull ImageView imgSoldOutDim, @NonNull ImageView ivShoppingBadgeIcon,
      @NonNull ImageView ivShoppingThumb, @NonNull LinearLayout linearEmptyView,
      @NonNull FrameLayout linearEventBaseLayout, @NonNull LinearLayout linearMyPageStateBase,
      @NonNull LinearLayout llAppBannerBase, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llShoppingLayout, @NonNull AutoScrollViewPager pagerAppBannerContent,
      @NonNull TextView tvCategoryAll, @NonNull TextView tvCategoryEvent,
      @NonNull TextView tvCategoryOrder, @NonNull TextView tvCategoryQna,
      @NonNull TextView tvDeleteNotice, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvNoticeDescription, @NonNull TextView tvNoticeMsg,
      @NonNull TextView tvProductDuedate) {
    this.rootView = rootView;
    this.hsMyPageStateBase = hsMyPageStateBase;
    this.imgDivLine = imgDivLine;
    this.imgSoldOutDim = imgSoldOutDim;
    this.ivShoppingBadgeIcon = ivShoppingBadgeIcon;
    this.ivShoppingThumb = ivShoppingThumb;
    this.linearEmptyView = linearEmptyView;
    this.linearEventBaseLayout = linearEventBaseLayout;
    this.linearMyPageStateBase = linearMyPageStateBase;
    this.llAppBannerBase = llAppBannerBase;
    this.llPrice = llPrice;
    this.llShoppingLayout = llShoppingLayout;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.tvCategoryAll = tvCategoryAll;
    this.tvCategoryEvent = tvCategoryEvent;
    this.tvCategoryOrder = tvCategoryOrder;
    this.tvCategoryQna = tvCategoryQna;
    this.tvDeleteNotice = tvDeleteNotice;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvNoticeDescription = tvNoticeDescription;
    this.tvNoticeMsg = tvNoticeMsg;
    this.tvProductDuedate = tvProductDuedate;
  }

  /**
   * Returns the root narrowed to LinearLayout, as the ViewBinding contract allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no layout params from a container and is not
   * attached to any.
   */
  @NonNull
  public static MypageShopNoticeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypageShopNoticeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while the parent, if given, still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.mypage_shop_notice_list_item, parent, false);
    // Passing true with a null parent fails here, so a parent is required whenever attaching is
    // requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with all twenty-one ids among its descendants; the first
   * absent id stops the search.
   */
  @NonNull
  public static MypageShopNoticeListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves id holding the resource that was just looked up, which is the only value
    // the error path uses.
    missingId: {
      // Order matters only for reporting: if two ids are absent, the exception names whichever
      // comes first here.
      id = R.id.hs_my_page_state_base;
      HorizontalScrollView hsMyPageStateBase = ViewBindings.findChildViewById(rootView, id);
      if (hsMyPageStateBase == null) {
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

      id = R.id.iv_shopping_badge_icon;
      ImageView ivShoppingBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingBadgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_shopping_thumb;
      ImageView ivShoppingThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingThumb == null) {
        break missingId;
      }

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      // Found as a FrameLayout, so a layout that uses another class for this id fails with a
      // ClassCastException, not the missing-view message.
      id = R.id.linear_event_base_layout;
      FrameLayout linearEventBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearEventBaseLayout == null) {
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

      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_category_all;
      TextView tvCategoryAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryAll == null) {
        break missingId;
      }

      id = R.id.tv_category_event;
      TextView tvCategoryEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryEvent == null) {
        break missingId;
      }

      id = R.id.tv_category_order;
      TextView tvCategoryOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryOrder == null) {
        break missingId;
      }

      id = R.id.tv_category_qna;
      TextView tvCategoryQna = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryQna == null) {
        break missingId;
      }

      id = R.id.tv_delete_notice;
      TextView tvDeleteNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteNotice == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_notice_description;
      TextView tvNoticeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDescription == null) {
        break missingId;
      }

      id = R.id.tv_notice_msg;
      TextView tvNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg == null) {
        break missingId;
      }

      id = R.id.tv_product_duedate;
      TextView tvProductDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDuedate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast fails with a ClassCastException if
      // the given view is not a LinearLayout.
      return new MypageShopNoticeListItemBinding((LinearLayout) rootView, hsMyPageStateBase,
          imgDivLine, imgSoldOutDim, ivShoppingBadgeIcon, ivShoppingThumb, linearEmptyView,
          linearEventBaseLayout, linearMyPageStateBase, llAppBannerBase, llPrice, llShoppingLayout,
          pagerAppBannerContent, tvCategoryAll, tvCategoryEvent, tvCategoryOrder, tvCategoryQna,
          tvDeleteNotice, tvEmptyMessage, tvNoticeDescription, tvNoticeMsg, tvProductDuedate);
    }
    // Turns the failing numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps every field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
