/*
 * Binds the kakao_signup_activity layout. inflate produces the LinearLayout tree, and bind
 * resolves the signup button and then the extra user property view by id into a new holder whose
 * fields never change. A failed lookup ends in a NullPointerException that carries the resource
 * name of the first id not found.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.share.kakao.ExtraUserPropertyLayout;

public final class KakaoSignupActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSignup;

  @NonNull
  public final ExtraUserPropertyLayout extraUserProperty;

  private KakaoSignupActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSignup, @NonNull ExtraUserPropertyLayout extraUserProperty) {
    this.rootView = rootView;
    this.buttonSignup = buttonSignup;
    this.extraUserProperty = extraUserProperty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoSignupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KakaoSignupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Adding the view to it happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kakao_signup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoSignupActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break reports the right view. If both children are
    // absent, buttonSignup is named because it is searched first.
    missingId: {
      id = R.id.buttonSignup;
      Button buttonSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.extra_user_property;
      ExtraUserPropertyLayout extraUserProperty = ViewBindings.findChildViewById(rootView, id);
      if (extraUserProperty == null) {
        break missingId;
      }

      return new KakaoSignupActivityBinding((LinearLayout) rootView, buttonSignup,
          extraUserProperty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
