/*
 * Holds typed references to the views of the renewal_timeline layout: a pull-to-refresh timeline
 * list, a selected-filter label, a vertical line, and a floating action menu with memo, post and
 * schedule buttons. Callers get an instance from inflate, which builds the view tree from the
 * layout resource and hands its root to bind, or they call bind directly on a tree they already
 * have. bind looks up each required child by ID in a fixed order and fails with a
 * NullPointerException naming the first ID it cannot find, so a returned instance never holds a
 * null field.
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

/**
 * Every field is final and is set once by the private constructor, which only bind calls.
 */
public final class RenewalTimelineBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the passed view to RelativeLayout, so the layout's top
     * element must be one.
     */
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

    private RenewalTimelineBinding(@NonNull RelativeLayout rootView,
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
    public static RenewalTimelineBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout parameters from a parent and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenewalTimelineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded: passing false makes the inflater return the layout's
        // own root rather than the parent, while the parent still shapes the root's layout
        // parameters. Attaching, when requested, happens separately below.
        View root = inflater.inflate(R.layout.renewal_timeline, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since a null parent throws a
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenewalTimelineBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before looking it up, so a break leaves id naming the
        // first missing view. The lookup order therefore decides which ID the error reports; e.g.
        // if fab_write_post and list_timeline are both absent, the message names fab_write_post.
        missingId: {
            id = R.id.fab_write_memo;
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

            // This cast throws a ClassCastException if rootView is not a RelativeLayout, even when
            // every child was found.
            return new RenewalTimelineBinding((RelativeLayout) rootView, fabWriteMemo, fabWritePost,
                    fabWriteSchedule, famWrite, listTimeline, tvSelectedFilter, verticalLine);
        }
        // Reached only through a break; the numeric ID is turned into its full resource name so
        // the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
