/*
 * Wraps the mypage_coupon_list_item2 layout, a LinearLayout root with eleven required children.
 * These include coupon name, discount rate and due-date TextViews, a thumbnail ImageView with a
 * replacement text, dim and use-message images, and an empty-list view with its message. bind
 * resolves all eleven by id in a fixed order, returning a binding only when each is found and
 * otherwise throwing a NullPointerException with the missing id's name. Both inflate overloads
 * build the tree from the layout and end in bind, so every binding, however created, has all
 * eleven fields set.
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

public final class MypageCouponListItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCouponUseDim;

  @NonNull
  public final ImageView imgCouponUseMessage;

  @NonNull
  public final ImageView ivCouponThumb;

  /**
   * linearCouponBaseLayout, linearCouponListEmptyView and llCouponLayout are all required, so the
   * layout must contain the empty-list view and the coupon views together; this class does not
   * switch between them.
   */
  @NonNull
  public final LinearLayout linearCouponBaseLayout;

  @NonNull
  public final LinearLayout linearCouponListEmptyView;

  @NonNull
  public final LinearLayout llCouponLayout;

  @NonNull
  public final TextView tvCouponDiscountRate;

  @NonNull
  public final TextView tvCouponDuedate;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView txtCouponThumbReplaceText;

  @NonNull
  public final TextView txtEmptyCouponMessage;

  /**
   * Takes three ImageViews, three LinearLayouts and five TextViews after the root, in the same
   * order bind finds them; neighbouring parameters share types, so a swapped argument would still
   * compile.
   */
  private MypageCouponListItem2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCouponUseDim, @NonNull ImageView imgCouponUseMessage,
      @NonNull ImageView ivCouponThumb, @NonNull LinearLayout linearCouponBaseLayout,
      @NonNull LinearLayout linearCouponListEmptyView, @NonNull LinearLayout llCouponLayout,
      @NonNull TextView tvCouponDiscountRate, @NonNull TextView tvCouponDuedate,
      @NonNull TextView tvCouponName, @NonNull TextView txtCouponThumbReplaceText,
      @NonNull TextView txtEmptyCouponMessage) {
    this.rootView = rootView;
    this.imgCouponUseDim = imgCouponUseDim;
    this.imgCouponUseMessage = imgCouponUseMessage;
    this.ivCouponThumb = ivCouponThumb;
    this.linearCouponBaseLayout = linearCouponBaseLayout;
    this.linearCouponListEmptyView = linearCouponListEmptyView;
    this.llCouponLayout = llCouponLayout;
    this.tvCouponDiscountRate = tvCouponDiscountRate;
    this.tvCouponDuedate = tvCouponDuedate;
    this.tvCouponName = tvCouponName;
    this.txtCouponThumbReplaceText = txtCouponThumbReplaceText;
    this.txtEmptyCouponMessage = txtEmptyCouponMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MypageCouponListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypageCouponListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the addView below does it,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.mypage_coupon_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MypageCouponListItem2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left at the first null, with id naming that view. If tv_coupon_duedate and
    // txt_empty_coupon_message are both missing, only tv_coupon_duedate is reported because it is
    // searched first. Lookups search the root's descendants only.
    missingId: {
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

      // The cast requires the layout root to be a LinearLayout, matching the return type of
      // getRoot.
      return new MypageCouponListItem2Binding((LinearLayout) rootView, imgCouponUseDim,
          imgCouponUseMessage, ivCouponThumb, linearCouponBaseLayout, linearCouponListEmptyView,
          llCouponLayout, tvCouponDiscountRate, tvCouponDuedate, tvCouponName,
          txtCouponThumbReplaceText, txtEmptyCouponMessage);
    }
    // getResourceName turns the int id into a readable name for the message, which is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
