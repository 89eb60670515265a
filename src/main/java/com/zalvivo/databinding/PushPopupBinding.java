/*
 * Binds the push_popup layout: a close ImageButton, a detail Button, a ProgressBar, a WebView and
 * the root LinearLayout. inflate builds the layout and passes its root to bind, which finds the
 * four child views in order and throws on the first one missing. Both llRoot and the private root
 * field hold the root view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PushPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnDetail;

  /**
   * Same view as rootView; bind does not search for it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final WebView wvPushImg;

  private PushPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnDetail, @NonNull LinearLayout llRoot, @NonNull ProgressBar pbWebLoding,
      @NonNull WebView wvPushImg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDetail = btnDetail;
    this.llRoot = llRoot;
    this.pbWebLoding = pbWebLoding;
    this.wvPushImg = wvPushImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called once inflation
   * and before binding.
   */
  @NonNull
  public static PushPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.push_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If btn_close is absent, the break happens with id still set to R.id.btn_close, before any
    // later view is examined.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // Taken from the root without any check, in between lookups; a root that is not a
      // LinearLayout throws ClassCastException here, before pb_web_loding and wv_push_img are
      // searched.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.wv_push_img;
      WebView wvPushImg = ViewBindings.findChildViewById(rootView, id);
      if (wvPushImg == null) {
        break missingId;
      }

      return new PushPopupBinding((LinearLayout) rootView, btnClose, btnDetail, llRoot, pbWebLoding,
          wvPushImg);
    }
    // Names the first missing id in the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
