/*
 * Inflates the mypage_coupon_product_list_item layout and resolves twenty-two of its child views
 * by id into final public fields, alongside the root LinearLayout. Callers start from either
 * inflate overload or from bind when they already hold an inflated view; every path ends in bind,
 * which checks the children one by one in declaration order before calling the private
 * constructor. The only state is the set of references fixed at construction, so a binding always
 * points into the single view tree it was built from. A missing child stops construction with a
 * NullPointerException whose message carries the resource name of the first absent id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class MypageCouponProductListItemBinding implements ViewBinding {
  /**
   * Held under the ViewBinding contract and returned by getRoot; bind casts its argument to
   * LinearLayout, so the inflated layout's top element must be a LinearLayout or a
   * ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single Button among the bound views; bind assigns the generic lookup result to a Button
   * local, so a view with this id of another class fails with ClassCastException at that
   * assignment instead of returning null.
   */
  @NonNull
  public final Button btnShoppingEncore;

  /**
   * Declared ImageView, so the view found under this id must be an ImageView or a subclass; the
   * same type check applies to each ImageView, LinearLayout and TextView field below.
   */
  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView imgSoldOutDim;

  @NonNull
  public final ImageView ivShoppingBadgeIcon;

  @NonNull
  public final ImageView ivShoppingDim;

  @NonNull
  public final ImageView ivShoppingEnd;

  @NonNull
  public final ImageView ivShoppingThumb;

  @NonNull
  public final ImageView ivShoppingUseCoupon;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearEventBaseLayout;

  @NonNull
  public final LinearLayout llCouponAppliedPrice;

  @NonNull
  public final LinearLayout llShoppingLayout;

  @NonNull
  public final TextView tvCouponAppliedPrice;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvProductDiscountRate;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvProductDuedate;

  @NonNull
  public final TextView tvProductMessage;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductRemainingQuantity;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView txtShoppingSoldOut;

  /**
   * Private, so the null checks in bind are the only route into an instance; the parameter list
   * mirrors the field order and the argument list in bind.
   */
  private MypageCouponProductListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShoppingEncore, @NonNull ImageView imgDivLine,
      @NonNull ImageView imgSoldOutDim, @NonNull ImageView ivShoppingBadgeIcon,
      @NonNull ImageView ivShoppingDim, @NonNull ImageView ivShoppingEnd,
      @NonNull ImageView ivShoppingThumb, @NonNull ImageView ivShoppingUseCoupon,
      @NonNull LinearLayout linearEmptyView, @NonNull LinearLayout linearEventBaseLayout,
      @NonNull LinearLayout llCouponAppliedPrice, @NonNull LinearLayout llShoppingLayout,
      @NonNull TextView tvCouponAppliedPrice, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvProductDiscountRate, @NonNull TextView tvProductDiscountedPrice,
      @NonNull TextView tvProductDuedate, @NonNull TextView tvProductMessage,
      @NonNull TextView tvProductName, @NonNull TextView tvProductRemainingQuantity,
      @NonNull TextView tvProductSellingPrice, @NonNull TextView txtShoppingSoldOut) {
    // Storing the root next to the children lets getRoot hand back the same tree that these fields
    // point into.
    this.rootView = rootView;
    this.btnShoppingEncore = btnShoppingEncore;
    this.imgDivLine = imgDivLine;
    this.imgSoldOutDim = imgSoldOutDim;
    this.ivShoppingBadgeIcon = ivShoppingBadgeIcon;
    this.ivShoppingDim = ivShoppingDim;
    this.ivShoppingEnd = ivShoppingEnd;
    this.ivShoppingThumb = ivShoppingThumb;
    this.ivShoppingUseCoupon = ivShoppingUseCoupon;
    this.linearEmptyView = linearEmptyView;
    this.linearEventBaseLayout = linearEventBaseLayout;
    this.llCouponAppliedPrice = llCouponAppliedPrice;
    this.llShoppingLayout = llShoppingLayout;
    this.tvCouponAppliedPrice = tvCouponAppliedPrice;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvProductDiscountRate = tvProductDiscountRate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductDuedate = tvProductDuedate;
    this.tvProductMessage = tvProductMessage;
    this.tvProductName = tvProductName;
    this.tvProductRemainingQuantity = tvProductRemainingQuantity;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.txtShoppingSoldOut = txtShoppingSoldOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind received, typed as LinearLayout so callers can use its layout methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static MypageCouponProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root gets no parent layout parameters and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypageCouponProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout parameters and the returned view is the layout's own root that bind expects.
    View root = inflater.inflate(R.layout.mypage_coupon_product_list_item, parent, false);
    // Attaching here rather than in inflate keeps root pointing at the layout itself; a true flag
    // with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing child throws while the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static MypageCouponProductListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup is what lets a break report the right view; for example, if
      // btn_shopping_encore is found but img_div_line is not, the block exits with id equal to
      // R.id.img_div_line and later lookups never run.
      id = R.id.btn_shopping_encore;
      Button btnShoppingEncore = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingEncore == null) {
        break missingId;
      }

      id = R.id.img_div_line;
      ImageView imgDivLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDivLine == null) {
        break missingId;
      }

      id = R.id.img_sold_out_dim;
      ImageView imgSoldOutDim = ViewBindings.findChildViewById(rootView, id);
      if (imgSoldOutDim == null) {
        break missingId;
      }

      id = R.id.iv_shopping_badge_icon;
      ImageView ivShoppingBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingBadgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_shopping_dim;
      ImageView ivShoppingDim = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingDim == null) {
        break missingId;
      }

      id = R.id.iv_shopping_end;
      ImageView ivShoppingEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingEnd == null) {
        break missingId;
      }

      id = R.id.iv_shopping_thumb;
      ImageView ivShoppingThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingThumb == null) {
        break missingId;
      }

      id = R.id.iv_shopping_use_coupon;
      ImageView ivShoppingUseCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingUseCoupon == null) {
        break missingId;
      }

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.linear_event_base_layout;
      LinearLayout linearEventBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearEventBaseLayout == null) {
        break missingId;
      }

      id = R.id.ll_coupon_applied_price;
      LinearLayout llCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (llCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.ll_shopping_layout;
      LinearLayout llShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingLayout == null) {
        break missingId;
      }

      id = R.id.tv_coupon_applied_price;
      TextView tvCouponAppliedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponAppliedPrice == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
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

      id = R.id.tv_product_message;
      TextView tvProductMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProductMessage == null) {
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

      id = R.id.txt_shopping_sold_out;
      TextView txtShoppingSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingSoldOut == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; since many arguments share a
      // type, their order must match the constructor exactly or views land in the wrong fields
      // without any compile error.
      return new MypageCouponProductListItemBinding((LinearLayout) rootView, btnShoppingEncore,
          imgDivLine, imgSoldOutDim, ivShoppingBadgeIcon, ivShoppingDim, ivShoppingEnd,
          ivShoppingThumb, ivShoppingUseCoupon, linearEmptyView, linearEventBaseLayout,
          llCouponAppliedPrice, llShoppingLayout, tvCouponAppliedPrice, tvEmptyMessage,
          tvProductDiscountRate, tvProductDiscountedPrice, tvProductDuedate, tvProductMessage,
          tvProductName, tvProductRemainingQuantity, tvProductSellingPrice, txtShoppingSoldOut);
    }
    // Converts the last id tried into its package:type/entry resource name so the message
    // identifies the view; an id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a layout missing
    // one of the required children.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
