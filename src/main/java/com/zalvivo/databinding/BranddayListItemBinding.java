/*
 * Binds the brandday_list_item layout, a LinearLayout root whose seventeen named children are
 * exposed as final fields. The children are one FrameLayout, four ImageViews, four LinearLayouts,
 * an AutoScrollViewPager from the app's widget package and seven TextViews. inflate produces the
 * tree, and bind resolves the children in field order. bind builds the binding only when every
 * child is present; otherwise it throws with the resource name of the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Gives typed, non-null access to the layout's views once bind has checked them all. An instance
 * holds nothing beyond these references.
 */
public final class BranddayListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameEventBaseLayout;

  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView ivCeventDim;

  @NonNull
  public final ImageView ivCeventEnd;

  @NonNull
  public final ImageView ivCeventThumb;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearTodayView;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final LinearLayout llCeventLayout;

  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final TextView tvCntApply;

  @NonNull
  public final TextView tvCntRepply;

  @NonNull
  public final TextView tvCntVisit;

  @NonNull
  public final TextView tvDuedate;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView txtTodayDuedate;

  /**
   * Private, so only bind creates instances, and only after confirming that every argument is
   * non-null.
   */
  private BranddayListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameEventBaseLayout, @NonNull ImageView imgDivLine,
      @NonNull ImageView ivCeventDim, @NonNull ImageView ivCeventEnd,
      @NonNull ImageView ivCeventThumb, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout linearTodayView, @NonNull LinearLayout llAppBannerBase,
      @NonNull LinearLayout llCeventLayout, @NonNull AutoScrollViewPager pagerAppBannerContent,
      @NonNull TextView tvCntApply, @NonNull TextView tvCntRepply, @NonNull TextView tvCntVisit,
      @NonNull TextView tvDuedate, @NonNull TextView tvEmptyMessage, @NonNull TextView tvSubject,
      @NonNull TextView txtTodayDuedate) {
    this.rootView = rootView;
    this.frameEventBaseLayout = frameEventBaseLayout;
    this.imgDivLine = imgDivLine;
    this.ivCeventDim = ivCeventDim;
    this.ivCeventEnd = ivCeventEnd;
    this.ivCeventThumb = ivCeventThumb;
    this.linearEmptyView = linearEmptyView;
    this.linearTodayView = linearTodayView;
    this.llAppBannerBase = llAppBannerBase;
    this.llCeventLayout = llCeventLayout;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.tvCntApply = tvCntApply;
    this.tvCntRepply = tvCntRepply;
    this.tvCntVisit = tvCntVisit;
    this.tvDuedate = tvDuedate;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvSubject = tvSubject;
    this.txtTodayDuedate = txtTodayDuedate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The narrower LinearLayout return type overrides ViewBinding's View return, so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static BranddayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BranddayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The false argument keeps the returned view the
    // layout's root, so bind searches the right tree.
    View root = inflater.inflate(R.layout.brandday_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranddayListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Ids are checked top to bottom in field order, and the first null leaves the labeled block.
      // For example, if frame_event_base_layout is present but img_div_line is absent, the error
      // names img_div_line and no later view is looked up.
      id = R.id.frame_event_base_layout;
      FrameLayout frameEventBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameEventBaseLayout == null) {
        break missingId;
      }

      id = R.id.img_div_line;
      ImageView imgDivLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDivLine == null) {
        break missingId;
      }

      id = R.id.iv_cevent_dim;
      ImageView ivCeventDim = ViewBindings.findChildViewById(rootView, id);
      if (ivCeventDim == null) {
        break missingId;
      }

      id = R.id.iv_cevent_end;
      ImageView ivCeventEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivCeventEnd == null) {
        break missingId;
      }

      id = R.id.iv_cevent_thumb;
      ImageView ivCeventThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivCeventThumb == null) {
        break missingId;
      }

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.linear_today_view;
      LinearLayout linearTodayView = ViewBindings.findChildViewById(rootView, id);
      if (linearTodayView == null) {
        break missingId;
      }

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      id = R.id.ll_cevent_layout;
      LinearLayout llCeventLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCeventLayout == null) {
        break missingId;
      }

      id = R.id.pager_app_banner_content;
      // The expected type is the app's AutoScrollViewPager, and the generic result is cast to it.
      // A plain ViewPager under this id would throw ClassCastException.
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_cnt_apply;
      TextView tvCntApply = ViewBindings.findChildViewById(rootView, id);
      if (tvCntApply == null) {
        break missingId;
      }

      id = R.id.tv_cnt_repply;
      TextView tvCntRepply = ViewBindings.findChildViewById(rootView, id);
      if (tvCntRepply == null) {
        break missingId;
      }

      id = R.id.tv_cnt_visit;
      TextView tvCntVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvCntVisit == null) {
        break missingId;
      }

      id = R.id.tv_duedate;
      TextView tvDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvDuedate == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Last of the seventeen lookups. Passing it means every constructor argument is available.
      id = R.id.txt_today_duedate;
      TextView txtTodayDuedate = ViewBindings.findChildViewById(rootView, id);
      if (txtTodayDuedate == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Swapping two views of the
      // same type, such as two TextViews, would compile but bind the wrong fields.
      return new BranddayListItemBinding((LinearLayout) rootView, frameEventBaseLayout, imgDivLine,
          ivCeventDim, ivCeventEnd, ivCeventThumb, linearEmptyView, linearTodayView,
          llAppBannerBase, llCeventLayout, pagerAppBannerContent, tvCntApply, tvCntRepply,
          tvCntVisit, tvDuedate, tvEmptyMessage, tvSubject, txtTodayDuedate);
    }
    // Runs only after a break, when id still holds the failed lookup's value. getResourceName
    // gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
