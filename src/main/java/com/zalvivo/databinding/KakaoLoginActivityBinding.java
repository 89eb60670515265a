/*
 * Wraps the kakao_login_activity layout, whose RelativeLayout root appears twice: through getRoot
 * and as activityLoginActivity. Beside it sits the single LoginButton child found by id. inflate
 * builds the tree and passes it to bind. bind throws a NullPointerException naming the id when the
 * button is missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.usermgmt.LoginButton;
import com.zalvivo.R;

public final class KakaoLoginActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityLoginActivity;

  @NonNull
  public final LoginButton loginButtonActivity;

  private KakaoLoginActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityLoginActivity, @NonNull LoginButton loginButtonActivity) {
    this.rootView = rootView;
    this.activityLoginActivity = activityLoginActivity;
    this.loginButtonActivity = loginButtonActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KakaoLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only contributes layout parameters. With attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.kakao_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoLoginActivityBinding bind(@NonNull View rootView) {
    // The root itself fills this field, so activityLoginActivity and getRoot return the same
    // object. This cast runs before the lookup, so a root of another type throws
    // ClassCastException even when the button is present.
    RelativeLayout activityLoginActivity = (RelativeLayout) rootView;

    LoginButton loginButtonActivity = ViewBindings.findChildViewById(rootView, R.id.login_button_activity);
    if (loginButtonActivity == null) {
      String missingId = rootView.getResources().getResourceName(R.id.login_button_activity);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    return new KakaoLoginActivityBinding((RelativeLayout) rootView, activityLoginActivity,
        loginButtonActivity);
  }
}
