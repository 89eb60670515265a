/*
 * Turns the event_list_item_old_event layout into an object holding typed references to its root
 * LinearLayout and 11 child views. Either inflate overload builds the tree and passes its root to
 * bind, or a caller binds an existing tree directly. bind finds each child in a fixed order and
 * calls the private constructor only when all are present; otherwise it throws, naming the first
 * missing id.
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

public final class EventListItemOldEventBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the given view to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView ivCeventDim;

  @NonNull
  public final ImageView ivCeventEnd;

  @NonNull
  public final ImageView ivCeventThumb;

  @NonNull
  public final LinearLayout llCeventLayout;

  @NonNull
  public final TextView tvCntApply;

  @NonNull
  public final TextView tvCntRepply;

  @NonNull
  public final TextView tvCntVisit;

  @NonNull
  public final TextView tvDuedate;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView txtBranddayDudateGuide;

  /**
   * Private, so instances come only from bind, after all 11 lookups succeeded; this is what keeps
   * every public field non-null.
   */
  private EventListItemOldEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDivLine,
      @NonNull ImageView ivCeventDim, @NonNull ImageView ivCeventEnd,
      @NonNull ImageView ivCeventThumb, @NonNull LinearLayout llCeventLayout,
      @NonNull TextView tvCntApply, @NonNull TextView tvCntRepply, @NonNull TextView tvCntVisit,
      @NonNull TextView tvDuedate, @NonNull TextView tvSubject,
      @NonNull TextView txtBranddayDudateGuide) {
    this.rootView = rootView;
    this.imgDivLine = imgDivLine;
    this.ivCeventDim = ivCeventDim;
    this.ivCeventEnd = ivCeventEnd;
    this.ivCeventThumb = ivCeventThumb;
    this.llCeventLayout = llCeventLayout;
    this.tvCntApply = tvCntApply;
    this.tvCntRepply = tvCntRepply;
    this.tvCntVisit = tvCntVisit;
    this.tvDuedate = tvDuedate;
    this.tvSubject = tvSubject;
    this.txtBranddayDudateGuide = txtBranddayDudateGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemOldEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemOldEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater only uses the parent for layout params; adding
    // to the parent happens below and only when attachToParent is true.
    View root = inflater.inflate(R.layout.event_list_item_old_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemOldEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path with id still set to that
    // lookup's id; since lookups stop at the first miss, only one absent view is named even if
    // several are missing.
    missingId: {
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

      id = R.id.ll_cevent_layout;
      LinearLayout llCeventLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCeventLayout == null) {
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

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.txt_brandday_dudate_guide;
      TextView txtBranddayDudateGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtBranddayDudateGuide == null) {
        break missingId;
      }

      // Runs only when all 11 children were found; the cast throws ClassCastException if the root
      // given to bind is not a LinearLayout.
      return new EventListItemOldEventBinding((LinearLayout) rootView, imgDivLine, ivCeventDim,
          ivCeventEnd, ivCeventThumb, llCeventLayout, tvCntApply, tvCntRepply, tvCntVisit,
          tvDuedate, tvSubject, txtBranddayDudateGuide);
    }
    // Converts the failing numeric id to its package:type/entry resource name so the thrown
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
