/*
 * Holds typed references to the twenty-two views of the join_service_renewal_header layout under a
 * LinearLayout root: five Buttons, EditText and TextView fields, five RelativeLayouts and a nested
 * LinearLayout. Both inflate overloads pass the inflated root to bind. Bind resolves every id in a
 * fixed order and then either calls the private constructor with all of them or throws, naming the
 * first id not found. Fields are final and set once, so an instance stays tied to the tree it was
 * bound against; binding a fresh tree needs a new call to bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * Callers read the public fields directly; no field can be null, because bind refuses to build an
 * instance when any view is missing.
 */
public final class JoinServiceRenewalHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBirthday;

  @NonNull
  public final Button btnRelation;

  @NonNull
  public final Button btnRequestAddr1;

  @NonNull
  public final Button btnRequestAuthKey;

  @NonNull
  public final Button btnSex;

  /**
   * Typed as TextView, unlike the other etxt fields, which are EditText; only TextView members are
   * reachable through it, and since EditText extends TextView, either kind of view under
   * etxt_addr1 binds.
   */
  @NonNull
  public final TextView etxtAddr1;

  @NonNull
  public final EditText etxtAddr2;

  @NonNull
  public final EditText etxtBabyName;

  @NonNull
  public final EditText etxtPhoneMobile;

  @NonNull
  public final LinearLayout linearServiceRenewalTermAllAgreeBase;

  /**
   * These five fields are typed RelativeLayout, so bind needs a RelativeLayout or a subclass under
   * each of their ids.
   */
  @NonNull
  public final RelativeLayout rlAddr1;

  @NonNull
  public final RelativeLayout rlAddr2;

  @NonNull
  public final RelativeLayout rlBabyBirthday;

  @NonNull
  public final RelativeLayout rlBabyName;

  @NonNull
  public final RelativeLayout rlPhoneAuth;

  @NonNull
  public final TextView txtAddr1;

  @NonNull
  public final TextView txtAddr2;

  @NonNull
  public final TextView txtBabyName;

  @NonNull
  public final TextView txtBirthday;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtPhoneMobile;

  @NonNull
  public final TextView txtServiceRenewalTermAllAgree;

  /**
   * Private and called only at the end of bind with all twenty-two views. Parameters are
   * positional, and runs of one type, such as the seven TextViews at the end, would still compile
   * if reordered, so this order and the call in bind must stay in step.
   */
  private JoinServiceRenewalHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBirthday, @NonNull Button btnRelation, @NonNull Button btnRequestAddr1,
      @NonNull Button btnRequestAuthKey, @NonNull Button btnSex, @NonNull TextView etxtAddr1,
      @NonNull EditText etxtAddr2, @NonNull EditText etxtBabyName, @NonNull EditText etxtPhoneMobile,
      @NonNull LinearLayout linearServiceRenewalTermAllAgreeBase, @NonNull RelativeLayout rlAddr1,
      @NonNull RelativeLayout rlAddr2, @NonNull RelativeLayout rlBabyBirthday,
      @NonNull RelativeLayout rlBabyName, @NonNull RelativeLayout rlPhoneAuth,
      @NonNull TextView txtAddr1, @NonNull TextView txtAddr2, @NonNull TextView txtBabyName,
      @NonNull TextView txtBirthday, @NonNull TextView txtMessage, @NonNull TextView txtPhoneMobile,
      @NonNull TextView txtServiceRenewalTermAllAgree) {
    this.rootView = rootView;
    this.btnBirthday = btnBirthday;
    this.btnRelation = btnRelation;
    this.btnRequestAddr1 = btnRequestAddr1;
    this.btnRequestAuthKey = btnRequestAuthKey;
    this.btnSex = btnSex;
    this.etxtAddr1 = etxtAddr1;
    this.etxtAddr2 = etxtAddr2;
    this.etxtBabyName = etxtBabyName;
    this.etxtPhoneMobile = etxtPhoneMobile;
    this.linearServiceRenewalTermAllAgreeBase = linearServiceRenewalTermAllAgreeBase;
    this.rlAddr1 = rlAddr1;
    this.rlAddr2 = rlAddr2;
    this.rlBabyBirthday = rlBabyBirthday;
    this.rlBabyName = rlBabyName;
    this.rlPhoneAuth = rlPhoneAuth;
    this.txtAddr1 = txtAddr1;
    this.txtAddr2 = txtAddr2;
    this.txtBabyName = txtBabyName;
    this.txtBirthday = txtBirthday;
    this.txtMessage = txtMessage;
    this.txtPhoneMobile = txtPhoneMobile;
    this.txtServiceRenewalTermAllAgree = txtServiceRenewalTermAllAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinServiceRenewalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinServiceRenewalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root for bind to search and cast; with
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.join_service_renewal_header, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a LinearLayout that contains all twenty-two ids; the id checks run first
   * and the cast runs last.
   */
  @NonNull
  public static JoinServiceRenewalHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // A break skips the return and reaches the throw with id still holding the id of the lookup
    // that failed, since each step assigns id before searching.
    missingId: {
      id = R.id.btn_birthday;
      Button btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btn_relation;
      Button btnRelation = ViewBindings.findChildViewById(rootView, id);
      if (btnRelation == null) {
        break missingId;
      }

      id = R.id.btn_request_addr1;
      Button btnRequestAddr1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAddr1 == null) {
        break missingId;
      }

      id = R.id.btn_request_auth_key;
      Button btnRequestAuthKey = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAuthKey == null) {
        break missingId;
      }

      id = R.id.btn_sex;
      Button btnSex = ViewBindings.findChildViewById(rootView, id);
      if (btnSex == null) {
        break missingId;
      }

      id = R.id.etxt_addr1;
      // Looked up as TextView to match the field; an EditText or any other TextView subclass here
      // succeeds, while a view of another type under this id throws ClassCastException at this
      // assignment.
      TextView etxtAddr1 = ViewBindings.findChildViewById(rootView, id);
      if (etxtAddr1 == null) {
        break missingId;
      }

      id = R.id.etxt_addr2;
      EditText etxtAddr2 = ViewBindings.findChildViewById(rootView, id);
      if (etxtAddr2 == null) {
        break missingId;
      }

      id = R.id.etxt_baby_name;
      EditText etxtBabyName = ViewBindings.findChildViewById(rootView, id);
      if (etxtBabyName == null) {
        break missingId;
      }

      id = R.id.etxt_phone_mobile;
      EditText etxtPhoneMobile = ViewBindings.findChildViewById(rootView, id);
      if (etxtPhoneMobile == null) {
        break missingId;
      }

      id = R.id.linear_service_renewal_term_all_agree_base;
      LinearLayout linearServiceRenewalTermAllAgreeBase = ViewBindings.findChildViewById(rootView, id);
      if (linearServiceRenewalTermAllAgreeBase == null) {
        break missingId;
      }

      id = R.id.rl_addr1;
      RelativeLayout rlAddr1 = ViewBindings.findChildViewById(rootView, id);
      if (rlAddr1 == null) {
        break missingId;
      }

      id = R.id.rl_addr2;
      RelativeLayout rlAddr2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAddr2 == null) {
        break missingId;
      }

      // For example, if rl_baby_birthday and txt_birthday were both absent, the search stops here
      // and the message names only rl_baby_birthday; the nine later lookups never run.
      id = R.id.rl_baby_birthday;
      RelativeLayout rlBabyBirthday = ViewBindings.findChildViewById(rootView, id);
      if (rlBabyBirthday == null) {
        break missingId;
      }

      id = R.id.rl_baby_name;
      RelativeLayout rlBabyName = ViewBindings.findChildViewById(rootView, id);
      if (rlBabyName == null) {
        break missingId;
      }

      id = R.id.rl_phone_auth;
      RelativeLayout rlPhoneAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneAuth == null) {
        break missingId;
      }

      id = R.id.txt_addr1;
      TextView txtAddr1 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddr1 == null) {
        break missingId;
      }

      id = R.id.txt_addr2;
      TextView txtAddr2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddr2 == null) {
        break missingId;
      }

      id = R.id.txt_baby_name;
      TextView txtBabyName = ViewBindings.findChildViewById(rootView, id);
      if (txtBabyName == null) {
        break missingId;
      }

      id = R.id.txt_birthday;
      TextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_phone_mobile;
      TextView txtPhoneMobile = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneMobile == null) {
        break missingId;
      }

      id = R.id.txt_service_renewal_term_all_agree;
      TextView txtServiceRenewalTermAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceRenewalTermAllAgree == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all twenty-two lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new JoinServiceRenewalHeaderBinding((LinearLayout) rootView, btnBirthday, btnRelation,
          btnRequestAddr1, btnRequestAuthKey, btnSex, etxtAddr1, etxtAddr2, etxtBabyName,
          etxtPhoneMobile, linearServiceRenewalTermAllAgreeBase, rlAddr1, rlAddr2, rlBabyBirthday,
          rlBabyName, rlPhoneAuth, txtAddr1, txtAddr2, txtBabyName, txtBirthday, txtMessage,
          txtPhoneMobile, txtServiceRenewalTermAllAgree);
    }
    // getResourceName gives the full name in the form package:type/entry; for the case above, it
    // would end in id/rl_baby_birthday.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding, only this NullPointerException with the fixed prefix
    // followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
