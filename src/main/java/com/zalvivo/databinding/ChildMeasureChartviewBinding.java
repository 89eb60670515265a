/*
 * Binds the child_measure_chartview layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate always attaches to the
 * parent and then binds the parent, so getRoot returns that parent and the five children are found
 * beneath it. Unlike the other bindings here, there is no parentless inflate and no attachToParent
 * flag.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the {@code child_measure_chartview.xml} layout.
 */
public final class ChildMeasureChartviewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed to inflate, or
   * whatever view was given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ViewFlipper charts;

  @NonNull
  public final Button headsize;

  @NonNull
  public final Button height;

  @NonNull
  public final Button weight;

  private ChildMeasureChartviewBinding(@NonNull View rootView, @NonNull LinearLayout buttons,
      @NonNull ViewFlipper charts, @NonNull Button headsize, @NonNull Button height,
      @NonNull Button weight) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.charts = charts;
    this.headsize = headsize;
    this.height = height;
    this.weight = weight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMeasureChartviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming the parameter, before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to the parent, so the children end up inside
    // parent and bind must search from parent.
    inflater.inflate(R.layout.child_measure_chartview, parent);
    return bind(parent);
  }

  @NonNull
  public static ChildMeasureChartviewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.charts;
      ViewFlipper charts = ViewBindings.findChildViewById(rootView, id);
      if (charts == null) {
        break missingId;
      }

      id = R.id.headsize;
      Button headsize = ViewBindings.findChildViewById(rootView, id);
      if (headsize == null) {
        break missingId;
      }

      id = R.id.height;
      Button height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.weight;
      Button weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      return new ChildMeasureChartviewBinding(rootView, buttons, charts, headsize, height, weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
