/*
 * Binds the brandday_calendar_activity layout, a LinearLayout root holding a FrameLayout, a nested
 * LinearLayout and a TextView. Both inflate overloads end in bind. bind resolves the three
 * children in declaration order and throws with the resource name of the first one it cannot find.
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

public final class BranddayCalendarActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameBranddayListBase;

  @NonNull
  public final LinearLayout linearBranddayListBase;

  @NonNull
  public final TextView txtWaitMessage;

  private BranddayCalendarActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameBranddayListBase, @NonNull LinearLayout linearBranddayListBase,
      @NonNull TextView txtWaitMessage) {
    this.rootView = rootView;
    this.frameBranddayListBase = frameBranddayListBase;
    this.linearBranddayListBase = linearBranddayListBase;
    this.txtWaitMessage = txtWaitMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranddayCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root gets no parent-derived layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BranddayCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.brandday_calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranddayCalendarActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookup searches beneath the root, so each of these ids must belong to a descendant,
      // not to the root view itself.
      id = R.id.frame_brandday_list_base;
      FrameLayout frameBranddayListBase = ViewBindings.findChildViewById(rootView, id);
      if (frameBranddayListBase == null) {
        break missingId;
      }

      id = R.id.linear_brandday_list_base;
      LinearLayout linearBranddayListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearBranddayListBase == null) {
        break missingId;
      }

      id = R.id.txt_wait_message;
      TextView txtWaitMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtWaitMessage == null) {
        break missingId;
      }

      // Built only when all three lookups returned non-null. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new BranddayCalendarActivityBinding((LinearLayout) rootView, frameBranddayListBase,
          linearBranddayListBase, txtWaitMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
