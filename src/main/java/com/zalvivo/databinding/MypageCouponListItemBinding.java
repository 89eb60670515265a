/*
 * Turns the mypage_coupon_list_item layout resource into an object that holds typed references to
 * its root LinearLayout and fifteen child views, so callers read views through fields instead of
 * repeating id lookups. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order and hands all of them to the private constructor. A binding is either complete or
 * not made at all: the first child that cannot be found ends bind with a NullPointerException
 * naming that id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class MypageCouponListItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to LinearLayout, so a layout whose top
   * element is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null by construction, like every public view field here, because bind builds an instance
   * only after each lookup has succeeded.
   */
  @NonNull
  public final ImageView imgCouponUseDim;

  @NonNull
  public final ImageView imgCouponUseMessage;

  @NonNull
  public final ImageView imgMyPageCouponStateIcon;

  @NonNull
  public final ImageView ivCouponThumb;

  @NonNull
  public final LinearLayout linearCouponBaseLayout;

  @NonNull
  public final LinearLayout linearCouponListEmptyView;

  @NonNull
  public final LinearLayout linearMyPageCouponStateBase;

  @NonNull
  public final LinearLayout llCouponLayout;

  @NonNull
  public final TextView tvCouponDiscountRate;

  @NonNull
  public final TextView tvCouponDuedate;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvCouponRestore;

  @NonNull
  public final TextView txtCouponThumbReplaceText;

  @NonNull
  public final TextView txtEmptyCouponMessage;

  @NonNull
  public final TextView txtMyPageCouponStateMsg;

  /**
   * Private so that instances come only from bind, the one place that has checked every argument
   * for null.
   */
  private MypageCouponListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCouponUseDim, @NonNull ImageView imgCouponUseMessage,
      @NonNull ImageView imgMyPageCouponStateIcon, @NonNull ImageView ivCouponThumb,
      @NonNull LinearLayout linearCouponBaseLayout,
      @NonNull LinearLayout linearCouponListEmptyView,
      @NonNull LinearLayout linearMyPageCouponStateBase, @NonNull LinearLayout llCouponLayout,
      @NonNull TextView tvCouponDiscountRate, @NonNull TextView tvCouponDuedate,
      @NonNull TextView tvCouponName, @NonNull TextView tvCouponRestore,
      @NonNull TextView txtCouponThumbReplaceText, @NonNull TextView txtEmptyCouponMessage,
      @NonNull TextView txtMyPageCouponStateMsg) {
    this.rootView = rootView;
    this.imgCouponUseDim = imgCouponUseDim;
    this.imgCouponUseMessage = imgCouponUseMessage;
    this.imgMyPageCouponStateIcon = imgMyPageCouponStateIcon;
    this.ivCouponThumb = ivCouponThumb;
    this.linearCouponBaseLayout = linearCouponBaseLayout;
    this.linearCouponListEmptyView = linearCouponListEmptyView;
    this.linearMyPageCouponStateBase = linearMyPageCouponStateBase;
    this.llCouponLayout = llCouponLayout;
    this.tvCouponDiscountRate = tvCouponDiscountRate;
    this.tvCouponDuedate = tvCouponDuedate;
    this.tvCouponName = tvCouponName;
    this.tvCouponRestore = tvCouponRestore;
    this.txtCouponThumbReplaceText = txtCouponThumbReplaceText;
    this.txtEmptyCouponMessage = txtEmptyCouponMessage;
    this.txtMyPageCouponStateMsg = txtMyPageCouponStateMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static MypageCouponListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout parameters from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypageCouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that inflate returns the layout's own root; with true it would
    // return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.mypage_coupon_list_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing id throws with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static MypageCouponListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so after a break the variable names exactly the
      // failed view; if the first two lookups succeed and the third returns null, id still holds
      // R.id.img_my_page_coupon_state_icon.
      id = R.id.img_coupon_use_dim;
      ImageView imgCouponUseDim = ViewBindings.findChildViewById(rootView, id);
      if (imgCouponUseDim == null) {
        break missingId;
      }

      id = R.id.img_coupon_use_message;
      ImageView imgCouponUseMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgCouponUseMessage == null) {
        break missingId;
      }

      id = R.id.img_my_page_coupon_state_icon;
      ImageView imgMyPageCouponStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgMyPageCouponStateIcon == null) {
        break missingId;
      }

      id = R.id.iv_coupon_thumb;
      ImageView ivCouponThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivCouponThumb == null) {
        break missingId;
      }

      id = R.id.linear_coupon_base_layout;
      LinearLayout linearCouponBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearCouponBaseLayout == null) {
        break missingId;
      }

      id = R.id.linear_coupon_list_empty_view;
      LinearLayout linearCouponListEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearCouponListEmptyView == null) {
        break missingId;
      }

      id = R.id.linear_my_page_coupon_state_base;
      LinearLayout linearMyPageCouponStateBase = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageCouponStateBase == null) {
        break missingId;
      }

      id = R.id.ll_coupon_layout;
      LinearLayout llCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCouponLayout == null) {
        break missingId;
      }

      id = R.id.tv_coupon_discount_rate;
      TextView tvCouponDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDiscountRate == null) {
        break missingId;
      }

      id = R.id.tv_coupon_duedate;
      TextView tvCouponDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDuedate == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_coupon_restore;
      TextView tvCouponRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponRestore == null) {
        break missingId;
      }

      id = R.id.txt_coupon_thumb_replace_text;
      TextView txtCouponThumbReplaceText = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponThumbReplaceText == null) {
        break missingId;
      }

      id = R.id.txt_empty_coupon_message;
      TextView txtEmptyCouponMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCouponMessage == null) {
        break missingId;
      }

      id = R.id.txt_my_page_coupon_state_msg;
      TextView txtMyPageCouponStateMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageCouponStateMsg == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since many share a type and a
      // swap would still compile but bind the wrong views.
      return new MypageCouponListItemBinding((LinearLayout) rootView, imgCouponUseDim,
          imgCouponUseMessage, imgMyPageCouponStateIcon, ivCouponThumb, linearCouponBaseLayout,
          linearCouponListEmptyView, linearMyPageCouponStateBase, llCouponLayout,
          tvCouponDiscountRate, tvCouponDuedate, tvCouponName, tvCouponRestore,
          txtCouponThumbReplaceText, txtEmptyCouponMessage, txtMyPageCouponStateMsg);
    }
    // Turns the numeric id into its package:type/entry name; this throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
