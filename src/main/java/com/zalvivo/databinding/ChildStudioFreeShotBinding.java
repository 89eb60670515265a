/*
 * Binds the child_studio_free_shot layout's views to typed fields: three buttons, a progress bar,
 * two text views and a web view under a LinearLayout root. Either inflate overload builds the
 * layout, adds it to the parent if asked, and hands the root to bind. bind looks up each required
 * child by id and returns a binding holding all of them. If any lookup fails, bind throws a
 * NullPointerException naming that id's resource, so a binding never holds a null field.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once.
 */
public final class ChildStudioFreeShotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApplyVideo;

  @NonNull
  public final Button btnNotApplyVideo;

  @NonNull
  public final Button btnOneMonthNotView;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final TextView txtStudioFreeShotAgree;

  @NonNull
  public final TextView txtStudioFreeShotNotAgree;

  @NonNull
  public final WebView webviewStudioFreeShotInfo;

  private ChildStudioFreeShotBinding(@NonNull LinearLayout rootView, @NonNull Button btnApplyVideo,
      @NonNull Button btnNotApplyVideo, @NonNull Button btnOneMonthNotView,
      @NonNull ProgressBar pbWebLoding, @NonNull TextView txtStudioFreeShotAgree,
      @NonNull TextView txtStudioFreeShotNotAgree, @NonNull WebView webviewStudioFreeShotInfo) {
    this.rootView = rootView;
    this.btnApplyVideo = btnApplyVideo;
    this.btnNotApplyVideo = btnNotApplyVideo;
    this.btnOneMonthNotView = btnOneMonthNotView;
    this.pbWebLoding = pbWebLoding;
    this.txtStudioFreeShotAgree = txtStudioFreeShotAgree;
    this.txtStudioFreeShotNotAgree = txtStudioFreeShotNotAgree;
    this.webviewStudioFreeShotInfo = webviewStudioFreeShotInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildStudioFreeShotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildStudioFreeShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off, because inflating with attach on would return the parent
    // rather than the layout root; a non-null parent still supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.child_studio_free_shot, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildStudioFreeShotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path with id still
    // holding the failing id, so only a complete set of views reaches the return.
    missingId: {
      id = R.id.btn_apply_video;
      Button btnApplyVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyVideo == null) {
        break missingId;
      }

      id = R.id.btn_not_apply_video;
      Button btnNotApplyVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnNotApplyVideo == null) {
        break missingId;
      }

      id = R.id.btn_one_month_not_view;
      Button btnOneMonthNotView = ViewBindings.findChildViewById(rootView, id);
      if (btnOneMonthNotView == null) {
        break missingId;
      }

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.txt_studio_free_shot_agree;
      TextView txtStudioFreeShotAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtStudioFreeShotAgree == null) {
        break missingId;
      }

      id = R.id.txt_studio_free_shot_not_agree;
      TextView txtStudioFreeShotNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtStudioFreeShotNotAgree == null) {
        break missingId;
      }

      id = R.id.webview_studio_free_shot_info;
      WebView webviewStudioFreeShotInfo = ViewBindings.findChildViewById(rootView, id);
      if (webviewStudioFreeShotInfo == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root; any other view type throws
      // ClassCastException.
      return new ChildStudioFreeShotBinding((LinearLayout) rootView, btnApplyVideo,
          btnNotApplyVideo, btnOneMonthNotView, pbWebLoding, txtStudioFreeShotAgree,
          txtStudioFreeShotNotAgree, webviewStudioFreeShotInfo);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
