/*
 * Wraps the profile_sub_social layout in typed references to three connect buttons, three status
 * images and the root layout. inflate builds the layout and hands its root to bind, and bind can
 * also be called on a tree that already exists. bind checks the six child views in a fixed order
 * and throws on the first missing one, so a returned binding holds no null view. The root is
 * exposed twice, through getRoot and through llSocial.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ProfileSubSocialBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoogleConnect;

  @NonNull
  public final Button btnKakaoConnect;

  @NonNull
  public final Button btnNaverConnect;

  @NonNull
  public final ImageView ivGoogleConnectStatus;

  @NonNull
  public final ImageView ivKakaoConnectStatus;

  @NonNull
  public final ImageView ivNaverConnectStatus;

  /**
   * Same object as rootView, because bind takes the root itself instead of searching for this
   * view.
   */
  @NonNull
  public final LinearLayout llSocial;

  private ProfileSubSocialBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoogleConnect,
      @NonNull Button btnKakaoConnect, @NonNull Button btnNaverConnect,
      @NonNull ImageView ivGoogleConnectStatus, @NonNull ImageView ivKakaoConnectStatus,
      @NonNull ImageView ivNaverConnectStatus, @NonNull LinearLayout llSocial) {
    this.rootView = rootView;
    this.btnGoogleConnect = btnGoogleConnect;
    this.btnKakaoConnect = btnKakaoConnect;
    this.btnNaverConnect = btnNaverConnect;
    this.ivGoogleConnectStatus = ivGoogleConnectStatus;
    this.ivKakaoConnectStatus = ivKakaoConnectStatus;
    this.ivNaverConnectStatus = ivNaverConnectStatus;
    this.llSocial = llSocial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for building layout params during inflation; attaching happens in a
   * separate step, and a true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ProfileSubSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_sub_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubSocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if iv_kakao_connect_status is not found, the three button lookups and the first
    // image lookup have already passed, id holds R.id.iv_kakao_connect_status, and that name ends
    // up in the exception.
    missingId: {
      id = R.id.btn_google_connect;
      Button btnGoogleConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleConnect == null) {
        break missingId;
      }

      id = R.id.btn_kakao_connect;
      Button btnKakaoConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnKakaoConnect == null) {
        break missingId;
      }

      id = R.id.btn_naver_connect;
      Button btnNaverConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnNaverConnect == null) {
        break missingId;
      }

      id = R.id.iv_google_connect_status;
      ImageView ivGoogleConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleConnectStatus == null) {
        break missingId;
      }

      id = R.id.iv_kakao_connect_status;
      ImageView ivKakaoConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivKakaoConnectStatus == null) {
        break missingId;
      }

      id = R.id.iv_naver_connect_status;
      ImageView ivNaverConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNaverConnectStatus == null) {
        break missingId;
      }

      // Not looked up: the root view itself serves as llSocial, so this cast and the one in the
      // constructor call give the same reference and can never produce a missing-view error.
      LinearLayout llSocial = (LinearLayout) rootView;

      return new ProfileSubSocialBinding((LinearLayout) rootView, btnGoogleConnect, btnKakaoConnect,
          btnNaverConnect, ivGoogleConnectStatus, ivKakaoConnectStatus, ivNaverConnectStatus,
          llSocial);
    }
    // Reached only through a break; the resource name of the id that failed is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
