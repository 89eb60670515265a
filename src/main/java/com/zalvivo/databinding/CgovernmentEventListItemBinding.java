/*
 * Binds the views of the cgovernment_event_list_item layout, whose root is a RelativeLayout, to
 * typed final fields. The inflate overloads build the tree and delegate to bind. bind can also be
 * applied to a tree that was already inflated. bind resolves each required child by id in a fixed
 * order and creates the binding only when none is missing. A failed lookup ends in a
 * NullPointerException naming that id, so any instance this class returns holds every view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CgovernmentEventListItemBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to RelativeLayout; getRoot returns it, and unlike the child
   * fields it is not looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView ivDim;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout linearItemArea;

  @NonNull
  public final LinearLayout llCeventLayout;

  @NonNull
  public final LinearLayout llShoppingLayout;

  @NonNull
  public final TextView tvCntApply;

  @NonNull
  public final TextView tvCntVisit;

  @NonNull
  public final TextView tvDuedate;

  @NonNull
  public final TextView tvProductDiscountRate;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvProductDuedate;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRemainingQuantity;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView tvShoppingCntApply;

  @NonNull
  public final TextView tvSubject;

  /**
   * Only bind calls this, after each lookup has succeeded. Several arguments share the ImageView
   * or TextView type, so the argument order in bind must match this parameter list exactly, or
   * fields would silently point at the wrong views.
   */
  private CgovernmentEventListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDivLine, @NonNull ImageView ivDim, @NonNull ImageView ivEnd,
      @NonNull ImageView ivThumb, @NonNull LinearLayout linearItemArea,
      @NonNull LinearLayout llCeventLayout, @NonNull LinearLayout llShoppingLayout,
      @NonNull TextView tvCntApply, @NonNull TextView tvCntVisit, @NonNull TextView tvDuedate,
      @NonNull TextView tvProductDiscountRate, @NonNull TextView tvProductDiscountedPrice,
      @NonNull TextView tvProductDuedate, @NonNull TextView tvProductName,
      @NonNull TextView tvProductRemainingQuantity, @NonNull TextView tvProductSellingPrice,
      @NonNull TextView tvShoppingCntApply, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.imgDivLine = imgDivLine;
    this.ivDim = ivDim;
    this.ivEnd = ivEnd;
    this.ivThumb = ivThumb;
    this.linearItemArea = linearItemArea;
    this.llCeventLayout = llCeventLayout;
    this.llShoppingLayout = llShoppingLayout;
    this.tvCntApply = tvCntApply;
    this.tvCntVisit = tvCntVisit;
    this.tvDuedate = tvDuedate;
    this.tvProductDiscountRate = tvProductDiscountRate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductDuedate = tvProductDuedate;
    this.tvProductName = tvProductName;
    this.tvProductRemainingQuantity = tvProductRemainingQuantity;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.tvShoppingCntApply = tvShoppingCntApply;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgovernmentEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgovernmentEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so this call returns the item root itself, not
    // the parent; a non-null parent still lets the root's layout params be built, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.cgovernment_event_list_item, parent, false);
    // true is valid only together with a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind start from the new item root, so ids elsewhere in the parent are not
    // found here.
    return bind(root);
  }

  @NonNull
  public static CgovernmentEventListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports: if both img_div_line and
      // tv_subject are missing, the message names img_div_line and nothing after it is searched.
      id = R.id.img_div_line;
      // The generic lookup casts the found view to the declared field type, so a matching id on a
      // view of another class raises ClassCastException here, not the missing-view error.
      ImageView imgDivLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDivLine == null) {
        break missingId;
      }

      id = R.id.iv_dim;
      ImageView ivDim = ViewBindings.findChildViewById(rootView, id);
      if (ivDim == null) {
        break missingId;
      }

      id = R.id.iv_end;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.linear_item_area;
      LinearLayout linearItemArea = ViewBindings.findChildViewById(rootView, id);
      if (linearItemArea == null) {
        break missingId;
      }

      id = R.id.ll_cevent_layout;
      LinearLayout llCeventLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCeventLayout == null) {
        break missingId;
      }

      id = R.id.ll_shopping_layout;
      LinearLayout llShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingLayout == null) {
        break missingId;
      }

      id = R.id.tv_cnt_apply;
      TextView tvCntApply = ViewBindings.findChildViewById(rootView, id);
      if (tvCntApply == null) {
        break missingId;
      }

      id = R.id.tv_cnt_visit;
      TextView tvCntVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvCntVisit == null) {
        break missingId;
      }

      id = R.id.tv_duedate;
      TextView tvDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvDuedate == null) {
        break missingId;
      }

      id = R.id.tv_product_discount_rate;
      TextView tvProductDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscountRate == null) {
        break missingId;
      }

      id = R.id.tv_product_discounted_price;
      TextView tvProductDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_duedate;
      TextView tvProductDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDuedate == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_remaining_quantity;
      TextView tvProductRemainingQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvProductRemainingQuantity == null) {
        break missingId;
      }

      id = R.id.tv_product_selling_price;
      TextView tvProductSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSellingPrice == null) {
        break missingId;
      }

      id = R.id.tv_shopping_cnt_apply;
      TextView tvShoppingCntApply = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingCntApply == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Every lookup has returned non-null by this point; the root cast to RelativeLayout is the
      // last step that can fail with a ClassCastException.
      return new CgovernmentEventListItemBinding((RelativeLayout) rootView, imgDivLine, ivDim, ivEnd,
          ivThumb, linearItemArea, llCeventLayout, llShoppingLayout, tvCntApply, tvCntVisit,
          tvDuedate, tvProductDiscountRate, tvProductDiscountedPrice, tvProductDuedate,
          tvProductName, tvProductRemainingQuantity, tvProductSellingPrice, tvShoppingCntApply,
          tvSubject);
    }
    // id still names the view whose lookup failed, because control only reaches here through a
    // break; getResourceName gives its readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore has only two outcomes: a binding with every field set, or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
