/*
 * Binds the reset-password screen from R.layout.find_pw, exposing 14 typed child views: five
 * buttons, the ID and name inputs, three containers and four text views. inflate always inflates
 * without attaching, optionally adds the root to the given parent, and then calls bind. bind finds
 * the views one by one in declaration order and, at the first one that is absent, stops and throws
 * a NullPointerException carrying that view's resource name. The private constructor runs only
 * after all 14 lookups succeed.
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

public final class FindPwBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is the same object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuthSms;

  @NonNull
  public final Button btnIpinResetPw;

  @NonNull
  public final Button btnPhoneResetPw;

  @NonNull
  public final Button btnSearchPw;

  @NonNull
  public final Button btnSendTempPw;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llCustomerCenter;

  @NonNull
  public final LinearLayout llSearchId;

  @NonNull
  public final LinearLayout llSearchResult;

  @NonNull
  public final TextView tvCallCustomCenter;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResultPw;

  /**
   * Stores the references that bind has already verified as non-null; it is not reachable from
   * outside the class.
   */
  private FindPwBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuthSms,
      @NonNull Button btnIpinResetPw, @NonNull Button btnPhoneResetPw, @NonNull Button btnSearchPw,
      @NonNull Button btnSendTempPw, @NonNull EditText etId, @NonNull EditText etName,
      @NonNull LinearLayout llCustomerCenter, @NonNull LinearLayout llSearchId,
      @NonNull LinearLayout llSearchResult, @NonNull TextView tvCallCustomCenter,
      @NonNull TextView tvId, @NonNull TextView tvName, @NonNull TextView tvResultPw) {
    this.rootView = rootView;
    this.btnAuthSms = btnAuthSms;
    this.btnIpinResetPw = btnIpinResetPw;
    this.btnPhoneResetPw = btnPhoneResetPw;
    this.btnSearchPw = btnSearchPw;
    this.btnSendTempPw = btnSendTempPw;
    this.etId = etId;
    this.etName = etName;
    this.llCustomerCenter = llCustomerCenter;
    this.llSearchId = llSearchId;
    this.llSearchResult = llSearchResult;
    this.tvCallCustomCenter = tvCallCustomCenter;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvResultPw = tvResultPw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindPwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, parent.addView is called
   * on it.
   */
  @NonNull
  public static FindPwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation makes the return value the layout root, which bind needs;
    // attaching, when asked for, happens right after.
    View root = inflater.inflate(R.layout.find_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any of the 14 IDs makes this throw at inflation time.
    return bind(root);
  }

  /**
   * Can also wrap a root that was inflated elsewhere; the lookups search only beneath rootView.
   */
  @NonNull
  public static FindPwBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Any break from this block carries id to the error path; falling out of it normally is
    // impossible because the block ends in return.
    missingId: {
      // The ID is recorded before each lookup, so the value at the break identifies the view that
      // was not found.
      id = R.id.btn_auth_sms;
      Button btnAuthSms = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthSms == null) {
        // Example: if btn_auth_sms is missing, this is the first check and the error names it,
        // even if other IDs are missing too.
        break missingId;
      }

      id = R.id.btn_ipin_reset_pw;
      Button btnIpinResetPw = ViewBindings.findChildViewById(rootView, id);
      if (btnIpinResetPw == null) {
        break missingId;
      }

      id = R.id.btn_phone_reset_pw;
      Button btnPhoneResetPw = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneResetPw == null) {
        break missingId;
      }

      id = R.id.btn_search_pw;
      Button btnSearchPw = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchPw == null) {
        break missingId;
      }

      id = R.id.btn_send_temp_pw;
      Button btnSendTempPw = ViewBindings.findChildViewById(rootView, id);
      if (btnSendTempPw == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_customer_center;
      LinearLayout llCustomerCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerCenter == null) {
        break missingId;
      }

      id = R.id.ll_search_id;
      LinearLayout llSearchId = ViewBindings.findChildViewById(rootView, id);
      if (llSearchId == null) {
        break missingId;
      }

      id = R.id.ll_search_result;
      LinearLayout llSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_call_custom_center;
      TextView tvCallCustomCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCallCustomCenter == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_result_pw;
      TextView tvResultPw = ViewBindings.findChildViewById(rootView, id);
      if (tvResultPw == null) {
        break missingId;
      }

      // At this point every lookup returned a view; the root must still be a LinearLayout or the
      // cast throws.
      return new FindPwBinding((LinearLayout) rootView, btnAuthSms, btnIpinResetPw, btnPhoneResetPw,
          btnSearchPw, btnSendTempPw, etId, etName, llCustomerCenter, llSearchId, llSearchResult,
          tvCallCustomCenter, tvId, tvName, tvResultPw);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
