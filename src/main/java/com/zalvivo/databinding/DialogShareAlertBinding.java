/*
 * Binds the share alert dialog layout to public final fields. The LinearLayout root holds a close
 * image, a title, a list container and seven share-target rows. inflate creates the tree
 * unattached, attaches it to the parent when asked, and passes it to bind. bind walks the nine
 * child ids in a fixed order and takes the root itself as llRoot. It throws NullPointerException
 * naming the first id not found under the root, so a layout that drops any row fails when bound
 * rather than when that row is first used.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogShareAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The container is only looked up; bind adds no children to it.
   */
  @NonNull
  public final LinearLayout llHospitalList;

  /**
   * The same object as the root, not a child found by id.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * The seven ll_share_ rows are plain LinearLayouts. bind attaches no click listeners, so each
   * row must be wired through these fields after binding.
   */
  @NonNull
  public final LinearLayout llShareCopyUrl;

  @NonNull
  public final LinearLayout llShareFacebook;

  @NonNull
  public final LinearLayout llShareKakao;

  @NonNull
  public final LinearLayout llShareNaver;

  @NonNull
  public final LinearLayout llShareSaybebe;

  @NonNull
  public final LinearLayout llShareSms;

  @NonNull
  public final LinearLayout llShareTwitter;

  @NonNull
  public final TextView tvPopupTitle;

  /**
   * Ten of the twelve parameters are LinearLayout, so a swapped pair in the call from bind would
   * still compile. Keep the argument order in bind matched to this list.
   */
  private DialogShareAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout llHospitalList, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llShareCopyUrl, @NonNull LinearLayout llShareFacebook,
      @NonNull LinearLayout llShareKakao, @NonNull LinearLayout llShareNaver,
      @NonNull LinearLayout llShareSaybebe, @NonNull LinearLayout llShareSms,
      @NonNull LinearLayout llShareTwitter, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llHospitalList = llHospitalList;
    this.llRoot = llRoot;
    this.llShareCopyUrl = llShareCopyUrl;
    this.llShareFacebook = llShareFacebook;
    this.llShareKakao = llShareKakao;
    this.llShareNaver = llShareNaver;
    this.llShareSaybebe = llShareSaybebe;
    this.llShareSms = llShareSms;
    this.llShareTwitter = llShareTwitter;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_share_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll_hospital_list;
      LinearLayout llHospitalList = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalList == null) {
        break missingId;
      }

      // The root is taken between lookups. The cast throws ClassCastException here, before any
      // share row is checked, if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      // Share rows are checked in this order, copy link first. For example, if both ll_share_sms
      // and ll_share_twitter are absent, the message names ll_share_sms.
      id = R.id.ll_share_copy_url;
      LinearLayout llShareCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (llShareCopyUrl == null) {
        break missingId;
      }

      id = R.id.ll_share_facebook;
      LinearLayout llShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llShareFacebook == null) {
        break missingId;
      }

      id = R.id.ll_share_kakao;
      LinearLayout llShareKakao = ViewBindings.findChildViewById(rootView, id);
      if (llShareKakao == null) {
        break missingId;
      }

      id = R.id.ll_share_naver;
      LinearLayout llShareNaver = ViewBindings.findChildViewById(rootView, id);
      if (llShareNaver == null) {
        break missingId;
      }

      id = R.id.ll_share_saybebe;
      LinearLayout llShareSaybebe = ViewBindings.findChildViewById(rootView, id);
      if (llShareSaybebe == null) {
        break missingId;
      }

      id = R.id.ll_share_sms;
      LinearLayout llShareSms = ViewBindings.findChildViewById(rootView, id);
      if (llShareSms == null) {
        break missingId;
      }

      id = R.id.ll_share_twitter;
      LinearLayout llShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (llShareTwitter == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // All nine child lookups have succeeded; only this single construction remains.
      return new DialogShareAlertBinding((LinearLayout) rootView, btnClose, llHospitalList, llRoot,
          llShareCopyUrl, llShareFacebook, llShareKakao, llShareNaver, llShareSaybebe, llShareSms,
          llShareTwitter, tvPopupTitle);
    }
    // id is the last lookup attempted, so the message names exactly one missing view even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
