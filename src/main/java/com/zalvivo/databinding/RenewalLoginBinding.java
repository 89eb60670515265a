/*
 * Wraps the login layout, whose root is a ConstraintLayout, and exposes nineteen descendant views
 * as final fields. These are two EditTexts, five Buttons, four ImageButtons, four Guidelines,
 * three TextViews and one ImageView. Callers inflate through either overload or call bind on an
 * existing root. bind resolves all nineteen ids in a fixed order and builds the instance only when
 * every one is found. The first missing id ends the search and surfaces as a NullPointerException
 * whose message carries that id's resource name.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class RenewalLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etxtId;

  @NonNull
  public final EditText etxtPw;

  @NonNull
  public final Guideline gAllLeft;

  @NonNull
  public final Guideline gAllRight;

  @NonNull
  public final Guideline gSaybebeLogoLeft;

  @NonNull
  public final Guideline gSaybebeLogoRight;

  @NonNull
  public final ImageButton ibLoginGoogle;

  @NonNull
  public final ImageButton ibLoginKakao;

  @NonNull
  public final ImageButton ibLoginMobile;

  @NonNull
  public final ImageButton ibLoginNaver;

  @NonNull
  public final ImageView ivSaybebeLogo;

  /**
   * Despite the tv prefix, this field, tvFindId and tvFindPw are typed Button, so the views under
   * those ids must be Buttons for bind to succeed.
   */
  @NonNull
  public final Button tvDividerFindIdPw;

  @NonNull
  public final Button tvFindId;

  @NonNull
  public final Button tvFindPw;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPw;

  @NonNull
  public final TextView tvUnderSaybebeLogo;

  /**
   * Only bind calls this private constructor, passing views it has already checked for null. The
   * constructor stores them with no further checks.
   */
  private RenewalLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnJoin,
      @NonNull Button btnLogin, @NonNull EditText etxtId, @NonNull EditText etxtPw,
      @NonNull Guideline gAllLeft, @NonNull Guideline gAllRight,
      @NonNull Guideline gSaybebeLogoLeft, @NonNull Guideline gSaybebeLogoRight,
      @NonNull ImageButton ibLoginGoogle, @NonNull ImageButton ibLoginKakao,
      @NonNull ImageButton ibLoginMobile, @NonNull ImageButton ibLoginNaver,
      @NonNull ImageView ivSaybebeLogo, @NonNull Button tvDividerFindIdPw, @NonNull Button tvFindId,
      @NonNull Button tvFindPw, @NonNull TextView tvId, @NonNull TextView tvPw,
      @NonNull TextView tvUnderSaybebeLogo) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.btnLogin = btnLogin;
    this.etxtId = etxtId;
    this.etxtPw = etxtPw;
    this.gAllLeft = gAllLeft;
    this.gAllRight = gAllRight;
    this.gSaybebeLogoLeft = gSaybebeLogoLeft;
    this.gSaybebeLogoRight = gSaybebeLogoRight;
    this.ibLoginGoogle = ibLoginGoogle;
    this.ibLoginKakao = ibLoginKakao;
    this.ibLoginMobile = ibLoginMobile;
    this.ibLoginNaver = ibLoginNaver;
    this.ivSaybebeLogo = ivSaybebeLogo;
    this.tvDividerFindIdPw = tvDividerFindIdPw;
    this.tvFindId = tvFindId;
    this.tvFindPw = tvFindPw;
    this.tvId = tvId;
    this.tvPw = tvPw;
    this.tvUnderSaybebeLogo = tvUnderSaybebeLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent, so the root's XML layout parameters are dropped and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds to parent on request, so the parent's layout
    // parameters still apply. A null parent with attachToParent true throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.renewal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so on a break it names the first missing view. For
    // example, if btn_join and btn_login exist but etxt_id is absent, the message names etxt_id
    // and the remaining sixteen ids are never searched.
    missingId: {
      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.g_all_left;
      Guideline gAllLeft = ViewBindings.findChildViewById(rootView, id);
      if (gAllLeft == null) {
        break missingId;
      }

      id = R.id.g_all_right;
      Guideline gAllRight = ViewBindings.findChildViewById(rootView, id);
      if (gAllRight == null) {
        break missingId;
      }

      id = R.id.g_saybebe_logo_left;
      Guideline gSaybebeLogoLeft = ViewBindings.findChildViewById(rootView, id);
      if (gSaybebeLogoLeft == null) {
        break missingId;
      }

      id = R.id.g_saybebe_logo_right;
      Guideline gSaybebeLogoRight = ViewBindings.findChildViewById(rootView, id);
      if (gSaybebeLogoRight == null) {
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

      id = R.id.iv_saybebe_logo;
      ImageView ivSaybebeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSaybebeLogo == null) {
        break missingId;
      }

      id = R.id.tv_divider_find_id_pw;
      // findChildViewById returns a generic type, so the assignment casts to Button. If the layout
      // puts another widget under this id, that cast throws ClassCastException rather than the
      // missing-view NullPointerException.
      Button tvDividerFindIdPw = ViewBindings.findChildViewById(rootView, id);
      if (tvDividerFindIdPw == null) {
        break missingId;
      }

      id = R.id.tv_find_id;
      Button tvFindId = ViewBindings.findChildViewById(rootView, id);
      if (tvFindId == null) {
        break missingId;
      }

      id = R.id.tv_find_pw;
      Button tvFindPw = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_under_saybebe_logo;
      TextView tvUnderSaybebeLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderSaybebeLogo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nineteen lookups pass. A root of a
      // different type throws ClassCastException here.
      return new RenewalLoginBinding((ConstraintLayout) rootView, btnJoin, btnLogin, etxtId,
          etxtPw, gAllLeft, gAllRight, gSaybebeLogoLeft, gSaybebeLogoRight, ibLoginGoogle,
          ibLoginKakao, ibLoginMobile, ibLoginNaver, ivSaybebeLogo, tvDividerFindIdPw, tvFindId,
          tvFindPw, tvId, tvPw, tvUnderSaybebeLogo);
    }
    // getResourceName gives the package:type/name of the id that failed, and that name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
