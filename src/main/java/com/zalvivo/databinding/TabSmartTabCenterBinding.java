/*
 * Gives typed access to the tab_smart_tab_center layout, which is a single SmartTabLayout. The
 * inflate overloads build it and pass it to bind. bind checks it for null and stores that one
 * object both as the getRoot() result and as the viewpagerSmartTab field.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalvivo.R;

public final class TabSmartTabCenterBinding implements ViewBinding {
  @NonNull
  private final SmartTabLayout rootView;

  @NonNull
  public final SmartTabLayout viewpagerSmartTab;

  private TabSmartTabCenterBinding(@NonNull SmartTabLayout rootView,
      @NonNull SmartTabLayout viewpagerSmartTab) {
    this.rootView = rootView;
    this.viewpagerSmartTab = viewpagerSmartTab;
  }

  @Override
  @NonNull
  public SmartTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSmartTabCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSmartTabCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView attaches afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_smart_tab_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSmartTabCenterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so no ID lookup is made; a root that is not a SmartTabLayout
    // throws ClassCastException here.
    SmartTabLayout viewpagerSmartTab = (SmartTabLayout) rootView;

    return new TabSmartTabCenterBinding((SmartTabLayout) rootView, viewpagerSmartTab);
  }
}
