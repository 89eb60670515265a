/*
 * Wraps the timeline_calendar layout, a LinearLayout root with a week area, previous and next
 * buttons, a pull-to-refresh grid, a top date area and a day label. bind looks the children up by
 * id in a fixed order and stops at the first one absent, reporting its resource name. The root
 * itself is also exposed as rootLayout without any lookup. inflate only builds the tree before
 * calling bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zalvivo.R;

public final class TimelineCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaWeek;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrev;

  @NonNull
  public final PullToRefreshGridView grid;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout topDateArea;

  @NonNull
  public final TextView txtDay;

  /**
   * bind passes the same LinearLayout as both rootView and rootLayout.
   */
  private TimelineCalendarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaWeek,
      @NonNull Button btnNext, @NonNull Button btnPrev, @NonNull PullToRefreshGridView grid,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout topDateArea,
      @NonNull TextView txtDay) {
    this.rootView = rootView;
    this.areaWeek = areaWeek;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.grid = grid;
    this.rootLayout = rootLayout;
    this.topDateArea = topDateArea;
    this.txtDay = txtDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_calendar, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineCalendarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // id is assigned before each search, so a break carries the failed id out of the block to the
    // throw below.
    missingId: {
      id = R.id.area_week;
      LinearLayout areaWeek = ViewBindings.findChildViewById(rootView, id);
      if (areaWeek == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      Button btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.grid;
      PullToRefreshGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // rootLayout is the root view itself, so it needs no lookup and cannot fail; sitting between
      // checks, it does not change which id is reported first.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Example: if area_week, btn_next, btn_prev and grid are found but top_date_area is not, id
      // is R.id.top_date_area at the break and txt_day is never searched.
      id = R.id.top_date_area;
      LinearLayout topDateArea = ViewBindings.findChildViewById(rootView, id);
      if (topDateArea == null) {
        break missingId;
      }

      id = R.id.txt_day;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      return new TimelineCalendarBinding((LinearLayout) rootView, areaWeek, btnNext, btnPrev, grid,
          rootLayout, topDateArea, txtDay);
    }
    // The full resource name of the failed id makes the exception message readable instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
