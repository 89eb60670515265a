/*
 * Gives typed access to the app_banner_pager_view layout, a FrameLayout root holding a
 * LinearLayout and a WebView. inflate builds the tree without attaching it, optionally adds it to
 * parent, then calls bind. bind finds both children by id, throws naming the first one missing,
 * and otherwise builds an instance whose fields are all non-null.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class AppBannerPagerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llAppBannerClickBase;

  @NonNull
  public final WebView webAppBannerContent;

  private AppBannerPagerViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llAppBannerClickBase, @NonNull WebView webAppBannerContent) {
    this.rootView = rootView;
    this.llAppBannerClickBase = llAppBannerClickBase;
    this.webAppBannerContent = webAppBannerContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBannerPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBannerPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the inflater returns the FrameLayout root, which
    // bind needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.app_banner_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBannerPagerViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both views are absent the message names
    // ll_app_banner_click_base, because it is checked first.
    missingId: {
      id = R.id.ll_app_banner_click_base;
      LinearLayout llAppBannerClickBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerClickBase == null) {
        break missingId;
      }

      id = R.id.web_app_banner_content;
      WebView webAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (webAppBannerContent == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a FrameLayout; other types throw
      // ClassCastException here.
      return new AppBannerPagerViewBinding((FrameLayout) rootView, llAppBannerClickBase,
          webAppBannerContent);
    }
    // id still holds the id whose lookup failed, and getResourceName converts it to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
