/*
 * Binds the child_measure layout, whose RelativeLayout root holds an add Button, an add area, a
 * MeasureChartView chart and a list view. bind looks up the first three children directly, then
 * binds the list through CommonListview2Binding. It constructs the holder only if all four were
 * found. The inflate overloads inflate the layout unattached and pass its root to bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.MeasureChartView;

/**
 * A view binding class for the {@code child_measure.xml} layout.
 */
public final class ChildMeasureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final LinearLayout areaAdd;

  @NonNull
  public final MeasureChartView chart;

  @NonNull
  public final CommonListview2Binding list;

  private ChildMeasureBinding(@NonNull RelativeLayout rootView, @NonNull Button add,
      @NonNull LinearLayout areaAdd, @NonNull MeasureChartView chart,
      @NonNull CommonListview2Binding list) {
    this.rootView = rootView;
    this.add = add;
    this.areaAdd = areaAdd;
    this.chart = chart;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_measure, parent, false);
    if (attachToParent) {
      // Adding the root here, after inflating with attachToParent false, keeps bind working on the
      // RelativeLayout root rather than on the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildMeasureBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.area_add;
      LinearLayout areaAdd = ViewBindings.findChildViewById(rootView, id);
      if (areaAdd == null) {
        break missingId;
      }

      id = R.id.chart;
      // The generic lookup result is cast to MeasureChartView on assignment, so a different view
      // type under this id would fail with ClassCastException.
      MeasureChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The list is found under the platform id android.R.id.list. Only once it exists is the
      // nested CommonListview2Binding built from it.
      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      CommonListview2Binding binding_list = CommonListview2Binding.bind(list);

      return new ChildMeasureBinding((RelativeLayout) rootView, add, areaAdd, chart, binding_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
