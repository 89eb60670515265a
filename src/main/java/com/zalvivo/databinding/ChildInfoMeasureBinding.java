/*
 * Binds the child_info_measure layout, a LinearLayout holding one Button, to a holder exposing
 * that button. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, and then run bind, the single place where the child lookup happens.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the {@code child_info_measure.xml} layout.
 */
public final class ChildInfoMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMeasure;

  private ChildInfoMeasureBinding(@NonNull LinearLayout rootView, @NonNull Button btnMeasure) {
    this.rootView = rootView;
    this.btnMeasure = btnMeasure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildInfoMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildInfoMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the layout's root rather than the parent, so bind
    // receives the view it casts to LinearLayout.
    View root = inflater.inflate(R.layout.child_info_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildInfoMeasureBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_measure;
      Button btnMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasure == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; finding the button does not check the root type.
      return new ChildInfoMeasureBinding((LinearLayout) rootView, btnMeasure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
