/*
 * Binds the notice_main_activity layout, a LinearLayout root containing a child under the id
 * listview, and exposes that child through its own CommonListviewPullToRefresh2Binding rather than
 * as a plain view. bind finds the child, hands it to that binding's bind, and reuses the root as
 * rootLayout.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class NoticeMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonListviewPullToRefresh2Binding listview;

  @NonNull
  public final LinearLayout rootLayout;

  private NoticeMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonListviewPullToRefresh2Binding listview, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.listview = listview;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notice_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeMainActivityBinding bind(@NonNull View rootView) {
    // Looked up as a plain View because it is wrapped in a nested binding rather than stored
    // directly.
    View listview = ViewBindings.findChildViewById(rootView, R.id.listview);
    if (listview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.listview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The child found above is non-null at this point and becomes the root handed to the nested
    // binding's bind.
    CommonListviewPullToRefresh2Binding binding_listview = CommonListviewPullToRefresh2Binding.bind(listview);
    // rootLayout and getRoot share one object, taken by cast since the root is not among its own
    // children.
    LinearLayout rootLayout = (LinearLayout) rootView;

    return new NoticeMainActivityBinding((LinearLayout) rootView, binding_listview, rootLayout);
  }
}
