/*
 * Wraps the views of the join_phone_authentication layout: a LinearLayout root holding three
 * Buttons, one EditText and one TextView. Both inflate overloads hand the inflated root to bind.
 * Bind resolves the five ids in a fixed order and then either builds the instance or throws,
 * naming the first id not found.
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

public final class JoinPhoneAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnRequestAuth;

  @NonNull
  public final Button btnRequestAuthKey;

  @NonNull
  public final EditText etxtAuthKey;

  @NonNull
  public final TextView txtMessage;

  /**
   * Reached only through bind, which has already checked each argument; the three Button
   * parameters are positional and must stay in the order bind passes them.
   */
  private JoinPhoneAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnRequestAuth, @NonNull Button btnRequestAuthKey,
      @NonNull EditText etxtAuthKey, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRequestAuth = btnRequestAuth;
    this.btnRequestAuthKey = btnRequestAuthKey;
    this.etxtAuthKey = etxtAuthKey;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinPhoneAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinPhoneAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself rather than the
    // parent, which bind needs for its search and cast.
    View root = inflater.inflate(R.layout.join_phone_authentication, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinPhoneAuthenticationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Each lookup sets id first, so after a break id names the failed one. If btn_cancel is found
    // but btn_request_auth is not, the message names btn_request_auth and the remaining three ids
    // are never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; this is checked only
      // after all five lookups succeed.
      return new JoinPhoneAuthenticationBinding((LinearLayout) rootView, btnCancel, btnRequestAuth,
          btnRequestAuthKey, etxtAuthKey, txtMessage);
    }
    // The message carries the full resource name of the missing view, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
