/*
 * Binds a LinearLayout-rooted layout with one FrameLayout container identified by R.id.settings.
 * bind looks it up once and wraps it with the root, or throws a NullPointerException carrying that
 * id's resource name.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the layout file 'settings_activity.xml'.
 */
public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.settings; this class only exposes it and places nothing inside.
   */
  @NonNull
  public final FrameLayout settings;

  private SettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout settings) {
    this.rootView = rootView;
    this.settings = settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // With a single lookup, the resource name is resolved where the lookup fails, rather than
    // through a tracked int id.
    String missingId;
    missingId: {
      FrameLayout settings = ViewBindings.findChildViewById(rootView, R.id.settings);
      if (settings == null) {
        missingId = rootView.getResources().getResourceName(R.id.settings);
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SettingsActivityBinding((LinearLayout) rootView, settings);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
