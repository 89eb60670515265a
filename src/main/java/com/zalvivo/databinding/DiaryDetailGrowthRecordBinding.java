/*
 * Wraps the diary_detail_growth_record layout, whose only bound view is its LinearLayout root. No
 * children are looked up, so bind just checks the root and casts it.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class DiaryDetailGrowthRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DiaryDetailGrowthRecordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryDetailGrowthRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryDetailGrowthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root. Attaching is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.diary_detail_growth_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryDetailGrowthRecordBinding bind(@NonNull View rootView) {
    // Needed because the cast below accepts null, since casting null succeeds in Java. Without
    // this check the binding could hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new DiaryDetailGrowthRecordBinding((LinearLayout) rootView);
  }
}
