/*
 * Binds the dialog_sono_alert layout: a LinearLayout root with an ImageView, an inner LinearLayout
 * and two TextViews. inflate creates the tree and passes its root to bind, which finds the
 * children by id and builds the instance, or throws naming the first id not found. The root is
 * exposed twice, through getRoot and through llRoot.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogSonoAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final LinearLayout llHospitalList;

  /**
   * Same object as rootView. bind sets it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvPopupDesc;

  @NonNull
  public final TextView tvPopupTitle;

  private DialogSonoAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnConfirm,
      @NonNull LinearLayout llHospitalList, @NonNull LinearLayout llRoot,
      @NonNull TextView tvPopupDesc, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llHospitalList = llHospitalList;
    this.llRoot = llRoot;
    this.tvPopupDesc = tvPopupDesc;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSonoAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSonoAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_sono_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSonoAlertBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_hospital_list;
      LinearLayout llHospitalList = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalList == null) {
        break missingId;
      }

      // No id is assigned for this step because no lookup happens. A root that is not a
      // LinearLayout throws ClassCastException here, before the two TextView lookups run.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_popup_desc;
      TextView tvPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupDesc == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      return new DialogSonoAlertBinding((LinearLayout) rootView, btnConfirm, llHospitalList, llRoot,
          tvPopupDesc, tvPopupTitle);
    }
    // Example: if tv_popup_title is missing, btn_confirm, ll_hospital_list and tv_popup_desc were
    // found, so id holds R.id.tv_popup_title when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
