/*
 * Binds the join_full_membership_header layout: inflate builds the views and bind finds nineteen
 * children by id beneath the root LinearLayout, two buttons, eight EditText fields, eight
 * TextViews and one LinearLayout. bind checks every lookup before building the object, so all
 * public fields are non-null once construction succeeds. The first id not found aborts with a
 * NullPointerException carrying its resource name. Reading or validating what the EditText fields
 * hold is left to whoever uses the binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class JoinFullMembershipHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final and set once in the constructor; each field holds the view found under the same
   * name in snake_case, e.g. btnIdCheck comes from btn_id_check.
   */
  @NonNull
  public final Button btnIdCheck;

  @NonNull
  public final Button btnSearchZip;

  @NonNull
  public final EditText etxtAddress1;

  @NonNull
  public final EditText etxtAddress2;

  @NonNull
  public final EditText etxtEmail;

  @NonNull
  public final EditText etxtId;

  @NonNull
  public final EditText etxtNickname;

  @NonNull
  public final EditText etxtPw;

  @NonNull
  public final EditText etxtPwconfirm;

  @NonNull
  public final EditText etxtZip;

  /**
   * Typed LinearLayout, so the view under linear_full_membership_term_all_agree_base must be one,
   * or assigning the generic lookup's result fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout linearFullMembershipTermAllAgreeBase;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAddress2;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtFullMembershipTermAllAgree;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtPw;

  @NonNull
  public final TextView txtPwconfirm;

  /**
   * Takes the root and the nineteen views in field order; private, so bind is the only caller and
   * has already ruled out nulls.
   */
  private JoinFullMembershipHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIdCheck, @NonNull Button btnSearchZip, @NonNull EditText etxtAddress1,
      @NonNull EditText etxtAddress2, @NonNull EditText etxtEmail, @NonNull EditText etxtId,
      @NonNull EditText etxtNickname, @NonNull EditText etxtPw, @NonNull EditText etxtPwconfirm,
      @NonNull EditText etxtZip, @NonNull LinearLayout linearFullMembershipTermAllAgreeBase,
      @NonNull TextView txtAddress, @NonNull TextView txtAddress2, @NonNull TextView txtEmail,
      @NonNull TextView txtFullMembershipTermAllAgree, @NonNull TextView txtId,
      @NonNull TextView txtNickname, @NonNull TextView txtPw, @NonNull TextView txtPwconfirm) {
    this.rootView = rootView;
    this.btnIdCheck = btnIdCheck;
    this.btnSearchZip = btnSearchZip;
    this.etxtAddress1 = etxtAddress1;
    this.etxtAddress2 = etxtAddress2;
    this.etxtEmail = etxtEmail;
    this.etxtId = etxtId;
    this.etxtNickname = etxtNickname;
    this.etxtPw = etxtPw;
    this.etxtPwconfirm = etxtPwconfirm;
    this.etxtZip = etxtZip;
    this.linearFullMembershipTermAllAgreeBase = linearFullMembershipTermAllAgreeBase;
    this.txtAddress = txtAddress;
    this.txtAddress2 = txtAddress2;
    this.txtEmail = txtEmail;
    this.txtFullMembershipTermAllAgree = txtFullMembershipTermAllAgree;
    this.txtId = txtId;
    this.txtNickname = txtNickname;
    this.txtPw = txtPw;
    this.txtPwconfirm = txtPwconfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinFullMembershipHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and never attached, so the root receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinFullMembershipHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.join_full_membership_header, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the root is already inside the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static JoinFullMembershipHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Nineteen lookups run in declaration order and stop at the first miss; e.g. if etxt_email is
    // absent, later ids such as etxt_id are never searched and the error names etxt_email only.
    missingId: {
      id = R.id.btn_id_check;
      Button btnIdCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnIdCheck == null) {
        break missingId;
      }

      id = R.id.btn_search_zip;
      Button btnSearchZip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchZip == null) {
        break missingId;
      }

      id = R.id.etxt_address1;
      EditText etxtAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etxtAddress1 == null) {
        break missingId;
      }

      id = R.id.etxt_address2;
      EditText etxtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etxtAddress2 == null) {
        break missingId;
      }

      id = R.id.etxt_email;
      EditText etxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (etxtEmail == null) {
        break missingId;
      }

      id = R.id.etxt_id;
      EditText etxtId = ViewBindings.findChildViewById(rootView, id);
      if (etxtId == null) {
        break missingId;
      }

      id = R.id.etxt_nickname;
      EditText etxtNickname = ViewBindings.findChildViewById(rootView, id);
      if (etxtNickname == null) {
        break missingId;
      }

      id = R.id.etxt_pw;
      EditText etxtPw = ViewBindings.findChildViewById(rootView, id);
      if (etxtPw == null) {
        break missingId;
      }

      id = R.id.etxt_pwconfirm;
      EditText etxtPwconfirm = ViewBindings.findChildViewById(rootView, id);
      if (etxtPwconfirm == null) {
        break missingId;
      }

      id = R.id.etxt_zip;
      EditText etxtZip = ViewBindings.findChildViewById(rootView, id);
      if (etxtZip == null) {
        break missingId;
      }

      id = R.id.linear_full_membership_term_all_agree_base;
      LinearLayout linearFullMembershipTermAllAgreeBase = ViewBindings.findChildViewById(rootView, id);
      if (linearFullMembershipTermAllAgreeBase == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_address2;
      TextView txtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress2 == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_full_membership_term_all_agree;
      TextView txtFullMembershipTermAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtFullMembershipTermAllAgree == null) {
        break missingId;
      }

      id = R.id.txt_id;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      TextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      id = R.id.txt_pw;
      TextView txtPw = ViewBindings.findChildViewById(rootView, id);
      if (txtPw == null) {
        break missingId;
      }

      id = R.id.txt_pwconfirm;
      TextView txtPwconfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtPwconfirm == null) {
        break missingId;
      }

      // Reached only after all nineteen checks passed; the root cast needs the layout's top view
      // to be a LinearLayout.
      return new JoinFullMembershipHeaderBinding((LinearLayout) rootView, btnIdCheck, btnSearchZip,
          etxtAddress1, etxtAddress2, etxtEmail, etxtId, etxtNickname, etxtPw, etxtPwconfirm,
          etxtZip, linearFullMembershipTermAllAgreeBase, txtAddress, txtAddress2, txtEmail,
          txtFullMembershipTermAllAgree, txtId, txtNickname, txtPw, txtPwconfirm);
    }
    // getResourceName resolves the saved id to a full name such as com.zalvivo:id/etxt_email, and
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that wants to catch it must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
