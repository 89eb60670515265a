/*
 * Binds the profile_info layout, whose root is a TableLayout, to seven typed fields: an
 * ImageButton, a TwitterLoginButton and five EditText fields. inflate builds the hierarchy without
 * attaching through the inflater and hands the root to bind. bind checks each id in order and
 * throws on the first absent one, so a returned instance has every field set.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.share.twitter.TwitterLoginButton;

public final class ProfileInfoBinding implements ViewBinding {
  /**
   * getRoot returns this as a TableLayout. bind's cast fixes that type, so a layout root of any
   * other class fails in bind with ClassCastException.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageButton btnFacebookLogin;

  @NonNull
  public final TwitterLoginButton btnTwitterLogin;

  @NonNull
  public final EditText etxtEmail;

  @NonNull
  public final EditText etxtIntroduce;

  @NonNull
  public final EditText etxtName;

  @NonNull
  public final EditText etxtNickname;

  @NonNull
  public final EditText etxtPhone;

  private ProfileInfoBinding(@NonNull TableLayout rootView, @NonNull ImageButton btnFacebookLogin,
      @NonNull TwitterLoginButton btnTwitterLogin, @NonNull EditText etxtEmail,
      @NonNull EditText etxtIntroduce, @NonNull EditText etxtName, @NonNull EditText etxtNickname,
      @NonNull EditText etxtPhone) {
    this.rootView = rootView;
    this.btnFacebookLogin = btnFacebookLogin;
    this.btnTwitterLogin = btnTwitterLogin;
    this.etxtEmail = etxtEmail;
    this.etxtIntroduce = etxtIntroduce;
    this.etxtName = etxtName;
    this.etxtNickname = etxtNickname;
    this.etxtPhone = etxtPhone;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself. With attachToParent true, addView
    // attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Order sets which id is reported: with btn_facebook_login and etxt_phone both absent, the
      // throw names btn_facebook_login.
      id = R.id.btn_facebook_login;
      ImageButton btnFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.btn_twitter_login;
      // findChildViewById is generic, so the cast to TwitterLoginButton happens at this
      // assignment. A view with this id but another class throws ClassCastException instead of
      // breaking to the missing-id message.
      TwitterLoginButton btnTwitterLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitterLogin == null) {
        break missingId;
      }

      id = R.id.etxt_email;
      EditText etxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (etxtEmail == null) {
        break missingId;
      }

      id = R.id.etxt_introduce;
      EditText etxtIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (etxtIntroduce == null) {
        break missingId;
      }

      id = R.id.etxt_name;
      EditText etxtName = ViewBindings.findChildViewById(rootView, id);
      if (etxtName == null) {
        break missingId;
      }

      id = R.id.etxt_nickname;
      EditText etxtNickname = ViewBindings.findChildViewById(rootView, id);
      if (etxtNickname == null) {
        break missingId;
      }

      id = R.id.etxt_phone;
      EditText etxtPhone = ViewBindings.findChildViewById(rootView, id);
      if (etxtPhone == null) {
        break missingId;
      }

      return new ProfileInfoBinding((TableLayout) rootView, btnFacebookLogin, btnTwitterLogin,
          etxtEmail, etxtIntroduce, etxtName, etxtNickname, etxtPhone);
    }
    // getResourceName gives the package-qualified name of id, so the message identifies the
    // missing entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
