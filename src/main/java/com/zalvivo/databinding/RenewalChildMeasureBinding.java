/*
 * Wraps the inflated measurement layout, whose root is a RelativeLayout, and exposes its children
 * as final fields, one of which is a nested binding for an included list. Callers either inflate
 * the layout through one of the inflate overloads, which both end in bind, or pass an already
 * inflated root straight to bind. bind resolves each child once in a fixed order. The private
 * constructor only stores what bind found, so an instance is never built with a null field.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.RenewalMeasureChartView;

public final class RenewalChildMeasureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final LinearLayout areaAdd;

  @NonNull
  public final RenewalMeasureChartView chart;

  /**
   * Binding for the included list layout. It is built from the view found under the framework id
   * android.R.id.list, not an app id.
   */
  @NonNull
  public final CommonListview2Binding list;

  @NonNull
  public final LinearLayout llChart;

  @NonNull
  public final Spinner spinnerScaleType;

  private RenewalChildMeasureBinding(@NonNull RelativeLayout rootView, @NonNull Button add,
      @NonNull LinearLayout areaAdd, @NonNull RenewalMeasureChartView chart,
      @NonNull CommonListview2Binding list, @NonNull LinearLayout llChart,
      @NonNull Spinner spinnerScaleType) {
    this.rootView = rootView;
    this.add = add;
    this.areaAdd = areaAdd;
    this.chart = chart;
    this.list = list;
    this.llChart = llChart;
    this.spinnerScaleType = spinnerScaleType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalChildMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout parameters on the root element in the XML are not resolved
    // against any container, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalChildMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, while still passing
    // the parent so its layout parameters apply. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.renewal_child_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalChildMeasureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this block, id
    // holds the first view that is absent. For example, if add and area_add exist but chart does
    // not, the message names chart.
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
      RenewalMeasureChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // The nested binding is built here, before ll_chart is checked, so a missing list is
      // reported ahead of a missing ll_chart.
      CommonListview2Binding binding_list = CommonListview2Binding.bind(list);

      id = R.id.ll_chart;
      LinearLayout llChart = ViewBindings.findChildViewById(rootView, id);
      if (llChart == null) {
        break missingId;
      }

      id = R.id.spinner_scale_type;
      Spinner spinnerScaleType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerScaleType == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type throws ClassCastException here,
      // after every lookup has passed.
      return new RenewalChildMeasureBinding((RelativeLayout) rootView, add, areaAdd, chart,
          binding_list, llChart, spinnerScaleType);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
