/*
 * Binds the not_approve_hospital_view layout, a LinearLayout root with two required TextViews, to
 * final fields. inflate builds the layout and passes it to bind, which finds both text views by
 * id, throws a NullPointerException naming the first missing one, and otherwise returns a binding
 * whose getRoot is the root LinearLayout.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class NotApproveHospitalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtServiceStopHospitalCallnum;

  @NonNull
  public final TextView txtServiceStopHospitalName;

  /**
   * Both fields are TextViews, so bind must pass callnum then name; reversed arguments would
   * compile and swap the fields.
   */
  private NotApproveHospitalViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtServiceStopHospitalCallnum,
      @NonNull TextView txtServiceStopHospitalName) {
    this.rootView = rootView;
    this.txtServiceStopHospitalCallnum = txtServiceStopHospitalCallnum;
    this.txtServiceStopHospitalName = txtServiceStopHospitalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotApproveHospitalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotApproveHospitalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and addView below does the attaching; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.not_approve_hospital_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotApproveHospitalViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If both text views are absent, the break at the first lookup fires and only
    // txt_service_stop_hospital_callnum is named.
    missingId: {
      id = R.id.txt_service_stop_hospital_callnum;
      TextView txtServiceStopHospitalCallnum = ViewBindings.findChildViewById(rootView, R.id.txt_service_stop_hospital_callnum);
      if (txtServiceStopHospitalCallnum == null) {
        break missingId;
      }

      id = R.id.txt_service_stop_hospital_name;
      TextView txtServiceStopHospitalName = ViewBindings.findChildViewById(rootView, R.id.txt_service_stop_hospital_name);
      if (txtServiceStopHospitalName == null) {
        break missingId;
      }

      return new NotApproveHospitalViewBinding((LinearLayout) rootView,
          txtServiceStopHospitalCallnum, txtServiceStopHospitalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
