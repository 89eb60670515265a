/*
 * Binds the common_listview_pull_to_refresh2 layout, whose root view is a PullToRefreshListView;
 * the same instance is stored as both rootView and listview. inflate creates the view and
 * optionally attaches it to parent, then bind wraps it after a null check.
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

public final class CommonListviewPullToRefresh2Binding implements ViewBinding {
  @NonNull
  private final PullToRefreshListView rootView;

  @NonNull
  public final PullToRefreshListView listview;

  private CommonListviewPullToRefresh2Binding(@NonNull PullToRefreshListView rootView,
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
  public static CommonListviewPullToRefresh2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListviewPullToRefresh2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so its layout params apply, but attach stays false so the returned view is
    // the layout root; attaching then happens through addView.
    View root = inflater.inflate(R.layout.common_listview_pull_to_refresh2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListviewPullToRefresh2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    PullToRefreshListView listview = (PullToRefreshListView) rootView;

    return new CommonListviewPullToRefresh2Binding((PullToRefreshListView) rootView, listview);
  }
}
