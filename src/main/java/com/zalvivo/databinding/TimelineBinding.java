/*
 * Wraps the timeline layout: a RelativeLayout root holding a pull-to-refresh list, a floating
 * action menu with three buttons, a filter label and a divider view. inflate builds the tree and
 * defers to bind, which looks up each required child by id in a fixed order and builds the binding
 * only once all seven are found. The first failed lookup ends the search, and its id becomes a
 * resource name in the exception message.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;

public final class TimelineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabWriteMemo;

  @NonNull
  public final FloatingActionButton fabWritePost;

  @NonNull
  public final FloatingActionButton fabWriteSchedule;

  @NonNull
  public final FloatingActionMenu famWrite;

  @NonNull
  public final PullToRefreshListView listTimeline;

  @NonNull
  public final TextView tvSelectedFilter;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so instances come only from bind, which has already checked that every field argument
   * is non-null.
   */
  private TimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabWriteMemo, @NonNull FloatingActionButton fabWritePost,
      @NonNull FloatingActionButton fabWriteSchedule, @NonNull FloatingActionMenu famWrite,
      @NonNull PullToRefreshListView listTimeline, @NonNull TextView tvSelectedFilter,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.fabWriteMemo = fabWriteMemo;
    this.fabWritePost = fabWritePost;
    this.fabWriteSchedule = fabWriteSchedule;
    this.famWrite = famWrite;
    this.listTimeline = listTimeline;
    this.tvSelectedFilter = tvSelectedFilter;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before searching, so at a break id still holds the id that failed; when
    // all are present, the return inside the block skips the throw.
    missingId: {
      id = R.id.fab_write_memo;
      // findChildViewById returns null when no view under rootView has this id.
      FloatingActionButton fabWriteMemo = ViewBindings.findChildViewById(rootView, id);
      if (fabWriteMemo == null) {
        break missingId;
      }

      id = R.id.fab_write_post;
      FloatingActionButton fabWritePost = ViewBindings.findChildViewById(rootView, id);
      if (fabWritePost == null) {
        break missingId;
      }

      id = R.id.fab_write_schedule;
      // Example: if the memo and post buttons are found but fab_write_schedule is not, the break
      // leaves id equal to R.id.fab_write_schedule and the later lookups never run.
      FloatingActionButton fabWriteSchedule = ViewBindings.findChildViewById(rootView, id);
      if (fabWriteSchedule == null) {
        break missingId;
      }

      id = R.id.fam_write;
      FloatingActionMenu famWrite = ViewBindings.findChildViewById(rootView, id);
      if (famWrite == null) {
        break missingId;
      }

      id = R.id.list_timeline;
      PullToRefreshListView listTimeline = ViewBindings.findChildViewById(rootView, id);
      if (listTimeline == null) {
        break missingId;
      }

      id = R.id.tv_selected_filter;
      TextView tvSelectedFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFilter == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new TimelineBinding((RelativeLayout) rootView, fabWriteMemo, fabWritePost,
          fabWriteSchedule, famWrite, listTimeline, tvSelectedFilter, verticalLine);
    }
    // getResourceName gives the full package:type/entry name of the failed id, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
