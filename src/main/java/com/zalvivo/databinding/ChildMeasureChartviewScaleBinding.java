/*
 * Binds the child_measure_chartview_scale layout: a HorizontalScrollView root holding two
 * FrameLayout areas and two plot views. bind finds the areas, then finds each plot by id and wraps
 * it in a ChildMeasureXyplotBinding, whose bind only checks for null and casts the view to XYPlot.
 * The inflate overloads inflate the layout unattached and pass its root to bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the {@code child_measure_chartview_scale.xml} layout.
 */
public final class ChildMeasureChartviewScaleBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final FrameLayout areaChart1;

  @NonNull
  public final FrameLayout areaChart2;

  /**
   * Nested binding for the first plot; its getRoot is the XYPlot found under the chart1 id.
   */
  @NonNull
  public final ChildMeasureXyplotBinding chart1;

  @NonNull
  public final ChildMeasureXyplotBinding chart2;

  private ChildMeasureChartviewScaleBinding(@NonNull HorizontalScrollView rootView,
      @NonNull FrameLayout areaChart1, @NonNull FrameLayout areaChart2,
      @NonNull ChildMeasureXyplotBinding chart1, @NonNull ChildMeasureXyplotBinding chart2) {
    this.rootView = rootView;
    this.areaChart1 = areaChart1;
    this.areaChart2 = areaChart2;
    this.chart1 = chart1;
    this.chart2 = chart2;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMeasureChartviewScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildMeasureChartviewScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_measure_chartview_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildMeasureChartviewScaleBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.area_chart1;
      FrameLayout areaChart1 = ViewBindings.findChildViewById(rootView, id);
      if (areaChart1 == null) {
        break missingId;
      }

      id = R.id.area_chart2;
      FrameLayout areaChart2 = ViewBindings.findChildViewById(rootView, id);
      if (areaChart2 == null) {
        break missingId;
      }

      // chart1 is taken as a plain View because it is handed to the nested binding rather than
      // stored. ChildMeasureXyplotBinding.bind then requires that view to be an XYPlot and throws
      // ClassCastException otherwise.
      id = R.id.chart1;
      View chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }
      // chart1 is bound before chart2 is looked up, so a chart1 of the wrong type throws before a
      // missing chart2 can be reported.
      ChildMeasureXyplotBinding binding_chart1 = ChildMeasureXyplotBinding.bind(chart1);

      id = R.id.chart2;
      View chart2 = ViewBindings.findChildViewById(rootView, id);
      if (chart2 == null) {
        break missingId;
      }
      ChildMeasureXyplotBinding binding_chart2 = ChildMeasureXyplotBinding.bind(chart2);

      // The root must be a HorizontalScrollView for this cast to succeed; the areas being
      // FrameLayouts does not check it.
      return new ChildMeasureChartviewScaleBinding((HorizontalScrollView) rootView, areaChart1,
          areaChart2, binding_chart1, binding_chart2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
