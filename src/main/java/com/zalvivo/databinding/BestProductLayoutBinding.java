/*
 * Binds the best_product_layout, a FrameLayout root with eleven named children: two Buttons, four
 * LinearLayouts, one ViewPager and four TextViews. inflate builds the tree and delegates to bind,
 * which resolves the children in field order. bind returns a binding only when every child is
 * present; otherwise it throws naming the first absent id. The fields are final and set once in
 * the constructor, so a binding always refers to the tree it was built from.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class BestProductLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnMypageFlot;

  @NonNull
  public final Button btnTopFlot;

  @NonNull
  public final LinearLayout linearBestAll;

  @NonNull
  public final LinearLayout linearMonthAll;

  @NonNull
  public final LinearLayout linearPeer;

  @NonNull
  public final LinearLayout linearWeekAll;

  @NonNull
  public final ViewPager pagerBestProduct;

  @NonNull
  public final TextView txtBestAll;

  @NonNull
  public final TextView txtMonthAll;

  @NonNull
  public final TextView txtPeer;

  @NonNull
  public final TextView txtWeekAll;

  /**
   * Private, so instances come only from bind, which has confirmed every argument is non-null
   * before this runs.
   */
  private BestProductLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnMypageFlot,
      @NonNull Button btnTopFlot,
      @NonNull LinearLayout linearBestAll,
      @NonNull LinearLayout linearMonthAll,
      @NonNull LinearLayout linearPeer,
      @NonNull LinearLayout linearWeekAll,
      @NonNull ViewPager pagerBestProduct,
      @NonNull TextView txtBestAll,
      @NonNull TextView txtMonthAll,
      @NonNull TextView txtPeer,
      @NonNull TextView txtWeekAll) {
    this.rootView = rootView;
    this.btnMypageFlot = btnMypageFlot;
    this.btnTopFlot = btnTopFlot;
    this.linearBestAll = linearBestAll;
    this.linearMonthAll = linearMonthAll;
    this.linearPeer = linearPeer;
    this.linearWeekAll = linearWeekAll;
    this.pagerBestProduct = pagerBestProduct;
    this.txtBestAll = txtBestAll;
    this.txtMonthAll = txtMonthAll;
    this.txtPeer = txtPeer;
    this.txtWeekAll = txtWeekAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the FrameLayout root the parent's kind of layout
    // params. Passing false makes inflate return the layout's root instead of the parent.
    View root = inflater.inflate(R.layout.best_product_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestProductLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. For example, if linear_peer and txt_week_all
      // are both absent, the block is left at linear_peer, and that is the name reported.
      id = R.id.btn_mypage_flot;
      Button btnMypageFlot = ViewBindings.findChildViewById(rootView, id);
      if (btnMypageFlot == null) {
        break missingId;
      }

      id = R.id.btn_top_flot;
      Button btnTopFlot = ViewBindings.findChildViewById(rootView, id);
      if (btnTopFlot == null) {
        break missingId;
      }

      id = R.id.linear_best_all;
      LinearLayout linearBestAll = ViewBindings.findChildViewById(rootView, id);
      if (linearBestAll == null) {
        break missingId;
      }

      id = R.id.linear_month_all;
      LinearLayout linearMonthAll = ViewBindings.findChildViewById(rootView, id);
      if (linearMonthAll == null) {
        break missingId;
      }

      id = R.id.linear_peer;
      LinearLayout linearPeer = ViewBindings.findChildViewById(rootView, id);
      if (linearPeer == null) {
        break missingId;
      }

      id = R.id.linear_week_all;
      LinearLayout linearWeekAll = ViewBindings.findChildViewById(rootView, id);
      if (linearWeekAll == null) {
        break missingId;
      }

      id = R.id.pager_best_product;
      // The found view is cast to ViewPager through the generic return type. A different view
      // class under this id fails with ClassCastException.
      ViewPager pagerBestProduct = ViewBindings.findChildViewById(rootView, id);
      if (pagerBestProduct == null) {
        break missingId;
      }

      id = R.id.txt_best_all;
      TextView txtBestAll = ViewBindings.findChildViewById(rootView, id);
      if (txtBestAll == null) {
        break missingId;
      }

      id = R.id.txt_month_all;
      TextView txtMonthAll = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthAll == null) {
        break missingId;
      }

      id = R.id.txt_peer;
      TextView txtPeer = ViewBindings.findChildViewById(rootView, id);
      if (txtPeer == null) {
        break missingId;
      }

      id = R.id.txt_week_all;
      TextView txtWeekAll = ViewBindings.findChildViewById(rootView, id);
      if (txtWeekAll == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast requires the layout's top
      // element to be a FrameLayout.
      return new BestProductLayoutBinding((FrameLayout) rootView, btnMypageFlot, btnTopFlot,
          linearBestAll, linearMonthAll, linearPeer, linearWeekAll, pagerBestProduct, txtBestAll,
          txtMonthAll, txtPeer, txtWeekAll);
    }
    // id still holds the value assigned just before the failed check, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
