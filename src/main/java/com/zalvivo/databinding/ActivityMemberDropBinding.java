/*
 * Gives typed access to the views of the activity_member_drop layout, whose root is a ScrollView.
 * Both inflate methods build the view tree and hand its root to bind. bind looks up fourteen child
 * views by id in a fixed order and passes them to the private constructor, and the resulting
 * object only stores those references and returns the root from getRoot. If any lookup fails, bind
 * throws instead of returning a partly filled binding, so every public field is non-null once an
 * instance exists.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ActivityMemberDropBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ScrollView so callers can use it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView btnGoogleConnect;

  @NonNull
  public final ImageView btnKakaoConnect;

  @NonNull
  public final Button btnMemberDrop;

  @NonNull
  public final ImageView btnNaverConnect;

  @NonNull
  public final EditText etPw;

  @NonNull
  public final LinearLayout llMemberDropIdPw;

  @NonNull
  public final LinearLayout llMemberSns;

  @NonNull
  public final LinearLayout llMemberSnsGoogle;

  @NonNull
  public final LinearLayout llMemberSnsKakao;

  @NonNull
  public final LinearLayout llMemberSnsNaver;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPw;

  /**
   * Private, so instances come only from bind after every view has been found; the arguments are
   * stored as given with no further checks.
   */
  private ActivityMemberDropBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull ImageView btnGoogleConnect, @NonNull ImageView btnKakaoConnect,
      @NonNull Button btnMemberDrop, @NonNull ImageView btnNaverConnect, @NonNull EditText etPw,
      @NonNull LinearLayout llMemberDropIdPw, @NonNull LinearLayout llMemberSns,
      @NonNull LinearLayout llMemberSnsGoogle, @NonNull LinearLayout llMemberSnsKakao,
      @NonNull LinearLayout llMemberSnsNaver, @NonNull TextView tvDesc, @NonNull TextView tvId,
      @NonNull TextView tvPw) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGoogleConnect = btnGoogleConnect;
    this.btnKakaoConnect = btnKakaoConnect;
    this.btnMemberDrop = btnMemberDrop;
    this.btnNaverConnect = btnNaverConnect;
    this.etPw = etPw;
    this.llMemberDropIdPw = llMemberDropIdPw;
    this.llMemberSns = llMemberSns;
    this.llMemberSnsGoogle = llMemberSnsGoogle;
    this.llMemberSnsKakao = llMemberSnsKakao;
    this.llMemberSnsNaver = llMemberSnsNaver;
    this.tvDesc = tvDesc;
    this.tvId = tvId;
    this.tvPw = tvPw;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberDropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params have no container type to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberDropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. Passing parent still lets the root's layout params be built for that parent's
    // type, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_member_drop, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberDropBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it, with id
    // still holding the id that failed; the return inside the block is the only way out without
    // throwing.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below the root and returns null when nothing matches. The
      // result is cast to the declared type on assignment, so a view of another class under this
      // id fails with ClassCastException instead of reaching the null check.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_google_connect;
      ImageView btnGoogleConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleConnect == null) {
        break missingId;
      }

      id = R.id.btn_kakao_connect;
      ImageView btnKakaoConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnKakaoConnect == null) {
        break missingId;
      }

      id = R.id.btn_member_drop;
      Button btnMemberDrop = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberDrop == null) {
        break missingId;
      }

      id = R.id.btn_naver_connect;
      ImageView btnNaverConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnNaverConnect == null) {
        break missingId;
      }

      // If et_pw is absent, id is R.id.et_pw at the break, so the message names et_pw; the five
      // views already found before it are dropped.
      id = R.id.et_pw;
      EditText etPw = ViewBindings.findChildViewById(rootView, id);
      if (etPw == null) {
        break missingId;
      }

      id = R.id.ll_member_drop_id_pw;
      LinearLayout llMemberDropIdPw = ViewBindings.findChildViewById(rootView, id);
      if (llMemberDropIdPw == null) {
        break missingId;
      }

      id = R.id.ll_member_sns;
      LinearLayout llMemberSns = ViewBindings.findChildViewById(rootView, id);
      if (llMemberSns == null) {
        break missingId;
      }

      id = R.id.ll_member_sns_google;
      LinearLayout llMemberSnsGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llMemberSnsGoogle == null) {
        break missingId;
      }

      id = R.id.ll_member_sns_kakao;
      LinearLayout llMemberSnsKakao = ViewBindings.findChildViewById(rootView, id);
      if (llMemberSnsKakao == null) {
        break missingId;
      }

      id = R.id.ll_member_sns_naver;
      LinearLayout llMemberSnsNaver = ViewBindings.findChildViewById(rootView, id);
      if (llMemberSnsNaver == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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

      // The cast assumes bind was given the layout's ScrollView root. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityMemberDropBinding((ScrollView) rootView, btnCancel, btnGoogleConnect,
          btnKakaoConnect, btnMemberDrop, btnNaverConnect, etPw, llMemberDropIdPw, llMemberSns,
          llMemberSnsGoogle, llMemberSnsKakao, llMemberSnsNaver, tvDesc, tvId, tvPw);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // shows which XML id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
