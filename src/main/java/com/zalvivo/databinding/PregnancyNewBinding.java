/*
 * Holds typed references to the pregnancy_new layout's RelativeLayout root and eight children
 * found by id: two LinearLayouts, a ViewPager, four Spinners and a plain View named vLine. bind is
 * the only path to the private constructor, and the inflate overloads end in bind. So an instance
 * exists only when all eight children were found below the root; otherwise bind throws, naming the
 * first missing id.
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

public final class PregnancyNewBinding implements ViewBinding {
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

  /**
   * This field is typed as a plain View, so any view class carrying the v_line id satisfies the
   * lookup.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final Spinner week;

  private PregnancyNewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout babycare,
      @NonNull Spinner month, @NonNull ViewPager pager, @NonNull Spinner period,
      @NonNull LinearLayout topDateArea, @NonNull Spinner type, @NonNull View vLine,
      @NonNull Spinner week) {
    this.rootView = rootView;
    this.babycare = babycare;
    this.month = month;
    this.pager = pager;
    this.period = period;
    this.topDateArea = topDateArea;
    this.type = type;
    this.vLine = vLine;
    this.week = week;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregnancyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, and the parent still provides
    // layout params. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.pregnancy_new, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyNewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. If a lookup returns null, breaking out of the labelled
    // block leaves id naming that view for the error report below.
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

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.week;
      Spinner week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. It throws ClassCastException if
      // the root view is not a RelativeLayout.
      return new PregnancyNewBinding((RelativeLayout) rootView, babycare, month, pager, period,
          topDateArea, type, vLine, week);
    }
    // Example: if every view through type is found but v_line is absent, id holds R.id.v_line, and
    // the exception message ends with a name such as <package>:id/v_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
