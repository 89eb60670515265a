/*
 * Gives typed access to the views of the calendar_main layout. Either inflate overload inflates
 * the layout without attaching it, optionally adds it to a parent, and then passes the layout root
 * to bind. bind looks up each required child, fails on the first one it cannot find, and otherwise
 * builds the instance. Every field is final and set once in the private constructor.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CalendarMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout calendar;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout timeline;

  private CalendarMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout calendar,
      @NonNull FrameLayout frameAdbannerBase, @NonNull LinearLayout rootLayout,
      @NonNull FrameLayout timeline) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.frameAdbannerBase = frameAdbannerBase;
    this.rootLayout = rootLayout;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root and not
    // the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.calendar_main, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a failed lookup leaves the block with id naming
    // exactly the view that was missing.
    missingId: {
      id = R.id.calendar;
      FrameLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below the
      // root. rootLayout is therefore the same object as rootView, and a root of any other class
      // throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.timeline;
      FrameLayout timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      return new CalendarMainBinding((LinearLayout) rootView, calendar, frameAdbannerBase,
          rootLayout, timeline);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
