/*
 * Inflates or wraps the intro layout, whose binding holds only its root FrameLayout and looks up
 * no children.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class IntroBinding implements ViewBinding {
  private final FrameLayout rootView;

  private IntroBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static IntroBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IntroBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IntroBinding bind(View rootView) {
    // With no child lookups that could fail, this explicit check is what rejects a null root. The
    // FrameLayout cast that follows throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IntroBinding((FrameLayout) rootView);
  }
}
