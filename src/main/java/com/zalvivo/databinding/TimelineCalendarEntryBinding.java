/*
 * Wraps the timeline_calendar_entry layout: a RelativeLayout root with an icon and a date label.
 * bind checks icon_diary first, then txt_date, and throws naming the first missing id; it builds
 * the binding only when both are found.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineCalendarEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconDiary;

  @NonNull
  public final TextView txtDate;

  /**
   * Reached only through bind, so both children are non-null here.
   */
  private TimelineCalendarEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconDiary, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.iconDiary = iconDiary;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCalendarEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineCalendarEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_calendar_entry, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineCalendarEntryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // id is updated before each lookup, so after a break it names the failed view; if icon_diary
    // is missing, txt_date is never searched and the message names icon_diary.
    missingId: {
      id = R.id.icon_diary;
      ImageView iconDiary = ViewBindings.findChildViewById(rootView, id);
      if (iconDiary == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout.
      return new TimelineCalendarEntryBinding((RelativeLayout) rootView, iconDiary, txtDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
