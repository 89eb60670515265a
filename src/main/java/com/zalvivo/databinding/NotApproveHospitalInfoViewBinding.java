/*
 * Binds the not_approve_hospital_info_view layout, a LinearLayout root with one required child
 * LinearLayout; inflate creates the layout and bind checks for that child, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class NotApproveHospitalInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearServiceStopHospitalsList;

  private NotApproveHospitalInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearServiceStopHospitalsList) {
    this.rootView = rootView;
    this.linearServiceStopHospitalsList = linearServiceStopHospitalsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotApproveHospitalInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotApproveHospitalInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.not_approve_hospital_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotApproveHospitalInfoViewBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block: the id is fixed, so the missing case
    // is handled inline.
    LinearLayout linearServiceStopHospitalsList = ViewBindings.findChildViewById(rootView, R.id.linear_service_stop_hospitals_list);
    if (linearServiceStopHospitalsList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.linear_service_stop_hospitals_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes last, so a missing child is reported before a non-LinearLayout root
    // would throw ClassCastException.
    return new NotApproveHospitalInfoViewBinding((LinearLayout) rootView,
        linearServiceStopHospitalsList);
  }
}
