/*
 * Binds the login layout to typed view references. Either inflate method builds the tree from
 * R.layout.login, adds it to a parent if asked, and hands the root to bind. bind looks up each
 * required child by ID in a fixed order and stops at the first one it cannot find, throwing with
 * that ID's resource name. If every lookup succeeds, it passes the root and all the views to the
 * private constructor. The result holds only final references, so each field stays tied to the
 * view found at bind time, and getRoot returns the root LinearLayout.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class LoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which meets the ViewBinding contract. It is the same object that
   * was passed to bind, already cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final ImageView btnGoogleGetprofile;

  @NonNull
  public final ImageView btnGoogleUnlink;

  @NonNull
  public final ImageView btnGoogleValidToken;

  /**
   * The two Button fields are the only Button-typed controls here; the other clickable controls
   * are typed ImageView or ImageButton, so listeners and styling calls must match those types.
   */
  @NonNull
  public final Button btnJoin;

  @NonNull
  public final ImageView btnKakaoGetprofile;

  @NonNull
  public final ImageView btnKakaoUnlink;

  @NonNull
  public final ImageView btnKakaoValidToken;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView btnNaverGetprofile;

  @NonNull
  public final ImageView btnNaverUnlink;

  @NonNull
  public final ImageView btnNaverValidToken;

  /**
   * etxtId and etxtPw are the only EditText fields in this binding, so entered text is read
   * through these two references.
   */
  @NonNull
  public final EditText etxtId;

  @NonNull
  public final EditText etxtPw;

  @NonNull
  public final ImageButton ibLoginGoogle;

  @NonNull
  public final ImageButton ibLoginKakao;

  @NonNull
  public final ImageButton ibLoginMobile;

  @NonNull
  public final ImageButton ibLoginNaver;

  @NonNull
  public final LinearLayout llLoginSns;

  @NonNull
  public final TextView tvFindId;

  @NonNull
  public final TextView tvFindPw;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPw;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaInput,
      @NonNull ImageView btnGoogleGetprofile, @NonNull ImageView btnGoogleUnlink,
      @NonNull ImageView btnGoogleValidToken, @NonNull Button btnJoin,
      @NonNull ImageView btnKakaoGetprofile, @NonNull ImageView btnKakaoUnlink,
      @NonNull ImageView btnKakaoValidToken, @NonNull Button btnLogin,
      @NonNull ImageView btnNaverGetprofile, @NonNull ImageView btnNaverUnlink,
      @NonNull ImageView btnNaverValidToken, @NonNull EditText etxtId, @NonNull EditText etxtPw,
      @NonNull ImageButton ibLoginGoogle, @NonNull ImageButton ibLoginKakao,
      @NonNull ImageButton ibLoginMobile, @NonNull ImageButton ibLoginNaver,
      @NonNull LinearLayout llLoginSns, @NonNull TextView tvFindId, @NonNull TextView tvFindPw,
      @NonNull TextView tvId, @NonNull TextView tvPw) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnGoogleGetprofile = btnGoogleGetprofile;
    this.btnGoogleUnlink = btnGoogleUnlink;
    this.btnGoogleValidToken = btnGoogleValidToken;
    this.btnJoin = btnJoin;
    this.btnKakaoGetprofile = btnKakaoGetprofile;
    this.btnKakaoUnlink = btnKakaoUnlink;
    this.btnKakaoValidToken = btnKakaoValidToken;
    this.btnLogin = btnLogin;
    this.btnNaverGetprofile = btnNaverGetprofile;
    this.btnNaverUnlink = btnNaverUnlink;
    this.btnNaverValidToken = btnNaverValidToken;
    this.etxtId = etxtId;
    this.etxtPw = etxtPw;
    this.ibLoginGoogle = ibLoginGoogle;
    this.ibLoginKakao = ibLoginKakao;
    this.ibLoginMobile = ibLoginMobile;
    this.ibLoginNaver = ibLoginNaver;
    this.llLoginSns = llLoginSns;
    this.tvFindId = tvFindId;
    this.tvFindPw = tvFindPw;
    this.tvId = tvId;
    this.tvPw = tvPw;
  }

  /**
   * Returns exactly the view that bind received, with no lookup or copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root gets no layout params from a parent and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed even when attaching. With true, LayoutInflater would return parent instead
    // of the layout's root, and bind would then search the wrong tree. The parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided it is a LinearLayout containing every
   * required ID. A root of another type fails at the cast in the return statement with
   * ClassCastException.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it identifies the view that
    // was not found.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor and reaching the
    // throw below. Lookups run alphabetically by ID name, so if both etxt_id and tv_pw are absent,
    // only etxt_id is reported.
    missingId: {
      id = R.id.area_input;
      // findChildViewById searches the views under rootView, not rootView itself. Its generic
      // result is cast on assignment, so a view with the right ID but the wrong class throws
      // ClassCastException rather than breaking.
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_google_getprofile;
      ImageView btnGoogleGetprofile = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleGetprofile == null) {
        break missingId;
      }

      id = R.id.btn_google_unlink;
      ImageView btnGoogleUnlink = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleUnlink == null) {
        break missingId;
      }

      id = R.id.btn_google_valid_token;
      ImageView btnGoogleValidToken = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleValidToken == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_kakao_getprofile;
      ImageView btnKakaoGetprofile = ViewBindings.findChildViewById(rootView, id);
      if (btnKakaoGetprofile == null) {
        break missingId;
      }

      id = R.id.btn_kakao_unlink;
      ImageView btnKakaoUnlink = ViewBindings.findChildViewById(rootView, id);
      if (btnKakaoUnlink == null) {
        break missingId;
      }

      id = R.id.btn_kakao_valid_token;
      ImageView btnKakaoValidToken = ViewBindings.findChildViewById(rootView, id);
      if (btnKakaoValidToken == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_naver_getprofile;
      ImageView btnNaverGetprofile = ViewBindings.findChildViewById(rootView, id);
      if (btnNaverGetprofile == null) {
        break missingId;
      }

      id = R.id.btn_naver_unlink;
      ImageView btnNaverUnlink = ViewBindings.findChildViewById(rootView, id);
      if (btnNaverUnlink == null) {
        break missingId;
      }

      id = R.id.btn_naver_valid_token;
      ImageView btnNaverValidToken = ViewBindings.findChildViewById(rootView, id);
      if (btnNaverValidToken == null) {
        break missingId;
      }

      id = R.id.etxt_id;
      EditText etxtId = ViewBindings.findChildViewById(rootView, id);
      if (etxtId == null) {
        break missingId;
      }

      id = R.id.etxt_pw;
      EditText etxtPw = ViewBindings.findChildViewById(rootView, id);
      if (etxtPw == null) {
        break missingId;
      }

      id = R.id.ib_login_google;
      ImageButton ibLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ibLoginGoogle == null) {
        break missingId;
      }

      id = R.id.ib_login_kakao;
      ImageButton ibLoginKakao = ViewBindings.findChildViewById(rootView, id);
      if (ibLoginKakao == null) {
        break missingId;
      }

      id = R.id.ib_login_mobile;
      ImageButton ibLoginMobile = ViewBindings.findChildViewById(rootView, id);
      if (ibLoginMobile == null) {
        break missingId;
      }

      id = R.id.ib_login_naver;
      ImageButton ibLoginNaver = ViewBindings.findChildViewById(rootView, id);
      if (ibLoginNaver == null) {
        break missingId;
      }

      id = R.id.ll_login_sns;
      LinearLayout llLoginSns = ViewBindings.findChildViewById(rootView, id);
      if (llLoginSns == null) {
        break missingId;
      }

      id = R.id.tv_find_id;
      TextView tvFindId = ViewBindings.findChildViewById(rootView, id);
      if (tvFindId == null) {
        break missingId;
      }

      id = R.id.tv_find_pw;
      TextView tvFindPw = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPw == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_pw;
      TextView tvPw = ViewBindings.findChildViewById(rootView, id);
      if (tvPw == null) {
        break missingId;
      }

      // Reached only after all 23 lookups return non-null views.
      return new LoginBinding((LinearLayout) rootView, areaInput, btnGoogleGetprofile,
          btnGoogleUnlink, btnGoogleValidToken, btnJoin, btnKakaoGetprofile, btnKakaoUnlink,
          btnKakaoValidToken, btnLogin, btnNaverGetprofile, btnNaverUnlink, btnNaverValidToken,
          etxtId, etxtPw, ibLoginGoogle, ibLoginKakao, ibLoginMobile, ibLoginNaver, llLoginSns,
          tvFindId, tvFindPw, tvId, tvPw);
    }
    // Turns the numeric ID into its resource name so the message is readable. The label and this
    // local share the name missingId without conflict, because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a required view that is absent from the inflated or supplied tree; no partially
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
