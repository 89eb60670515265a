/*
 * Binds the link_detail layout: a LinearLayout root containing a CardView, an ImageView, a
 * ProgressBar, two RelativeLayouts and two WebViews, each found by id in bind. The inflate forms
 * build the layout detached and pass its root to bind. bind returns a binding only when all seven
 * children exist, and otherwise throws naming the first missing id. rootLayout is not a child but
 * the root itself, so it is the same object getRoot returns.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class LinkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCloseOption;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlOptionView;

  /**
   * Same object as rootView, stored under a second name; it comes from a cast in bind, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView wvLinkDetail;

  @NonNull
  public final WebView wvOptionDetail;

  private LinkDetailBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivCloseOption, @NonNull ProgressBar pbWebLoding,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlOptionView,
      @NonNull LinearLayout rootLayout, @NonNull WebView wvLinkDetail,
      @NonNull WebView wvOptionDetail) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseOption = ivCloseOption;
    this.pbWebLoding = pbWebLoding;
    this.rlContainer = rlContainer;
    this.rlOptionView = rlOptionView;
    this.rootLayout = rootLayout;
    this.wvLinkDetail = wvLinkDetail;
    this.wvOptionDetail = wvOptionDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root itself; parent is used here only for
    // layout parameters and, when attachToParent is true, for addView below, where it must be
    // non-null.
    View root = inflater.inflate(R.layout.link_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_close_option;
      ImageView ivCloseOption = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOption == null) {
        break missingId;
      }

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

      id = R.id.rl_option_view;
      RelativeLayout rlOptionView = ViewBindings.findChildViewById(rootView, id);
      if (rlOptionView == null) {
        break missingId;
      }

      // The root is taken as rootLayout by casting, not by lookup, so id is not updated and this
      // step never reaches the missing-id path; a root that is not a LinearLayout throws
      // ClassCastException here, before the two WebView lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Example: if wv_link_detail is missing, the five lookups above pass and id becomes
      // R.id.wv_link_detail. The lookup then returns null, so the message names that id and
      // wv_option_detail is never checked.
      id = R.id.wv_link_detail;
      WebView wvLinkDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvLinkDetail == null) {
        break missingId;
      }

      id = R.id.wv_option_detail;
      WebView wvOptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvOptionDetail == null) {
        break missingId;
      }

      return new LinkDetailBinding((LinearLayout) rootView, cardView, ivCloseOption, pbWebLoding,
          rlContainer, rlOptionView, rootLayout, wvLinkDetail, wvOptionDetail);
    }
    // id still holds the value from the failed lookup, since the rootLayout step never writes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
