/*
 * Gives typed access to the tab_setting layout, which is a single AutofitTextView. The inflate
 * overloads build it, and bind wraps it after a null check. There are no named children, so
 * getRoot() is the only way to reach the view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

import me.grantland.widget.AutofitTextView;

public final class TabSettingBinding implements ViewBinding {
  @NonNull
  private final AutofitTextView rootView;

  private TabSettingBinding(@NonNull AutofitTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutofitTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView attaches afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new TabSettingBinding((AutofitTextView) rootView);
  }
}
