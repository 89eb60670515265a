/*
 * Binds the permission_agree_popup layout, a LinearLayout root with eight required children, to
 * final typed fields. inflate creates the layout and hands its root to bind, which looks each
 * child up by id in field order, stops at the first missing one with a NullPointerException naming
 * it, and otherwise builds the binding. The cancel and confirm controls are LinearLayouts, each
 * with a matching TextView field, while the top close control is an ImageButton.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PermissionAgreePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCancel and btnConfirm are typed as LinearLayout; a view under these ids that is not a
   * LinearLayout throws ClassCastException when bind assigns it.
   */
  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final ImageButton btnCloseTop;

  @NonNull
  public final LinearLayout btnConfirm;

  @NonNull
  public final LinearLayout llAlertTitle;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMsg;

  /**
   * Four TextView parameters sit next to each other, so bind's call must match this order exactly
   * or the text views are swapped without a compile error.
   */
  private PermissionAgreePopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull ImageButton btnCloseTop,
      @NonNull LinearLayout btnConfirm, @NonNull LinearLayout llAlertTitle,
      @NonNull TextView tvAlertTitle, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCloseTop = btnCloseTop;
    this.btnConfirm = btnConfirm;
    this.llAlertTitle = llAlertTitle;
    this.tvAlertTitle = tvAlertTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionAgreePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionAgreePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.permission_agree_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionAgreePopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Eight lookups in field order; a break leaves id on the failing one, and later views are not
    // searched.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close_top;
      ImageButton btnCloseTop = ViewBindings.findChildViewById(rootView, R.id.btn_close_top);
      if (btnCloseTop == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      LinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_alert_title;
      LinearLayout llAlertTitle = ViewBindings.findChildViewById(rootView, R.id.ll_alert_title);
      if (llAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, R.id.tv_alert_title);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, R.id.tv_msg);
      if (tvMsg == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported ahead of a wrong
      // root type.
      return new PermissionAgreePopupBinding((LinearLayout) rootView, btnCancel, btnCloseTop,
          btnConfirm, llAlertTitle, tvAlertTitle, tvCancel, tvConfirm, tvMsg);
    }
    // With btn_confirm and tv_msg both missing, only btn_confirm is named, because the checks stop
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
