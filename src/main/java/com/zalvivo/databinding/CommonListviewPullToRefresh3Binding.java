/*
 * Binds the common_listview_pull_to_refresh3 layout, whose root is a PullToRefreshListView exposed
 * twice, as the private root and the public listview field. Both inflate overloads lead to bind,
 * which checks for null and casts the root once per field.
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

public final class CommonListviewPullToRefresh3Binding implements ViewBinding {
  @NonNull
  private final PullToRefreshListView rootView;

  @NonNull
  public final PullToRefreshListView listview;

  private CommonListviewPullToRefresh3Binding(@NonNull PullToRefreshListView rootView,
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
  public static CommonListviewPullToRefresh3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListviewPullToRefresh3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false means the inflater hands back the layout root instead of parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.common_listview_pull_to_refresh3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListviewPullToRefresh3Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with ClassCastException.
    PullToRefreshListView listview = (PullToRefreshListView) rootView;

    return new CommonListviewPullToRefresh3Binding((PullToRefreshListView) rootView, listview);
  }
}
