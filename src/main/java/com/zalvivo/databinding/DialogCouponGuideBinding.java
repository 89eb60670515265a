/*
 * Binds the coupon guide dialog layout to typed fields: two buttons, a close image button, and the
 * LinearLayout root, which is also exposed as llRoot. Callers either call inflate, which builds
 * the view tree and passes it to bind, or call bind directly on an existing tree. bind looks up
 * each child in a fixed order and throws at the first one it cannot find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogCouponGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMoveToCoupon;

  @NonNull
  public final Button btnMoveToShopping;

  @NonNull
  public final ImageButton btnTopClose;

  /**
   * llRoot is the root view itself, not a separate child, so it and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout llRoot;

  private DialogCouponGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMoveToCoupon, @NonNull Button btnMoveToShopping,
      @NonNull ImageButton btnTopClose, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.btnMoveToCoupon = btnMoveToCoupon;
    this.btnMoveToShopping = btnMoveToShopping;
    this.btnTopClose = btnTopClose;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so the parent only supplies layout params, and the
    // root is added by hand below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_coupon_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_move_to_coupon;
      Button btnMoveToCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToCoupon == null) {
        break missingId;
      }

      id = R.id.btn_move_to_shopping;
      Button btnMoveToShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToShopping == null) {
        break missingId;
      }

      id = R.id.btn_top_close;
      ImageButton btnTopClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTopClose == null) {
        break missingId;
      }

      // No lookup is needed here. The cast throws ClassCastException if the inflated root is not a
      // LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new DialogCouponGuideBinding((LinearLayout) rootView, btnMoveToCoupon,
          btnMoveToShopping, btnTopClose, llRoot);
    }
    // id still holds the lookup that failed. For example, if only btn_move_to_shopping is absent,
    // the coupon button is found, the break happens at the second check and that name is reported,
    // and btn_top_close is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
