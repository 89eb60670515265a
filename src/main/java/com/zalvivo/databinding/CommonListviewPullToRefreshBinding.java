/*
 * Binds the common_listview_pull_to_refresh layout, whose root is a PullToRefreshListView that the
 * binding keeps as rootView and also exposes as listview. Callers inflate a new copy, optionally
 * added to a parent, or wrap an existing view with bind, which rejects null.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;

public final class CommonListviewPullToRefreshBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshListView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final PullToRefreshListView listview;

  private CommonListviewPullToRefreshBinding(@NonNull PullToRefreshListView rootView,
      @NonNull PullToRefreshListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public PullToRefreshListView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListviewPullToRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListviewPullToRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_listview_pull_to_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListviewPullToRefreshBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException unless the root is a PullToRefreshListView.
    PullToRefreshListView listview = (PullToRefreshListView) rootView;

    return new CommonListviewPullToRefreshBinding((PullToRefreshListView) rootView, listview);
  }
}
