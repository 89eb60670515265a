/*
 * Holds typed references to the views of the link_list_normal_item layout so callers can reach
 * them without repeated lookups. Callers get an instance either from inflate, which builds the
 * layout from resources and hands the new root to bind, or by calling bind directly on a view tree
 * they already hold. bind looks up 34 child ids in a fixed order. Only after every lookup succeeds
 * does it pass them all to the private constructor, so an instance never exists with a missing
 * view. The root must be a LinearLayout, and getRoot returns it.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

/**
 * Every field is final and set once by the constructor, so the view references never change for
 * the life of the binding.
 */
public final class LinkListNormalItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvSortCdBase;

  @NonNull
  public final ImageView ivLinkThumb;

  @NonNull
  public final ImageView ivRecommendCount;

  @NonNull
  public final ImageView ivReviewCount;

  /**
   * ivStart1 to ivStart5 and ivStartBg1 to ivStartBg5 are ten separate views, each bound from its
   * own id; nothing here ties a pair together, so any grouping is left to the caller.
   */
  @NonNull
  public final ImageView ivStart1;

  @NonNull
  public final ImageView ivStart2;

  @NonNull
  public final ImageView ivStart3;

  @NonNull
  public final ImageView ivStart4;

  @NonNull
  public final ImageView ivStart5;

  @NonNull
  public final ImageView ivStartBg1;

  @NonNull
  public final ImageView ivStartBg2;

  @NonNull
  public final ImageView ivStartBg3;

  @NonNull
  public final ImageView ivStartBg4;

  @NonNull
  public final ImageView ivStartBg5;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final LinearLayout llLinkBaseLayout;

  @NonNull
  public final LinearLayout llLinkCount;

  @NonNull
  public final LinearLayout llLinkLayout;

  @NonNull
  public final LinearLayout llLinkRecommendCount;

  @NonNull
  public final LinearLayout llLinkReview;

  @NonNull
  public final LinearLayout llLinkReviewCount;

  @NonNull
  public final LinearLayout llLinkReviewPoint;

  @NonNull
  public final LinearLayout llSortCdBase;

  /**
   * Typed as AutoScrollViewPager, so the layout must declare that class for this id or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final RelativeLayout rlLink;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvLinkRecommendCount;

  @NonNull
  public final TextView tvLinkReviewCount;

  @NonNull
  public final TextView tvLinkReviewPoint;

  @NonNull
  public final TextView tvLinkTagBadgeCount;

  @NonNull
  public final TextView tvLinkTitle;

  @NonNull
  public final TextView tvLinkViewCount;

  @NonNull
  public final TextView tvLinkVisitCount;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call in bind exactly, because many parameters share a type
   * and a swapped pair would still compile.
   */
  private LinkListNormalItemBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView hsvSortCdBase, @NonNull ImageView ivLinkThumb,
      @NonNull ImageView ivRecommendCount, @NonNull ImageView ivReviewCount,
      @NonNull ImageView ivStart1, @NonNull ImageView ivStart2, @NonNull ImageView ivStart3,
      @NonNull ImageView ivStart4, @NonNull ImageView ivStart5, @NonNull ImageView ivStartBg1,
      @NonNull ImageView ivStartBg2, @NonNull ImageView ivStartBg3, @NonNull ImageView ivStartBg4,
      @NonNull ImageView ivStartBg5, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout llAppBannerBase, @NonNull LinearLayout llLinkBaseLayout,
      @NonNull LinearLayout llLinkCount, @NonNull LinearLayout llLinkLayout,
      @NonNull LinearLayout llLinkRecommendCount, @NonNull LinearLayout llLinkReview,
      @NonNull LinearLayout llLinkReviewCount, @NonNull LinearLayout llLinkReviewPoint,
      @NonNull LinearLayout llSortCdBase, @NonNull AutoScrollViewPager pagerAppBannerContent,
      @NonNull RelativeLayout rlLink, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvLinkRecommendCount, @NonNull TextView tvLinkReviewCount,
      @NonNull TextView tvLinkReviewPoint, @NonNull TextView tvLinkTagBadgeCount,
      @NonNull TextView tvLinkTitle, @NonNull TextView tvLinkViewCount,
      @NonNull TextView tvLinkVisitCount) {
    this.rootView = rootView;
    this.hsvSortCdBase = hsvSortCdBase;
    this.ivLinkThumb = ivLinkThumb;
    this.ivRecommendCount = ivRecommendCount;
    this.ivReviewCount = ivReviewCount;
    this.ivStart1 = ivStart1;
    this.ivStart2 = ivStart2;
    this.ivStart3 = ivStart3;
    this.ivStart4 = ivStart4;
    this.ivStart5 = ivStart5;
    this.ivStartBg1 = ivStartBg1;
    this.ivStartBg2 = ivStartBg2;
    this.ivStartBg3 = ivStartBg3;
    this.ivStartBg4 = ivStartBg4;
    this.ivStartBg5 = ivStartBg5;
    this.linearEmptyView = linearEmptyView;
    this.llAppBannerBase = llAppBannerBase;
    this.llLinkBaseLayout = llLinkBaseLayout;
    this.llLinkCount = llLinkCount;
    this.llLinkLayout = llLinkLayout;
    this.llLinkRecommendCount = llLinkRecommendCount;
    this.llLinkReview = llLinkReview;
    this.llLinkReviewCount = llLinkReviewCount;
    this.llLinkReviewPoint = llLinkReviewPoint;
    this.llSortCdBase = llSortCdBase;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.rlLink = rlLink;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvLinkRecommendCount = tvLinkRecommendCount;
    this.tvLinkReviewCount = tvLinkReviewCount;
    this.tvLinkReviewPoint = tvLinkReviewPoint;
    this.tvLinkTagBadgeCount = tvLinkTagBadgeCount;
    this.tvLinkTitle = tvLinkTitle;
    this.tvLinkViewCount = tvLinkViewCount;
    this.tvLinkVisitCount = tvLinkVisitCount;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the view is left unattached.
   */
  @NonNull
  public static LinkListNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attach branch calls
   * parent.addView.
   */
  @NonNull
  public static LinkListNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attaching, so parent serves only to build
    // layout params and the explicit addView below does the attaching. This way the returned root
    // is the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.link_list_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing id throws with the view already attached to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and that contains all 34 ids, whether it
   * came from inflate or from elsewhere.
   */
  @NonNull
  public static LinkListNormalItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one id is ever reported. If
    // iv_start3 were absent, id would still hold R.id.iv_start3 at the break, and the message
    // would name that resource even if later ids were also missing.
    missingId: {
      id = R.id.hsv_sort_cd_base;
      // findChildViewById searches beneath rootView and yields null when no view has the id. The
      // result is cast to the declared type, so an id placed on a view of another class throws
      // ClassCastException here instead of reaching the null check.
      HorizontalScrollView hsvSortCdBase = ViewBindings.findChildViewById(rootView, id);
      if (hsvSortCdBase == null) {
        break missingId;
      }

      id = R.id.iv_link_thumb;
      ImageView ivLinkThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkThumb == null) {
        break missingId;
      }

      id = R.id.iv_recommend_count;
      ImageView ivRecommendCount = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendCount == null) {
        break missingId;
      }

      id = R.id.iv_review_count;
      ImageView ivReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewCount == null) {
        break missingId;
      }

      id = R.id.iv_start1;
      ImageView ivStart1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStart1 == null) {
        break missingId;
      }

      id = R.id.iv_start2;
      ImageView ivStart2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStart2 == null) {
        break missingId;
      }

      id = R.id.iv_start3;
      ImageView ivStart3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStart3 == null) {
        break missingId;
      }

      id = R.id.iv_start4;
      ImageView ivStart4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStart4 == null) {
        break missingId;
      }

      id = R.id.iv_start5;
      ImageView ivStart5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStart5 == null) {
        break missingId;
      }

      id = R.id.iv_start_bg1;
      ImageView ivStartBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBg1 == null) {
        break missingId;
      }

      id = R.id.iv_start_bg2;
      ImageView ivStartBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBg2 == null) {
        break missingId;
      }

      id = R.id.iv_start_bg3;
      ImageView ivStartBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBg3 == null) {
        break missingId;
      }

      id = R.id.iv_start_bg4;
      ImageView ivStartBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBg4 == null) {
        break missingId;
      }

      id = R.id.iv_start_bg5;
      ImageView ivStartBg5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartBg5 == null) {
        break missingId;
      }

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      id = R.id.ll_link_base_layout;
      LinearLayout llLinkBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLinkBaseLayout == null) {
        break missingId;
      }

      id = R.id.ll_link_count;
      LinearLayout llLinkCount = ViewBindings.findChildViewById(rootView, id);
      if (llLinkCount == null) {
        break missingId;
      }

      id = R.id.ll_link_layout;
      LinearLayout llLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLinkLayout == null) {
        break missingId;
      }

      id = R.id.ll_link_recommend_count;
      LinearLayout llLinkRecommendCount = ViewBindings.findChildViewById(rootView, id);
      if (llLinkRecommendCount == null) {
        break missingId;
      }

      id = R.id.ll_link_review;
      LinearLayout llLinkReview = ViewBindings.findChildViewById(rootView, id);
      if (llLinkReview == null) {
        break missingId;
      }

      id = R.id.ll_link_review_count;
      LinearLayout llLinkReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (llLinkReviewCount == null) {
        break missingId;
      }

      id = R.id.ll_link_review_point;
      LinearLayout llLinkReviewPoint = ViewBindings.findChildViewById(rootView, id);
      if (llLinkReviewPoint == null) {
        break missingId;
      }

      id = R.id.ll_sort_cd_base;
      LinearLayout llSortCdBase = ViewBindings.findChildViewById(rootView, id);
      if (llSortCdBase == null) {
        break missingId;
      }

      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.rl_link;
      RelativeLayout rlLink = ViewBindings.findChildViewById(rootView, id);
      if (rlLink == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_link_recommend_count;
      TextView tvLinkRecommendCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRecommendCount == null) {
        break missingId;
      }

      id = R.id.tv_link_review_count;
      TextView tvLinkReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkReviewCount == null) {
        break missingId;
      }

      id = R.id.tv_link_review_point;
      TextView tvLinkReviewPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkReviewPoint == null) {
        break missingId;
      }

      id = R.id.tv_link_tag_badge_count;
      TextView tvLinkTagBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTagBadgeCount == null) {
        break missingId;
      }

      id = R.id.tv_link_title;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      id = R.id.tv_link_view_count;
      TextView tvLinkViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkViewCount == null) {
        break missingId;
      }

      id = R.id.tv_link_visit_count;
      TextView tvLinkVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkVisitCount == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; a root that is not a LinearLayout throws
      // ClassCastException, but only after all 34 child lookups have passed.
      return new LinkListNormalItemBinding((LinearLayout) rootView, hsvSortCdBase, ivLinkThumb,
          ivRecommendCount, ivReviewCount, ivStart1, ivStart2, ivStart3, ivStart4, ivStart5,
          ivStartBg1, ivStartBg2, ivStartBg3, ivStartBg4, ivStartBg5, linearEmptyView,
          llAppBannerBase, llLinkBaseLayout, llLinkCount, llLinkLayout, llLinkRecommendCount,
          llLinkReview, llLinkReviewCount, llLinkReviewPoint, llSortCdBase, pagerAppBannerContent,
          rlLink, tvEmptyMessage, tvLinkRecommendCount, tvLinkReviewCount, tvLinkReviewPoint,
          tvLinkTagBadgeCount, tvLinkTitle, tvLinkViewCount, tvLinkVisitCount);
    }
    // Reached only through a break, so id always holds a looked-up id that was not found;
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException needs no catch at call sites, so a layout that lacks a
    // required view fails at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
