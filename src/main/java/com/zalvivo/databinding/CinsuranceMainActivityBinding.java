/*
 * Binds the cinsurance_main_activity layout: a LinearLayout root holding two FrameLayouts, contain
 * and frame_adbanner_base. inflate builds the layout and bind looks up both children by id,
 * throwing a NullPointerException that names the first one missing.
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

public final class CinsuranceMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contain;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  private CinsuranceMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contain, @NonNull FrameLayout frameAdbannerBase) {
    this.rootView = rootView;
    this.contain = contain;
    this.frameAdbannerBase = frameAdbannerBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CinsuranceMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CinsuranceMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the next step so the returned
    // view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.cinsurance_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CinsuranceMainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // contain is checked before frame_adbanner_base, so when both are missing the error names
    // contain.
    missingId: {
      id = R.id.contain;
      FrameLayout contain = ViewBindings.findChildViewById(rootView, id);
      if (contain == null) {
        break missingId;
      }

      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      // Casting assumes rootView is this layout's LinearLayout root; a different view type throws
      // ClassCastException.
      return new CinsuranceMainActivityBinding((LinearLayout) rootView, contain, frameAdbannerBase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
