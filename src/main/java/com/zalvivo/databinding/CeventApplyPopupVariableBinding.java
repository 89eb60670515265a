/*
 * Holds typed references to the views of the event-apply popup layout: two buttons, the terms
 * checkbox and text, a banner image, three linear layouts, a progress bar, a scroll view and a web
 * view. Both inflate methods build the view tree and hand its root to bind. bind looks up each
 * required child by ID in a fixed order, and either builds the holder or throws an exception
 * naming the first ID it could not find. The references are final, so a holder always points at
 * the tree it was bound to.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CeventApplyPopupVariableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEventApply;

  @NonNull
  public final Button btnEventCancel;

  @NonNull
  public final CheckBox checkTermsAgree;

  @NonNull
  public final ImageView imgEventBanner;

  @NonNull
  public final LinearLayout linearCeventApplyInfoBase;

  @NonNull
  public final LinearLayout llPopup;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final ScrollView scrollVariableEventApplyBase;

  @NonNull
  public final TextView txtTermsAgree;

  @NonNull
  public final WebView wvPrivateTermsInfo;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores the
   * references and checks nothing.
   */
  private CeventApplyPopupVariableBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEventApply, @NonNull Button btnEventCancel,
      @NonNull CheckBox checkTermsAgree, @NonNull ImageView imgEventBanner,
      @NonNull LinearLayout linearCeventApplyInfoBase, @NonNull LinearLayout llPopup,
      @NonNull LinearLayout llRoot, @NonNull ProgressBar pbWebLoding,
      @NonNull ScrollView scrollVariableEventApplyBase, @NonNull TextView txtTermsAgree,
      @NonNull WebView wvPrivateTermsInfo) {
    this.rootView = rootView;
    this.btnEventApply = btnEventApply;
    this.btnEventCancel = btnEventCancel;
    this.checkTermsAgree = checkTermsAgree;
    this.imgEventBanner = imgEventBanner;
    this.linearCeventApplyInfoBase = linearCeventApplyInfoBase;
    this.llPopup = llPopup;
    this.llRoot = llRoot;
    this.pbWebLoding = pbWebLoding;
    this.scrollVariableEventApplyBase = scrollVariableEventApplyBase;
    this.txtTermsAgree = txtTermsAgree;
    this.wvPrivateTermsInfo = wvPrivateTermsInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CeventApplyPopupVariableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CeventApplyPopupVariableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only for layout params and returns the
    // inflated root itself; when attachToRoot is true, the inflater returns the parent instead,
    // and attaching is done by the addView below.
    View root = inflater.inflate(R.layout.cevent_apply_popup_variable, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CeventApplyPopupVariableBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this labeled block; only the return at its end avoids the
    // throw after it.
    missingId: {
      id = R.id.btn_event_apply;
      Button btnEventApply = ViewBindings.findChildViewById(rootView, id);
      if (btnEventApply == null) {
        break missingId;
      }

      id = R.id.btn_event_cancel;
      Button btnEventCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEventCancel == null) {
        break missingId;
      }

      id = R.id.check_terms_agree;
      CheckBox checkTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsAgree == null) {
        break missingId;
      }

      id = R.id.img_event_banner;
      ImageView imgEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgEventBanner == null) {
        break missingId;
      }

      id = R.id.linear_cevent_apply_info_base;
      LinearLayout linearCeventApplyInfoBase = ViewBindings.findChildViewById(rootView, id);
      if (linearCeventApplyInfoBase == null) {
        break missingId;
      }

      id = R.id.ll_popup;
      LinearLayout llPopup = ViewBindings.findChildViewById(rootView, id);
      if (llPopup == null) {
        break missingId;
      }

      // The root is cast, not looked up by ID, so a root that is not a LinearLayout fails here
      // with ClassCastException rather than the missing-view error.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.scroll_variable_event_apply_base;
      ScrollView scrollVariableEventApplyBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollVariableEventApplyBase == null) {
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

      return new CeventApplyPopupVariableBinding((LinearLayout) rootView, btnEventApply,
          btnEventCancel, checkTermsAgree, imgEventBanner, linearCeventApplyInfoBase, llPopup,
          llRoot, pbWebLoding, scrollVariableEventApplyBase, txtTermsAgree, wvPrivateTermsInfo);
    }
    // getResourceName gives the full package:type/name form; e.g. if btn_event_apply is found but
    // btn_event_cancel is not, id still equals R.id.btn_event_cancel and the message names that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
