/*
 * Binds a FrameLayout-rooted layout holding two inner FrameLayout containers. bind finds
 * fl_setting_main and then fl_setting_sub by id, and builds the binding only if both exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the layout file 'setting_main_fragment.xml'.
 */
public final class SettingMainFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first, so if both containers are absent, only fl_setting_main appears in the error.
   */
  @NonNull
  public final FrameLayout flSettingMain;

  @NonNull
  public final FrameLayout flSettingSub;

  private SettingMainFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flSettingMain, @NonNull FrameLayout flSettingSub) {
    this.rootView = rootView;
    this.flSettingMain = flSettingMain;
    this.flSettingSub = flSettingSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the view is added with addView
    // afterwards.
    View root = inflater.inflate(R.layout.setting_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingMainFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the error after a break names the view that failed.
    int id;
    missingId: {
      id = R.id.fl_setting_main;
      FrameLayout flSettingMain = ViewBindings.findChildViewById(rootView, id);
      if (flSettingMain == null) {
        break missingId;
      }

      id = R.id.fl_setting_sub;
      FrameLayout flSettingSub = ViewBindings.findChildViewById(rootView, id);
      if (flSettingSub == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a FrameLayout.
      return new SettingMainFragmentBinding((FrameLayout) rootView, flSettingMain, flSettingSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
