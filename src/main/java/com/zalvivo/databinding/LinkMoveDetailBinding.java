/*
 * Binds the views of the link_move_detail layout by the same path as the list item binding.
 * inflate builds the layout and passes its root to bind, which resolves six children in a fixed
 * order before calling the private constructor. llRoot is not looked up: it is the root view
 * itself, so llRoot and getRoot return the same object.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class LinkMoveDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivSaybebe;

  /**
   * Same object as rootView, exposed as a public field so callers can reach the root without
   * calling getRoot.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final WebView wvLinkDetail;

  /**
   * Private and reached only from bind; several parameters share a type, so the argument order
   * there must match this list.
   */
  private LinkMoveDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivForward, @NonNull ImageView ivSaybebe, @NonNull LinearLayout llRoot,
      @NonNull ProgressBar pbWebLoding, @NonNull RelativeLayout rlContainer,
      @NonNull WebView wvLinkDetail) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivForward = ivForward;
    this.ivSaybebe = ivSaybebe;
    this.llRoot = llRoot;
    this.pbWebLoding = pbWebLoding;
    this.rlContainer = rlContainer;
    this.wvLinkDetail = wvLinkDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkMoveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkMoveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the view returned here is the layout root and
    // the attach below happens once.
    View root = inflater.inflate(R.layout.link_move_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkMoveDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_saybebe;
      ImageView ivSaybebe = ViewBindings.findChildViewById(rootView, id);
      if (ivSaybebe == null) {
        break missingId;
      }

      // No lookup and no id update here, because the root is used directly. A non-LinearLayout
      // root fails with ClassCastException at this cast, not with the missing-id error, and id
      // still holds R.id.iv_saybebe.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.wv_link_detail;
      WebView wvLinkDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvLinkDetail == null) {
        break missingId;
      }

      return new LinkMoveDetailBinding((LinearLayout) rootView, ivBack, ivForward, ivSaybebe, llRoot,
          pbWebLoding, rlContainer, wvLinkDetail);
    }
    // Because llRoot never sets id, the message always names one of the six looked-up children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
