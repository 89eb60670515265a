/*
 * Wraps the tab_smart_tab_subgroup layout, whose root is itself a SmartTabLayout, so the binding
 * holds one view under two names. Either inflate overload builds the view tree and hands it to
 * bind, which rejects null and casts; bind can also wrap a tree inflated elsewhere.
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

public final class TabSmartTabSubgroupBinding implements ViewBinding {
  @NonNull
  private final SmartTabLayout rootView;

  @NonNull
  public final SmartTabLayout viewpagerSmartTabSubgroup;

  /**
   * When built by bind, both arguments are the same object, so getRoot() and
   * viewpagerSmartTabSubgroup always refer to one view.
   */
  private TabSmartTabSubgroupBinding(@NonNull SmartTabLayout rootView,
      @NonNull SmartTabLayout viewpagerSmartTabSubgroup) {
    this.rootView = rootView;
    this.viewpagerSmartTabSubgroup = viewpagerSmartTabSubgroup;
  }

  @Override
  @NonNull
  public SmartTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSmartTabSubgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSmartTabSubgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params without attaching, and the
    // explicit addView keeps the returned root the layout's own view rather than the parent.
    View root = inflater.inflate(R.layout.tab_smart_tab_subgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSmartTabSubgroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SmartTabLayout viewpagerSmartTabSubgroup = (SmartTabLayout) rootView;

    return new TabSmartTabSubgroupBinding((SmartTabLayout) rootView, viewpagerSmartTabSubgroup);
  }
}
