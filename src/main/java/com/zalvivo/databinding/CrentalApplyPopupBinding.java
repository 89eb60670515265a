/*
 * Holds typed references to the views of the crental_apply_popup layout, whose root is a
 * LinearLayout. Callers either use one of the two inflate overloads, which both end in bind, or
 * call bind directly on a view tree that is already inflated. bind looks up each child by resource
 * id in a fixed order and throws on the first one that is absent. Only when every lookup succeeds
 * does it call the private constructor, so every public field of a returned instance is non-null.
 * An instance keeps no state beyond these final references, and getRoot exposes the root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CrentalApplyPopupBinding implements ViewBinding {
  /**
   * Same object as llRoot; getRoot returns it typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaRentalFooter;

  @NonNull
  public final LinearLayout btnEventApply;

  @NonNull
  public final LinearLayout btnEventCancel;

  @NonNull
  public final ImageView btnRentalTitleClose;

  @NonNull
  public final CheckBox checkTermsAgree;

  @NonNull
  public final EditText editApplyCallNum;

  @NonNull
  public final EditText editApplyName;

  @NonNull
  public final ImageView ivNameUnderline;

  @NonNull
  public final ImageView ivPhoneUnderline;

  @NonNull
  public final LinearLayout llCounselTimeBase;

  @NonNull
  public final LinearLayout llNameBase;

  @NonNull
  public final LinearLayout llPhoneBase;

  @NonNull
  public final LinearLayout llPopup;

  /**
   * Refers to the root view itself, not to a child, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTermsBase;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final Spinner spinCounselTime;

  @NonNull
  public final TextView tvRentalApply;

  @NonNull
  public final TextView tvRentalCancel;

  @NonNull
  public final TextView txtRentalApplyTitle;

  @NonNull
  public final TextView txtTermOpenClose;

  @NonNull
  public final TextView txtTermsAgree;

  @NonNull
  public final WebView wvPrivateTermsInfo;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor only stores them.
   */
  private CrentalApplyPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaRentalFooter, @NonNull LinearLayout btnEventApply,
      @NonNull LinearLayout btnEventCancel, @NonNull ImageView btnRentalTitleClose,
      @NonNull CheckBox checkTermsAgree, @NonNull EditText editApplyCallNum,
      @NonNull EditText editApplyName, @NonNull ImageView ivNameUnderline,
      @NonNull ImageView ivPhoneUnderline, @NonNull LinearLayout llCounselTimeBase,
      @NonNull LinearLayout llNameBase, @NonNull LinearLayout llPhoneBase,
      @NonNull LinearLayout llPopup, @NonNull LinearLayout llRoot, @NonNull LinearLayout llTermsBase,
      @NonNull ProgressBar pbWebLoding, @NonNull Spinner spinCounselTime,
      @NonNull TextView tvRentalApply, @NonNull TextView tvRentalCancel,
      @NonNull TextView txtRentalApplyTitle, @NonNull TextView txtTermOpenClose,
      @NonNull TextView txtTermsAgree, @NonNull WebView wvPrivateTermsInfo) {
    this.rootView = rootView;
    this.areaRentalFooter = areaRentalFooter;
    this.btnEventApply = btnEventApply;
    this.btnEventCancel = btnEventCancel;
    this.btnRentalTitleClose = btnRentalTitleClose;
    this.checkTermsAgree = checkTermsAgree;
    this.editApplyCallNum = editApplyCallNum;
    this.editApplyName = editApplyName;
    this.ivNameUnderline = ivNameUnderline;
    this.ivPhoneUnderline = ivPhoneUnderline;
    this.llCounselTimeBase = llCounselTimeBase;
    this.llNameBase = llNameBase;
    this.llPhoneBase = llPhoneBase;
    this.llPopup = llPopup;
    this.llRoot = llRoot;
    this.llTermsBase = llTermsBase;
    this.pbWebLoding = pbWebLoding;
    this.spinCounselTime = spinCounselTime;
    this.tvRentalApply = tvRentalApply;
    this.tvRentalCancel = tvRentalCancel;
    this.txtRentalApplyTitle = txtRentalApplyTitle;
    this.txtTermOpenClose = txtTermOpenClose;
    this.txtTermsAgree = txtTermsAgree;
    this.wvPrivateTermsInfo = wvPrivateTermsInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrentalApplyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that need a parent's LayoutParams are not
    // applied; use the three-argument overload when the view will go into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrentalApplyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: with true, inflate would return parent instead of
    // the layout root, and bind would then search the wrong tree. Passing parent still gives the
    // root layout params from that container.
    View root = inflater.inflate(R.layout.crental_apply_popup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrentalApplyPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out to the throw below with id still holding the failing id, so
    // the error names the first missing view in this lookup order. For example, if ll_popup is
    // absent while every view checked before it exists, id equals R.id.ll_popup at the break and
    // the message names that resource.
    missingId: {
      id = R.id.area_rental_footer;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      LinearLayout areaRentalFooter = ViewBindings.findChildViewById(rootView, id);
      if (areaRentalFooter == null) {
        break missingId;
      }

      id = R.id.btn_event_apply;
      LinearLayout btnEventApply = ViewBindings.findChildViewById(rootView, id);
      if (btnEventApply == null) {
        break missingId;
      }

      id = R.id.btn_event_cancel;
      LinearLayout btnEventCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEventCancel == null) {
        break missingId;
      }

      id = R.id.btn_rental_title_close;
      ImageView btnRentalTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRentalTitleClose == null) {
        break missingId;
      }

      id = R.id.check_terms_agree;
      CheckBox checkTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsAgree == null) {
        break missingId;
      }

      id = R.id.edit_apply_call_num;
      EditText editApplyCallNum = ViewBindings.findChildViewById(rootView, id);
      if (editApplyCallNum == null) {
        break missingId;
      }

      id = R.id.edit_apply_name;
      EditText editApplyName = ViewBindings.findChildViewById(rootView, id);
      if (editApplyName == null) {
        break missingId;
      }

      id = R.id.iv_name_underline;
      ImageView ivNameUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivNameUnderline == null) {
        break missingId;
      }

      id = R.id.iv_phone_underline;
      ImageView ivPhoneUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneUnderline == null) {
        break missingId;
      }

      id = R.id.ll_counsel_time_base;
      LinearLayout llCounselTimeBase = ViewBindings.findChildViewById(rootView, id);
      if (llCounselTimeBase == null) {
        break missingId;
      }

      id = R.id.ll_name_base;
      LinearLayout llNameBase = ViewBindings.findChildViewById(rootView, id);
      if (llNameBase == null) {
        break missingId;
      }

      id = R.id.ll_phone_base;
      LinearLayout llPhoneBase = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneBase == null) {
        break missingId;
      }

      id = R.id.ll_popup;
      LinearLayout llPopup = ViewBindings.findChildViewById(rootView, id);
      if (llPopup == null) {
        break missingId;
      }

      // The root itself backs llRoot, so it is cast rather than looked up among descendants; the
      // cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_terms_base;
      LinearLayout llTermsBase = ViewBindings.findChildViewById(rootView, id);
      if (llTermsBase == null) {
        break missingId;
      }

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.spin_counsel_time;
      Spinner spinCounselTime = ViewBindings.findChildViewById(rootView, id);
      if (spinCounselTime == null) {
        break missingId;
      }

      id = R.id.tv_rental_apply;
      TextView tvRentalApply = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalApply == null) {
        break missingId;
      }

      id = R.id.tv_rental_cancel;
      TextView tvRentalCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalCancel == null) {
        break missingId;
      }

      id = R.id.txt_rental_apply_title;
      TextView txtRentalApplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRentalApplyTitle == null) {
        break missingId;
      }

      id = R.id.txt_term_open_close;
      TextView txtTermOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (txtTermOpenClose == null) {
        break missingId;
      }

      id = R.id.txt_terms_agree;
      TextView txtTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsAgree == null) {
        break missingId;
      }

      id = R.id.wv_private_terms_info;
      WebView wvPrivateTermsInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvPrivateTermsInfo == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the private rootView
      // field.
      return new CrentalApplyPopupBinding((LinearLayout) rootView, areaRentalFooter, btnEventApply,
          btnEventCancel, btnRentalTitleClose, checkTermsAgree, editApplyCallNum, editApplyName,
          ivNameUnderline, ivPhoneUnderline, llCounselTimeBase, llNameBase, llPhoneBase, llPopup,
          llRoot, llTermsBase, pbWebLoding, spinCounselTime, tvRentalApply, tvRentalCancel,
          txtRentalApplyTitle, txtTermOpenClose, txtTermsAgree, wvPrivateTermsInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; it signals a layout that lacks a view
    // this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
