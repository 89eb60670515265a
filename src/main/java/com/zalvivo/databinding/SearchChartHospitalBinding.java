/*
 * Binds a LinearLayout-rooted search screen: a text field, a button, a custom scroll view and a
 * LinearLayout container. bind finds the four children by id and reuses the root as
 * llSearchChartHopitalRoot. It creates the binding only when every lookup succeeds, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.InteractiveScrollView;

/**
 * A view binding class for the layout file 'search_chart_hospital.xml'.
 */
public final class SearchChartHospitalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etxtSearch;

  @NonNull
  public final InteractiveScrollView isvHospital;

  @NonNull
  public final LinearLayout llHospitalBase;

  /**
   * The same object as the root view, exposed under a second name.
   */
  @NonNull
  public final LinearLayout llSearchChartHopitalRoot;

  private SearchChartHospitalBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etxtSearch, @NonNull InteractiveScrollView isvHospital,
      @NonNull LinearLayout llHospitalBase, @NonNull LinearLayout llSearchChartHopitalRoot) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etxtSearch = etxtSearch;
    this.isvHospital = isvHospital;
    this.llHospitalBase = llHospitalBase;
    this.llSearchChartHopitalRoot = llSearchChartHopitalRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchChartHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchChartHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.search_chart_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchChartHospitalBinding bind(@NonNull View rootView) {
    // Holds whichever id is being looked up, so the message after a break names the first absent
    // view; for example, etxt_search when only the button exists.
    int id;
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etxt_search;
      EditText etxtSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtSearch == null) {
        break missingId;
      }

      id = R.id.isv_hospital;
      InteractiveScrollView isvHospital = ViewBindings.findChildViewById(rootView, id);
      if (isvHospital == null) {
        break missingId;
      }

      id = R.id.ll_hospital_base;
      LinearLayout llHospitalBase = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalBase == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this field, so the cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout llSearchChartHopitalRoot = (LinearLayout) rootView;

      return new SearchChartHospitalBinding((LinearLayout) rootView, btnSearch, etxtSearch,
          isvHospital, llHospitalBase, llSearchChartHopitalRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
