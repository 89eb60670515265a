/*
 * Binds the timeline_main layout and exposes its root plus two FrameLayouts named calendar and
 * timeline. bind looks up calendar by id under the root and, if it is absent, throws with the id's
 * resource name. timeline is not looked up: it is the root view itself, so timeline and getRoot
 * return the same object. Both inflate overloads route through bind, so inflated and existing
 * views get the same check.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout calendar;

  @NonNull
  public final FrameLayout timeline;

  private TimelineMainBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout calendar,
      @NonNull FrameLayout timeline) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.timeline = timeline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineMainBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before the lookup so that after a break it still names the view that was not
      // found.
      id = R.id.calendar;
      FrameLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root is reused by cast, so it must be a FrameLayout or this throws ClassCastException.
      FrameLayout timeline = (FrameLayout) rootView;

      return new TimelineMainBinding((FrameLayout) rootView, calendar, timeline);
    }
    // Reached only through the break; getResourceName turns the numeric id into a readable name,
    // of the form package:id/calendar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
