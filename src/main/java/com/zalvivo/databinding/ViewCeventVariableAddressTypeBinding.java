/*
 * Gives typed access to the view_cevent_variable_address_type layout: two EditTexts, a nested
 * LinearLayout and two TextViews under a LinearLayout root. Both inflate overloads inflate the
 * layout without attaching it, optionally add it to the parent, then hand it to bind. bind
 * resolves the five children in a fixed order and builds the instance only once all of them are
 * found, so every public field is non-null afterward.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewCeventVariableAddressTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editAddress1;

  @NonNull
  public final EditText editAddress2;

  @NonNull
  public final LinearLayout llApplyAddressBase;

  @NonNull
  public final TextView txtCeventVariableAddressTypeQuestions;

  @NonNull
  public final TextView txtSearchZip;

  private ViewCeventVariableAddressTypeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editAddress1, @NonNull EditText editAddress2,
      @NonNull LinearLayout llApplyAddressBase,
      @NonNull TextView txtCeventVariableAddressTypeQuestions, @NonNull TextView txtSearchZip) {
    this.rootView = rootView;
    this.editAddress1 = editAddress1;
    this.editAddress2 = editAddress2;
    this.llApplyAddressBase = llApplyAddressBase;
    this.txtCeventVariableAddressTypeQuestions = txtCeventVariableAddressTypeQuestions;
    this.txtSearchZip = txtSearchZip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCeventVariableAddressTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCeventVariableAddressTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; when it is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_cevent_variable_address_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCeventVariableAddressTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is reassigned before each one, so on failure it names
      // the first missing view. For example, with edit_address2 absent, edit_address1 succeeds and
      // id stays at R.id.edit_address2.
      id = R.id.edit_address1;
      EditText editAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress1 == null) {
        break missingId;
      }

      id = R.id.edit_address2;
      EditText editAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (editAddress2 == null) {
        break missingId;
      }

      id = R.id.ll_apply_address_base;
      LinearLayout llApplyAddressBase = ViewBindings.findChildViewById(rootView, id);
      if (llApplyAddressBase == null) {
        break missingId;
      }

      id = R.id.txt_cevent_variable_address_type_questions;
      TextView txtCeventVariableAddressTypeQuestions = ViewBindings.findChildViewById(rootView, id);
      if (txtCeventVariableAddressTypeQuestions == null) {
        break missingId;
      }

      id = R.id.txt_search_zip;
      TextView txtSearchZip = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchZip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root element must be that type or a
      // ClassCastException is thrown.
      return new ViewCeventVariableAddressTypeBinding((LinearLayout) rootView, editAddress1,
          editAddress2, llApplyAddressBase, txtCeventVariableAddressTypeQuestions, txtSearchZip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
