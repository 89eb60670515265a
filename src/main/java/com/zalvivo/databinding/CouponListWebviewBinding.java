/*
 * Binds the coupon_list_webview layout: a LinearLayout root with a ProgressBar, a
 * PullToRefreshScrollView from the pulltorefresh library, a RelativeLayout container and a
 * WebView. The inflate overloads create the view unattached and then call bind. bind resolves four
 * children by id and reuses the root itself as rootLayout. The lookup stops at the first absent
 * view, so an instance exists only when all five public fields point at real views.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;

public final class CouponListWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final PullToRefreshScrollView ptrCouponListWebview;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * rootLayout and the private rootView hold the same LinearLayout, so there is no distinct child
   * for it in the layout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView wvCouponList;

  private CouponListWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbWebLoding,
      @NonNull PullToRefreshScrollView ptrCouponListWebview,
      @NonNull RelativeLayout rlContainer, @NonNull LinearLayout rootLayout,
      @NonNull WebView wvCouponList) {
    this.rootView = rootView;
    this.pbWebLoding = pbWebLoding;
    this.ptrCouponListWebview = ptrCouponListWebview;
    this.rlContainer = rlContainer;
    this.rootLayout = rootLayout;
    this.wvCouponList = wvCouponList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponListWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponListWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout's root, and any requested attachment
    // happens separately below.
    View root = inflater.inflate(R.layout.coupon_list_webview, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponListWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, R.id.pb_web_loding);
      if (pbWebLoding == null) {
        id = R.id.pb_web_loding;
        break missingId;
      }
      // The pull-to-refresh view is checked second. If both it and rl_container are missing, only
      // ptr_coupon_list_webview is reported.
      PullToRefreshScrollView ptrCouponListWebview = ViewBindings.findChildViewById(rootView, R.id.ptr_coupon_list_webview);
      if (ptrCouponListWebview == null) {
        id = R.id.ptr_coupon_list_webview;
        break missingId;
      }
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, R.id.rl_container);
      if (rlContainer == null) {
        id = R.id.rl_container;
        break missingId;
      }
      // Taking the root by cast needs no id, so this step cannot trigger the missing-view path. It
      // fails only with ClassCastException on a non-LinearLayout root.
      LinearLayout rootLayout = (LinearLayout) rootView;
      // The WebView is looked up last, after the root has already been cast, so a wrong root type
      // is detected before a missing web view.
      WebView wvCouponList = ViewBindings.findChildViewById(rootView, R.id.wv_coupon_list);
      if (wvCouponList == null) {
        id = R.id.wv_coupon_list;
        break missingId;
      }
      return new CouponListWebviewBinding((LinearLayout) rootView, pbWebLoding,
          ptrCouponListWebview, rlContainer, rootLayout, wvCouponList);
    }
    // The resource name of the failing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
