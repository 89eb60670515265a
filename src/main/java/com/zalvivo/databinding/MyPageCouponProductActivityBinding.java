/*
 * Binds the coupon product screen layout, whose root is a RelativeLayout, to typed references for
 * a Button and a FrameLayout. inflate builds the tree and calls bind, which looks both views up
 * and throws naming the first one missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class MyPageCouponProductActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTopFlot;

  @NonNull
  public final FrameLayout frameCouponProductListBase;

  /**
   * Private; only bind creates instances, after both lookups succeed.
   */
  private MyPageCouponProductActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTopFlot, @NonNull FrameLayout frameCouponProductListBase) {
    this.rootView = rootView;
    this.btnTopFlot = btnTopFlot;
    this.frameCouponProductListBase = frameCouponProductListBase;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPageCouponProductActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPageCouponProductActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value; with true, LayoutInflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.my_page_coupon_product_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPageCouponProductActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported: if both views are missing, btn_top_flot is named.
    missingId: {
      id = R.id.btn_top_flot;
      Button btnTopFlot = ViewBindings.findChildViewById(rootView, id);
      if (btnTopFlot == null) {
        break missingId;
      }

      id = R.id.frame_coupon_product_list_base;
      FrameLayout frameCouponProductListBase = ViewBindings.findChildViewById(rootView, id);
      if (frameCouponProductListBase == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new MyPageCouponProductActivityBinding((RelativeLayout) rootView, btnTopFlot,
          frameCouponProductListBase);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
