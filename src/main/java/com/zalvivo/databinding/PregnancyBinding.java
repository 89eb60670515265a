/*
 * Holds typed references to the pregnancy layout's RelativeLayout root and its seven children
 * found by id: two LinearLayouts, a ViewPager, and four Spinners named month, period, type and
 * week. Instances come only from bind, called directly or through the inflate overloads. bind
 * throws unless every child is present below the root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class PregnancyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout babycare;

  @NonNull
  public final Spinner month;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Spinner period;

  @NonNull
  public final LinearLayout topDateArea;

  @NonNull
  public final Spinner type;

  @NonNull
  public final Spinner week;

  private PregnancyBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout babycare,
      @NonNull Spinner month, @NonNull ViewPager pager, @NonNull Spinner period,
      @NonNull LinearLayout topDateArea, @NonNull Spinner type, @NonNull Spinner week) {
    this.rootView = rootView;
    this.babycare = babycare;
    this.month = month;
    this.pager = pager;
    this.period = period;
    this.topDateArea = topDateArea;
    this.type = type;
    this.week = week;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregnancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false so inflate returns this layout's root rather than the
    // parent. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.pregnancy, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each one stores its id first. The first null result breaks
    // out of this block with id naming the missing view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.babycare;
      LinearLayout babycare = ViewBindings.findChildViewById(rootView, id);
      if (babycare == null) {
        break missingId;
      }

      id = R.id.month;
      Spinner month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.period;
      Spinner period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.top_date_area;
      LinearLayout topDateArea = ViewBindings.findChildViewById(rootView, id);
      if (topDateArea == null) {
        break missingId;
      }

      id = R.id.type;
      Spinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.week;
      Spinner week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // This line is reached only when all seven children were found. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new PregnancyBinding((RelativeLayout) rootView, babycare, month, pager, period,
          topDateArea, type, week);
    }
    // Example: if babycare, month and pager are found but period is not, id holds R.id.period, and
    // the message ends with a resource name such as <package>:id/period.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
