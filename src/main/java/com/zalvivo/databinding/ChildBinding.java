/*
 * Binds the views of the child layout to typed final fields under a RelativeLayout root. This
 * includes a custom FramedImageView and a ViewStub. The inflate overloads create the tree and hand
 * it to bind. bind can also wrap an existing tree. It looks up each child by id in a fixed order
 * and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class ChildBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaCodelist;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout btnCodelist;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox checkPlanningPregnant;

  @NonNull
  public final TextView codeNumber;

  @NonNull
  public final FramedImageView imgPhoto;

  @NonNull
  public final LinearLayout llPlanningPregnant;

  /**
   * Holds the stub found at bind time; because inflating a ViewStub replaces it in the tree, this
   * field keeps pointing at the stub, not at the view it turns into.
   */
  @NonNull
  public final ViewStub stubMeasure;

  @NonNull
  public final TextView txtCodelist;

  @NonNull
  public final TextView txtInfo1;

  @NonNull
  public final TextView txtInfo2;

  @NonNull
  public final TextView txtPlanningPregnant;

  /**
   * Private, reached only from bind. Arguments of the same type (LinearLayout, Button, TextView)
   * can be swapped without a compile error, so keep this order matched with the call in bind.
   */
  private ChildBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout areaCodelist,
      @NonNull LinearLayout bottom, @NonNull LinearLayout btnCodelist, @NonNull Button btnDelete,
      @NonNull Button btnSave, @NonNull CheckBox checkPlanningPregnant,
      @NonNull TextView codeNumber, @NonNull FramedImageView imgPhoto,
      @NonNull LinearLayout llPlanningPregnant, @NonNull ViewStub stubMeasure,
      @NonNull TextView txtCodelist, @NonNull TextView txtInfo1, @NonNull TextView txtInfo2,
      @NonNull TextView txtPlanningPregnant) {
    this.rootView = rootView;
    this.areaCodelist = areaCodelist;
    this.bottom = bottom;
    this.btnCodelist = btnCodelist;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.checkPlanningPregnant = checkPlanningPregnant;
    this.codeNumber = codeNumber;
    this.imgPhoto = imgPhoto;
    this.llPlanningPregnant = llPlanningPregnant;
    this.stubMeasure = stubMeasure;
    this.txtCodelist = txtCodelist;
    this.txtInfo1 = txtInfo1;
    this.txtInfo2 = txtInfo2;
    this.txtPlanningPregnant = txtPlanningPregnant;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so this returns the new root itself; a non-null parent still provides
    // layout params, and the attach happens explicitly below.
    View root = inflater.inflate(R.layout.child, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom, so with area_codelist and txt_info2 both missing the error
      // names area_codelist.
      id = R.id.area_codelist;
      LinearLayout areaCodelist = ViewBindings.findChildViewById(rootView, id);
      if (areaCodelist == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_codelist;
      LinearLayout btnCodelist = ViewBindings.findChildViewById(rootView, id);
      if (btnCodelist == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.check_planning_pregnant;
      CheckBox checkPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (checkPlanningPregnant == null) {
        break missingId;
      }

      id = R.id.code_number;
      TextView codeNumber = ViewBindings.findChildViewById(rootView, id);
      if (codeNumber == null) {
        break missingId;
      }

      id = R.id.img_photo;
      // The found view is cast to FramedImageView; a plain view carrying this id would throw
      // ClassCastException here, not the missing-view error.
      FramedImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.ll_planning_pregnant;
      LinearLayout llPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (llPlanningPregnant == null) {
        break missingId;
      }

      id = R.id.stub_measure;
      // bind must run before this stub is inflated, since an inflated ViewStub leaves the
      // hierarchy and this lookup would then fail with the missing-view error.
      ViewStub stubMeasure = ViewBindings.findChildViewById(rootView, id);
      if (stubMeasure == null) {
        break missingId;
      }

      id = R.id.txt_codelist;
      TextView txtCodelist = ViewBindings.findChildViewById(rootView, id);
      if (txtCodelist == null) {
        break missingId;
      }

      id = R.id.txt_info1;
      TextView txtInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo1 == null) {
        break missingId;
      }

      id = R.id.txt_info2;
      TextView txtInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo2 == null) {
        break missingId;
      }

      id = R.id.txt_planning_pregnant;
      TextView txtPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanningPregnant == null) {
        break missingId;
      }

      // Only reached once all fourteen lookups have returned non-null views.
      return new ChildBinding((RelativeLayout) rootView, areaCodelist, bottom, btnCodelist,
          btnDelete, btnSave, checkPlanningPregnant, codeNumber, imgPhoto, llPlanningPregnant,
          stubMeasure, txtCodelist, txtInfo1, txtInfo2, txtPlanningPregnant);
    }
    // Reached only through a break, so id is the one that failed; getResourceName expands it to
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
