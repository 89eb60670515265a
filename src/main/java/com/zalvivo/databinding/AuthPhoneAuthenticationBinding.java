/*
 * Wraps the auth_phone_authentication layout, whose root is a LinearLayout. It exposes an inner
 * LinearLayout, two Buttons and two EditTexts found by id. inflate passes the inflated root to
 * bind, which resolves all five ids in a fixed order before calling the private constructor. A
 * missing id aborts with a NullPointerException naming it, so a returned binding never holds a
 * null view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class AuthPhoneAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by the area_auth id, distinct from the root.
   */
  @NonNull
  public final LinearLayout areaAuth;

  @NonNull
  public final Button btnRequestAuth;

  @NonNull
  public final Button btnRequestAuthKey;

  @NonNull
  public final EditText etxtAuthKey;

  @NonNull
  public final EditText etxtPhoneMobile;

  /**
   * Reachable only from bind, which guarantees every argument is non-null.
   */
  private AuthPhoneAuthenticationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaAuth, @NonNull Button btnRequestAuth,
      @NonNull Button btnRequestAuthKey, @NonNull EditText etxtAuthKey,
      @NonNull EditText etxtPhoneMobile) {
    this.rootView = rootView;
    this.areaAuth = areaAuth;
    this.btnRequestAuth = btnRequestAuth;
    this.btnRequestAuthKey = btnRequestAuthKey;
    this.etxtAuthKey = etxtAuthKey;
    this.etxtPhoneMobile = etxtPhoneMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthPhoneAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthPhoneAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root, not the parent, is what bind receives;
    // attaching happens below only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_phone_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthPhoneAuthenticationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The first null lookup breaks out with id still set to that lookup's value; later ids are
    // then never checked.
    missingId: {
      id = R.id.area_auth;
      LinearLayout areaAuth = ViewBindings.findChildViewById(rootView, id);
      if (areaAuth == null) {
        break missingId;
      }

      id = R.id.btn_request_auth;
      Button btnRequestAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAuth == null) {
        break missingId;
      }

      id = R.id.btn_request_auth_key;
      Button btnRequestAuthKey = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAuthKey == null) {
        break missingId;
      }

      id = R.id.etxt_auth_key;
      EditText etxtAuthKey = ViewBindings.findChildViewById(rootView, id);
      if (etxtAuthKey == null) {
        break missingId;
      }

      id = R.id.etxt_phone_mobile;
      EditText etxtPhoneMobile = ViewBindings.findChildViewById(rootView, id);
      if (etxtPhoneMobile == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all five lookups, so a wrong root type is reported
      // only once every child has been found.
      return new AuthPhoneAuthenticationBinding((LinearLayout) rootView, areaAuth, btnRequestAuth,
          btnRequestAuthKey, etxtAuthKey, etxtPhoneMobile);
    }
    // getResourceName renders the failing id in package:type/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
