/*
 * Binds the child_measure_xyplot layout, whose root is itself an XYPlot with no child views to
 * look up. bind only checks for null and casts the given view. The inflate overloads inflate the
 * layout unattached and pass its root to bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.androidplot.xy.XYPlot;
import com.zalvivo.R;

/**
 * A view binding class for the {@code child_measure_xyplot.xml} layout.
 */
public final class ChildMeasureXyplotBinding implements ViewBinding {
  @NonNull
  private final XYPlot rootView;

  private ChildMeasureXyplotBinding(@NonNull XYPlot rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public XYPlot getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMeasureXyplotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildMeasureXyplotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_measure_xyplot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildMeasureXyplotBinding bind(@NonNull View rootView) {
    // A null view fails with a message naming the parameter. A non-null view that is not an XYPlot
    // fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChildMeasureXyplotBinding((XYPlot) rootView);
  }
}
