/*
 * Exposes the view_cevent_variable_region_type layout as typed fields: a LinearLayout root, three
 * Spinners and a TextView. inflate builds the view hierarchy and passes its root to bind. bind
 * finds the children by ID in declaration order and constructs the binding only when all four
 * exist; otherwise it throws with the missing ID's resource name.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewCeventVariableRegionTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner region1;

  @NonNull
  public final Spinner region2;

  @NonNull
  public final Spinner region3;

  @NonNull
  public final TextView txtCeventVariableQuestions;

  private ViewCeventVariableRegionTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner region1, @NonNull Spinner region2, @NonNull Spinner region3,
      @NonNull TextView txtCeventVariableQuestions) {
    this.rootView = rootView;
    this.region1 = region1;
    this.region2 = region2;
    this.region3 = region3;
    this.txtCeventVariableQuestions = txtCeventVariableQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCeventVariableRegionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and attachment off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCeventVariableRegionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cevent_variable_region_type, parent, false);
    // Needs a non-null parent when attachToParent is true. The inflater itself was told not to
    // attach, so this is the only place the root joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCeventVariableRegionTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The Spinners are looked up from region_1 to region_3, so if region_2 and region_3 are both
      // missing, the error names region_2.
      id = R.id.region_1;
      Spinner region1 = ViewBindings.findChildViewById(rootView, id);
      if (region1 == null) {
        break missingId;
      }

      id = R.id.region_2;
      Spinner region2 = ViewBindings.findChildViewById(rootView, id);
      if (region2 == null) {
        break missingId;
      }

      id = R.id.region_3;
      Spinner region3 = ViewBindings.findChildViewById(rootView, id);
      if (region3 == null) {
        break missingId;
      }

      id = R.id.txt_cevent_variable_questions;
      TextView txtCeventVariableQuestions = ViewBindings.findChildViewById(rootView, id);
      if (txtCeventVariableQuestions == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root type; with a different root, this throws
      // ClassCastException after all the children were found.
      return new ViewCeventVariableRegionTypeBinding((LinearLayout) rootView, region1, region2,
          region3, txtCeventVariableQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
