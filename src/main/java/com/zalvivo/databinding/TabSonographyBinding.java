/*
 * Wraps the tab_sonography layout, whose only view is its AutofitTextView root, so the binding
 * exposes nothing but getRoot. The inflate overloads inflate the layout and pass it to bind, which
 * rejects null and casts.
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

public final class TabSonographyBinding implements ViewBinding {
  @NonNull
  private final AutofitTextView rootView;

  private TabSonographyBinding(@NonNull AutofitTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutofitTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSonographyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSonographyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_sonography, parent, false);
    // A true attachToParent needs a non-null parent, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSonographyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new TabSonographyBinding((AutofitTextView) rootView);
  }
}
