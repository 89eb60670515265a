/*
 * Binds timeline_item_hospital_info to a LinearLayout root with two children: a LinearLayout under
 * ll_hospital_contact_layout and a TextView under tv_expand_hospital_name. inflate builds the tree
 * and passes it to bind, which checks the two IDs in that order and throws naming the first one it
 * cannot find.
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

public final class TimelineItemHospitalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHospitalContactLayout;

  @NonNull
  public final TextView tvExpandHospitalName;

  private TimelineItemHospitalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHospitalContactLayout, @NonNull TextView tvExpandHospitalName) {
    this.rootView = rootView;
    this.llHospitalContactLayout = llHospitalContactLayout;
    this.tvExpandHospitalName = tvExpandHospitalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemHospitalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemHospitalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching keeps the layout root as the returned view;
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_item_hospital_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both children are missing, only ll_hospital_contact_layout is reported, since it is checked
   * first and the block exits there.
   */
  @NonNull
  public static TimelineItemHospitalInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.ll_hospital_contact_layout;
      LinearLayout llHospitalContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalContactLayout == null) {
        break missingId;
      }

      id = R.id.tv_expand_hospital_name;
      TextView tvExpandHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandHospitalName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TimelineItemHospitalInfoBinding((LinearLayout) rootView, llHospitalContactLayout,
          tvExpandHospitalName);
    }
    // id names whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
