/*
 * Gives typed access to a LinearLayout-rooted form with two password text fields and a reset
 * button. Callers inflate the layout, or pass an existing root to bind. bind finds the button and
 * both fields by id, in that order, and builds the binding only if all three exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

/**
 * A view binding class for the layout file 'reset_password.xml'.
 */
public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResetPw;

  /**
   * This class neither reads nor compares the two password fields; it only exposes them.
   */
  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etNewPassword2;

  private ResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnResetPw,
      @NonNull EditText etNewPassword, @NonNull EditText etNewPassword2) {
    this.rootView = rootView;
    this.btnResetPw = btnResetPw;
    this.etNewPassword = etNewPassword;
    this.etNewPassword2 = etNewPassword2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent shape the root's layout params, while attaching
    // happens on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // Tracks the id being tried, so after a break out of the block it names the missing view for
    // the error message.
    int id;
    missingId: {
      id = R.id.btn_reset_pw;
      Button btnResetPw = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPw == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password_2;
      EditText etNewPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword2 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or ClassCastException is thrown.
      return new ResetPasswordBinding((LinearLayout) rootView, btnResetPw, etNewPassword,
          etNewPassword2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
