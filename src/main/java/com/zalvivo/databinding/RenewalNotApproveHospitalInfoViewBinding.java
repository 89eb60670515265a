/*
 * Wraps a layout rooted at a LinearLayout and exposes its one named child, also a LinearLayout, as
 * a final field. Both inflate overloads end in bind, which finds that child or throws
 * NullPointerException naming its id.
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

public final class RenewalNotApproveHospitalInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under linear_service_stop_hospitals_list by searching the root's descendants. It is held
   * separately from rootView.
   */
  @NonNull
  public final LinearLayout linearServiceStopHospitalsList;

  private RenewalNotApproveHospitalInfoViewBinding(@NonNull LinearLayout rootView,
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
  public static RenewalNotApproveHospitalInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent drops the root's XML layout parameters, and the returned view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalNotApproveHospitalInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only when attachToParent is true. A null parent in that
    // case makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.renewal_not_approve_hospital_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalNotApproveHospitalInfoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There is a single lookup, so this id is always the one the error path reports.
      id = R.id.linear_service_stop_hospitals_list;
      LinearLayout linearServiceStopHospitalsList = ViewBindings.findChildViewById(rootView, id);
      if (linearServiceStopHospitalsList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RenewalNotApproveHospitalInfoViewBinding((LinearLayout) rootView,
          linearServiceStopHospitalsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
