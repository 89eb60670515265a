/*
 * Binds the shopping-order layout, exposing a card, a close image, a progress bar, two relative
 * layouts, the root LinearLayout and two web views. inflate builds the tree and hands its root to
 * bind. bind finds each child by ID in order and fails fast with the name of the first missing
 * one. Any successful holder therefore has every field non-null.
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

public final class CeventShoppingOrderBinding implements ViewBinding {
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
   * Not a separate child: bind fills it with the cast root view, so it and getRoot() are
   * identical.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView wvOptionDetail;

  @NonNull
  public final WebView wvShoppingOrderContents;

  /**
   * Reached only from bind once all seven ID lookups have returned views.
   */
  private CeventShoppingOrderBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivCloseOption, @NonNull ProgressBar pbWebLoding,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlOptionView,
      @NonNull LinearLayout rootLayout, @NonNull WebView wvOptionDetail,
      @NonNull WebView wvShoppingOrderContents) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCloseOption = ivCloseOption;
    this.pbWebLoding = pbWebLoding;
    this.rlContainer = rlContainer;
    this.rlOptionView = rlOptionView;
    this.rootLayout = rootLayout;
    this.wvOptionDetail = wvOptionDetail;
    this.wvShoppingOrderContents = wvShoppingOrderContents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CeventShoppingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CeventShoppingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.cevent_shopping_order, parent, false);
    // Attaching by hand here needs parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CeventShoppingOrderBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error after the block can name it.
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

      // Direct cast of the root with no lookup; a non-LinearLayout root throws ClassCastException
      // here instead of reaching the missing-ID message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.wv_option_detail;
      WebView wvOptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvOptionDetail == null) {
        break missingId;
      }

      id = R.id.wv_shopping_order_contents;
      WebView wvShoppingOrderContents = ViewBindings.findChildViewById(rootView, id);
      if (wvShoppingOrderContents == null) {
        break missingId;
      }

      return new CeventShoppingOrderBinding((LinearLayout) rootView, cardView, ivCloseOption,
          pbWebLoding, rlContainer, rlOptionView, rootLayout, wvOptionDetail, wvShoppingOrderContents);
    }
    // Runs only after a break; e.g. a layout lacking iv_close_option stops after card_view, leaves
    // id at R.id.iv_close_option, and reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
