/*
 * Binds the new_post_interest_activity layout, a LinearLayout root holding a FrameLayout and a
 * PullToRefreshGridView, to typed fields. inflate creates the layout and passes it to bind, which
 * looks up both children by id, throws a NullPointerException naming the first missing id, and
 * otherwise returns the binding. rootLayout and getRoot refer to the same root view.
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

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zalvivo.R;

public final class NewPostInterestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final PullToRefreshGridView gridPostInterestView;

  @NonNull
  public final LinearLayout rootLayout;

  private NewPostInterestActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameAdbannerBase,
      @NonNull PullToRefreshGridView gridPostInterestView, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.frameAdbannerBase = frameAdbannerBase;
    this.gridPostInterestView = gridPostInterestView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPostInterestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPostInterestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when asked; parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.new_post_interest_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPostInterestActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so if both children are absent the message names
    // frame_adbanner_base and the grid lookup never runs.
    missingId: {
      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, R.id.frame_adbanner_base);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      id = R.id.grid_post_interest_view;
      PullToRefreshGridView gridPostInterestView = ViewBindings.findChildViewById(rootView, R.id.grid_post_interest_view);
      if (gridPostInterestView == null) {
        break missingId;
      }

      // rootLayout is the root view itself, obtained by cast because the child search does not
      // match the root; a non-LinearLayout root fails here with ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new NewPostInterestActivityBinding((LinearLayout) rootView, frameAdbannerBase,
          gridPostInterestView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
