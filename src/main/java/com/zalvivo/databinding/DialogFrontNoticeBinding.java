/*
 * Binds the front notice dialog layout to public final fields. The layout's LinearLayout root
 * holds a close image button, a detail button, an indicator container, a ViewPager and a text
 * view. inflate builds the tree unattached, attaches it to the parent only on request, and hands
 * it to bind. bind looks up the five children in the order they are declared and throws at the
 * first one that is absent. The binding only holds references, so the views stay owned by the
 * hierarchy they sit in.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class DialogFrontNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnNoticeClose;

  @NonNull
  public final Button btnNoticeDetail;

  /**
   * The indicator container is only looked up; bind adds no children to it.
   */
  @NonNull
  public final LinearLayout linearNoticeIndicatorBase;

  @NonNull
  public final ViewPager pagerNoticeContent;

  @NonNull
  public final TextView txtNoticeTodayNotView;

  private DialogFrontNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNoticeClose, @NonNull Button btnNoticeDetail,
      @NonNull LinearLayout linearNoticeIndicatorBase, @NonNull ViewPager pagerNoticeContent,
      @NonNull TextView txtNoticeTodayNotView) {
    this.rootView = rootView;
    this.btnNoticeClose = btnNoticeClose;
    this.btnNoticeDetail = btnNoticeDetail;
    this.linearNoticeIndicatorBase = linearNoticeIndicatorBase;
    this.pagerNoticeContent = pagerNoticeContent;
    this.txtNoticeTodayNotView = txtNoticeTodayNotView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFrontNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFrontNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same unattached inflate followed by a manual addView, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_front_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrontNoticeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_notice_close;
      // findChildViewById searches only under rootView, so a view with this id elsewhere in the
      // window is not found.
      ImageButton btnNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticeClose == null) {
        break missingId;
      }

      id = R.id.btn_notice_detail;
      Button btnNoticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnNoticeDetail == null) {
        break missingId;
      }

      id = R.id.linear_notice_indicator_base;
      LinearLayout linearNoticeIndicatorBase = ViewBindings.findChildViewById(rootView, id);
      if (linearNoticeIndicatorBase == null) {
        break missingId;
      }

      id = R.id.pager_notice_content;
      ViewPager pagerNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerNoticeContent == null) {
        break missingId;
      }

      id = R.id.txt_notice_today_not_view;
      TextView txtNoticeTodayNotView = ViewBindings.findChildViewById(rootView, id);
      if (txtNoticeTodayNotView == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new DialogFrontNoticeBinding((LinearLayout) rootView, btnNoticeClose, btnNoticeDetail,
          linearNoticeIndicatorBase, pagerNoticeContent, txtNoticeTodayNotView);
    }
    // getResourceName turns the numeric id into a readable resource name for the message. For
    // example, a missing pager reports pager_notice_content, and txt_notice_today_not_view is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
