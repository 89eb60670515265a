/*
 * Binds the join_ipin_mobile_verified layout: three buttons, two EditText fields and one TextView
 * found by id beneath a root LinearLayout. Both inflate overloads end in bind, which checks all
 * six lookups before calling the private constructor, so a returned instance has no null field.
 * The first missing id aborts binding with a NullPointerException that carries its resource name.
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

public final class JoinIpinMobileVerifiedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIpinNameCheck;

  @NonNull
  public final Button btnIpinOperator;

  @NonNull
  public final Button btnIpinRefreshCaptcha;

  @NonNull
  public final EditText editIpinComfirmCaptcha;

  @NonNull
  public final EditText editIpinPhoneMobile;

  @NonNull
  public final TextView txtIpinDisplayCaptcha;

  /**
   * Takes the root followed by the six children in field order; only bind calls it.
   */
  private JoinIpinMobileVerifiedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIpinNameCheck, @NonNull Button btnIpinOperator,
      @NonNull Button btnIpinRefreshCaptcha, @NonNull EditText editIpinComfirmCaptcha,
      @NonNull EditText editIpinPhoneMobile, @NonNull TextView txtIpinDisplayCaptcha) {
    this.rootView = rootView;
    this.btnIpinNameCheck = btnIpinNameCheck;
    this.btnIpinOperator = btnIpinOperator;
    this.btnIpinRefreshCaptcha = btnIpinRefreshCaptcha;
    this.editIpinComfirmCaptcha = editIpinComfirmCaptcha;
    this.editIpinPhoneMobile = editIpinPhoneMobile;
    this.txtIpinDisplayCaptcha = txtIpinDisplayCaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinIpinMobileVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinIpinMobileVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while inflate
    // still returns this layout's root.
    View root = inflater.inflate(R.layout.join_ipin_mobile_verified, parent, false);
    // When true, parent must be non-null; addView places the root after parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinIpinMobileVerifiedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Order matters only for the error: if both btn_ipin_operator and edit_ipin_phone_mobile are
    // missing, the operator button is checked first and is the one reported.
    missingId: {
      id = R.id.btn_ipin_name_check;
      Button btnIpinNameCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnIpinNameCheck == null) {
        break missingId;
      }

      id = R.id.btn_ipin_operator;
      Button btnIpinOperator = ViewBindings.findChildViewById(rootView, id);
      if (btnIpinOperator == null) {
        break missingId;
      }

      id = R.id.btn_ipin_refresh_captcha;
      Button btnIpinRefreshCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (btnIpinRefreshCaptcha == null) {
        break missingId;
      }

      id = R.id.edit_ipin_comfirm_captcha;
      EditText editIpinComfirmCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (editIpinComfirmCaptcha == null) {
        break missingId;
      }

      id = R.id.edit_ipin_phone_mobile;
      EditText editIpinPhoneMobile = ViewBindings.findChildViewById(rootView, id);
      if (editIpinPhoneMobile == null) {
        break missingId;
      }

      id = R.id.txt_ipin_display_captcha;
      TextView txtIpinDisplayCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (txtIpinDisplayCaptcha == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root cast fails with ClassCastException
      // if the layout's top view is another type.
      return new JoinIpinMobileVerifiedBinding((LinearLayout) rootView, btnIpinNameCheck,
          btnIpinOperator, btnIpinRefreshCaptcha, editIpinComfirmCaptcha, editIpinPhoneMobile,
          txtIpinDisplayCaptcha);
    }
    // Resolves the recorded id, e.g. to com.zalvivo:id/txt_ipin_display_captcha when that was the
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
