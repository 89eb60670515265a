/*
 * Binds the views of the cgovernment_event_detail layout to typed, final fields so callers can
 * reach them without repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind can also be called directly on a tree inflated elsewhere. bind looks up
 * every required child by id in a fixed order and constructs the instance only when all of them
 * are found. Otherwise it throws a NullPointerException naming the first absent id, so a caller
 * never receives a partly filled binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CgovernmentEventDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object here and to
   * rootLayout, so both fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaFooter;

  @NonNull
  public final LinearLayout btnApply;

  @NonNull
  public final LinearLayout btnApply2;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final LinearLayout llCeventLayout;

  @NonNull
  public final LinearLayout llCeventShoppingLayout;

  @NonNull
  public final LinearLayout llShoppingLayout;

  @NonNull
  public final ProgressBar pbWebLoding;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is identical to the view
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvApply2;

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
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final WebView wvEventContents;

  /**
   * Private, so instances come only from bind, which passes each view after a non-null lookup.
   * Many parameters share a type (LinearLayout, TextView), so a reordered argument in bind would
   * still compile yet wire a field to the wrong view; keep this order and the call in bind in
   * step.
   */
  private CgovernmentEventDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaFooter, @NonNull LinearLayout btnApply,
      @NonNull LinearLayout btnApply2, @NonNull FrameLayout frameAdbannerBase,
      @NonNull LinearLayout llCeventLayout, @NonNull LinearLayout llCeventShoppingLayout,
      @NonNull LinearLayout llShoppingLayout, @NonNull ProgressBar pbWebLoding,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvApply, @NonNull TextView tvApply2,
      @NonNull TextView tvCntApply, @NonNull TextView tvCntVisit, @NonNull TextView tvDuedate,
      @NonNull TextView tvProductDiscountRate, @NonNull TextView tvProductDiscountedPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvProductSellingPrice,
      @NonNull TextView tvSubject, @NonNull WebView wvEventContents) {
    this.rootView = rootView;
    this.areaFooter = areaFooter;
    this.btnApply = btnApply;
    this.btnApply2 = btnApply2;
    this.frameAdbannerBase = frameAdbannerBase;
    this.llCeventLayout = llCeventLayout;
    this.llCeventShoppingLayout = llCeventShoppingLayout;
    this.llShoppingLayout = llShoppingLayout;
    this.pbWebLoding = pbWebLoding;
    this.rootLayout = rootLayout;
    this.tvApply = tvApply;
    this.tvApply2 = tvApply2;
    this.tvCntApply = tvCntApply;
    this.tvCntVisit = tvCntVisit;
    this.tvDuedate = tvDuedate;
    this.tvProductDiscountRate = tvProductDiscountRate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductName = tvProductName;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.tvSubject = tvSubject;
    this.wvEventContents = wvEventContents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgovernmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgovernmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root rather than the parent, while
    // a non-null parent still supplies layout params for it; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.cgovernment_event_detail, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root only, so its lookups search that subtree and never the parent's
    // other children.
    return bind(root);
  }

  @NonNull
  public static CgovernmentEventDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this listed order, so when several views are missing the error names only
      // the first: with both btn_apply and tv_subject absent, the message names btn_apply and the
      // later lookups never run.
      id = R.id.area_footer;
      // findChildViewById hands back the view through a generic cast, so a view with this id but a
      // different class fails here with ClassCastException rather than with the missing-view
      // message.
      LinearLayout areaFooter = ViewBindings.findChildViewById(rootView, id);
      if (areaFooter == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      LinearLayout btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_apply_2;
      LinearLayout btnApply2 = ViewBindings.findChildViewById(rootView, id);
      if (btnApply2 == null) {
        break missingId;
      }

      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      id = R.id.ll_cevent_layout;
      LinearLayout llCeventLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCeventLayout == null) {
        break missingId;
      }

      id = R.id.ll_cevent_shopping_layout;
      LinearLayout llCeventShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCeventShoppingLayout == null) {
        break missingId;
      }

      id = R.id.ll_shopping_layout;
      LinearLayout llShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingLayout == null) {
        break missingId;
      }

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup or null check; a root that is not a
      // LinearLayout throws ClassCastException at this point.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_apply2;
      TextView tvApply2 = ViewBindings.findChildViewById(rootView, id);
      if (tvApply2 == null) {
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

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_selling_price;
      TextView tvProductSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSellingPrice == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.wv_event_contents;
      WebView wvEventContents = ViewBindings.findChildViewById(rootView, id);
      if (wvEventContents == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what makes each @NonNull
      // field hold a real view.
      return new CgovernmentEventDetailBinding((LinearLayout) rootView, areaFooter, btnApply,
          btnApply2, frameAdbannerBase, llCeventLayout, llCeventShoppingLayout, llShoppingLayout,
          pbWebLoding, rootLayout, tvApply, tvApply2, tvCntApply, tvCntVisit, tvDuedate,
          tvProductDiscountRate, tvProductDiscountedPrice, tvProductName, tvProductSellingPrice,
          tvSubject, wvEventContents);
    }
    // Reached only through a break, so id still holds the id whose lookup failed; getResourceName
    // turns it into its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind either returns a complete binding or none at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
