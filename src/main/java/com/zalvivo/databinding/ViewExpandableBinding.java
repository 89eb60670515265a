/*
 * Holds the view_expandable layout's RelativeLayout root and its FrameLayout child. inflate
 * optionally attaches the root to a parent and then calls bind. bind throws a NullPointerException
 * naming view_expandable_contentLayout if that child is absent.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewExpandableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout viewExpandableContentLayout;

  private ViewExpandableBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout viewExpandableContentLayout) {
    this.rootView = rootView;
    this.viewExpandableContentLayout = viewExpandableContentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterward gives the parent's LayoutParams without the
    // inflater attaching the view. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandableBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This is the only required child, so id can hold only this value when the exception path
      // runs.
      id = R.id.view_expandable_contentLayout;
      FrameLayout viewExpandableContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewExpandableContentLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a differently typed root throws ClassCastException.
      return new ViewExpandableBinding((RelativeLayout) rootView, viewExpandableContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
