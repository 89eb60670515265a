/*
 * Wraps the diary_detail_voice layout and exposes only its LinearLayout root. bind looks up no
 * children, so it only rejects null and casts the root.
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

public final class DiaryDetailVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DiaryDetailVoiceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryDetailVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryDetailVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root, not the parent. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.diary_detail_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryDetailVoiceBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so it is rejected here with a message
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException.
    return new DiaryDetailVoiceBinding((LinearLayout) rootView);
  }
}
