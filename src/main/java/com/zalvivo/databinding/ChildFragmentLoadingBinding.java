/*
 * Binds the child_fragment_loading layout, rooted at a FrameLayout, to references for its
 * headerLoading and txtNosonography views. bind requires both ids, checked in that order, and
 * otherwise throws naming the first one missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ChildFragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerLoading;

  @NonNull
  public final TextView txtNosonography;

  private ChildFragmentLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerLoading, @NonNull TextView txtNosonography) {
    this.rootView = rootView;
    this.headerLoading = headerLoading;
    this.txtNosonography = txtNosonography;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the new root, not parent, is returned. With
    // attachToParent true the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.child_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentLoadingBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so a break leaves it naming the absent view, e.g.
    // header_loading when neither view exists.
    int id;
    missingId: {
      id = R.id.header_loading;
      LinearLayout headerLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerLoading == null) {
        break missingId;
      }

      id = R.id.txt_nosonography;
      TextView txtNosonography = ViewBindings.findChildViewById(rootView, id);
      if (txtNosonography == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new ChildFragmentLoadingBinding((FrameLayout) rootView, headerLoading,
          txtNosonography);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
