/*
 * Binds the rental_list_item layout: a LinearLayout root and twelve child views found by id.
 * Callers either inflate a new hierarchy, which is then passed to bind, or call bind on an
 * existing root; RentalListItemBaseBinding does the latter for the view it includes under
 * inc_rental_base. bind checks each id in turn and throws at the first missing one, so a returned
 * binding has all twelve views set. Fields are final and set once.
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

public final class RentalListItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot; when this binding is nested, it is the view the outer layout holds
   * under inc_rental_base.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRentalDim;

  @NonNull
  public final ImageView ivRentalEnd;

  @NonNull
  public final ImageView ivRentalThumb;

  @NonNull
  public final LinearLayout llRentalLayout;

  @NonNull
  public final TextView tvCntApply;

  @NonNull
  public final TextView tvCntRepply;

  @NonNull
  public final TextView tvCntVisit;

  @NonNull
  public final TextView tvDuedate;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvRentalMyPageApplyInfo;

  @NonNull
  public final TextView tvRentalMyPageReservItemDelete;

  @NonNull
  public final TextView tvSubject;

  /**
   * Private; reached only through bind once every view has been found.
   */
  private RentalListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRentalDim,
      @NonNull ImageView ivRentalEnd, @NonNull ImageView ivRentalThumb,
      @NonNull LinearLayout llRentalLayout, @NonNull TextView tvCntApply,
      @NonNull TextView tvCntRepply, @NonNull TextView tvCntVisit, @NonNull TextView tvDuedate,
      @NonNull TextView tvProductDiscountedPrice, @NonNull TextView tvRentalMyPageApplyInfo,
      @NonNull TextView tvRentalMyPageReservItemDelete, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.ivRentalDim = ivRentalDim;
    this.ivRentalEnd = ivRentalEnd;
    this.ivRentalThumb = ivRentalThumb;
    this.llRentalLayout = llRentalLayout;
    this.tvCntApply = tvCntApply;
    this.tvCntRepply = tvCntRepply;
    this.tvCntVisit = tvCntVisit;
    this.tvDuedate = tvDuedate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvRentalMyPageApplyInfo = tvRentalMyPageApplyInfo;
    this.tvRentalMyPageReservItemDelete = tvRentalMyPageReservItemDelete;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout params on the root tag are not applied until the view is added to a
   * container.
   */
  @NonNull
  public static RentalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added afterwards only when attachToParent is true, and
   * then parent must not be null.
   */
  @NonNull
  public static RentalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rental_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called by RentalListItemBaseBinding, rootView is the included view rather than a freshly
   * inflated one; it must still be a LinearLayout for the final cast.
   */
  @NonNull
  public static RentalListItemBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    missingId: {
      // Ids are tried in declaration order and the first miss ends the search: with iv_rental_dim
      // and iv_rental_end present but iv_rental_thumb absent, the message names iv_rental_thumb.
      id = R.id.iv_rental_dim;
      ImageView ivRentalDim = ViewBindings.findChildViewById(rootView, id);
      if (ivRentalDim == null) {
        break missingId;
      }

      id = R.id.iv_rental_end;
      ImageView ivRentalEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivRentalEnd == null) {
        break missingId;
      }

      id = R.id.iv_rental_thumb;
      ImageView ivRentalThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivRentalThumb == null) {
        break missingId;
      }

      id = R.id.ll_rental_layout;
      LinearLayout llRentalLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRentalLayout == null) {
        break missingId;
      }

      id = R.id.tv_cnt_apply;
      TextView tvCntApply = ViewBindings.findChildViewById(rootView, id);
      if (tvCntApply == null) {
        break missingId;
      }

      // The id is tv_cnt_repply, as spelled in the layout resource; the field name follows it.
      id = R.id.tv_cnt_repply;
      TextView tvCntRepply = ViewBindings.findChildViewById(rootView, id);
      if (tvCntRepply == null) {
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

      id = R.id.tv_product_discounted_price;
      TextView tvProductDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_rental_my_page_apply_info;
      TextView tvRentalMyPageApplyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalMyPageApplyInfo == null) {
        break missingId;
      }

      // Each remaining lookup runs only after all earlier ones succeeded, so a missing view here
      // means the twelve-view set was incomplete.
      id = R.id.tv_rental_my_page_reserv_item_delete;
      TextView tvRentalMyPageReservItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalMyPageReservItemDelete == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new RentalListItemBinding((LinearLayout) rootView, ivRentalDim, ivRentalEnd,
          ivRentalThumb, llRentalLayout, tvCntApply, tvCntRepply, tvCntVisit, tvDuedate,
          tvProductDiscountedPrice, tvRentalMyPageApplyInfo, tvRentalMyPageReservItemDelete,
          tvSubject);
    }
    // id still holds the value that failed, and its resource name becomes the message; because the
    // exception propagates, the nested call in RentalListItemBaseBinding fails the outer bind too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
