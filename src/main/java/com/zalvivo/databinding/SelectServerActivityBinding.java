/*
 * Wraps a layout whose root is a FrameLayout with no children bound by id, so the binding exposes
 * only that root. inflate creates the hierarchy, and bind casts it without any child lookups.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

/**
 * A view binding class for the layout file 'select_server_activity.xml'.
 */
public final class SelectServerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SelectServerActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectServerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.select_server_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectServerActivityBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored, and getRoot would return
    // null; here it fails at once with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new SelectServerActivityBinding((FrameLayout) rootView);
  }
}
