/*
 * Binds the child_fragment_no_child layout, rooted at a FrameLayout, to references for
 * btnAddChild, headerNochild and txtNosonography. inflate passes the new root to bind, which
 * requires all three ids in that order and otherwise throws naming the first one missing.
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

public final class ChildFragmentNoChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnAddChild;

  @NonNull
  public final LinearLayout headerNochild;

  @NonNull
  public final TextView txtNosonography;

  private ChildFragmentNoChildBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnAddChild, @NonNull LinearLayout headerNochild,
      @NonNull TextView txtNosonography) {
    this.rootView = rootView;
    this.btnAddChild = btnAddChild;
    this.headerNochild = headerNochild;
    this.txtNosonography = txtNosonography;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildFragmentNoChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildFragmentNoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent; attachToParent true adds it by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.child_fragment_no_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentNoChildBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path names the view that failed; if only
    // txt_nosonography is absent, the message names it after the first two lookups succeed.
    int id;
    missingId: {
      id = R.id.btn_add_child;
      LinearLayout btnAddChild = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChild == null) {
        break missingId;
      }

      id = R.id.header_nochild;
      LinearLayout headerNochild = ViewBindings.findChildViewById(rootView, id);
      if (headerNochild == null) {
        break missingId;
      }

      id = R.id.txt_nosonography;
      TextView txtNosonography = ViewBindings.findChildViewById(rootView, id);
      if (txtNosonography == null) {
        break missingId;
      }

      // Reached only with all three views found; the FrameLayout cast throws ClassCastException
      // for a root of another type.
      return new ChildFragmentNoChildBinding((FrameLayout) rootView, btnAddChild, headerNochild,
          txtNosonography);
    }
    // Turns the saved id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
