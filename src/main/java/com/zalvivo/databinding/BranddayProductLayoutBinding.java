/*
 * Binds the brandday_product_layout, a LinearLayout root with two LinearLayouts, a ViewPager and
 * two TextViews. The inflate overloads build the tree and pass its root to bind. bind checks the
 * five children in field order and either returns the filled binding or throws naming the first
 * missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class BranddayProductLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearEndBrandday;

  @NonNull
  public final LinearLayout linearOngoingBrandday;

  @NonNull
  public final ViewPager pagerBranddayProduct;

  @NonNull
  public final TextView txtEndBrandday;

  @NonNull
  public final TextView txtOngoingBrandday;

  /**
   * Private and reachable only from bind, which has already checked all five arguments for null.
   */
  private BranddayProductLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearEndBrandday, @NonNull LinearLayout linearOngoingBrandday,
      @NonNull ViewPager pagerBranddayProduct, @NonNull TextView txtEndBrandday,
      @NonNull TextView txtOngoingBrandday) {
    this.rootView = rootView;
    this.linearEndBrandday = linearEndBrandday;
    this.linearOngoingBrandday = linearOngoingBrandday;
    this.pagerBranddayProduct = pagerBranddayProduct;
    this.txtEndBrandday = txtEndBrandday;
    this.txtOngoingBrandday = txtOngoingBrandday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranddayProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent-derived layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BranddayProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the root afterwards keeps the return value the layout's
    // root, which bind needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.brandday_product_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranddayProductLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // First of five ordered lookups. If both linear_end_brandday and txt_ongoing_brandday are
      // absent, only linear_end_brandday is reported, because the block is left at the first null.
      id = R.id.linear_end_brandday;
      LinearLayout linearEndBrandday = ViewBindings.findChildViewById(rootView, id);
      if (linearEndBrandday == null) {
        break missingId;
      }

      id = R.id.linear_ongoing_brandday;
      LinearLayout linearOngoingBrandday = ViewBindings.findChildViewById(rootView, id);
      if (linearOngoingBrandday == null) {
        break missingId;
      }

      id = R.id.pager_brandday_product;
      ViewPager pagerBranddayProduct = ViewBindings.findChildViewById(rootView, id);
      if (pagerBranddayProduct == null) {
        break missingId;
      }

      id = R.id.txt_end_brandday;
      TextView txtEndBrandday = ViewBindings.findChildViewById(rootView, id);
      if (txtEndBrandday == null) {
        break missingId;
      }

      id = R.id.txt_ongoing_brandday;
      TextView txtOngoingBrandday = ViewBindings.findChildViewById(rootView, id);
      if (txtOngoingBrandday == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. The other arguments are already
      // non-null and of their declared types.
      return new BranddayProductLayoutBinding((LinearLayout) rootView, linearEndBrandday,
          linearOngoingBrandday, pagerBranddayProduct, txtEndBrandday, txtOngoingBrandday);
    }
    // id holds the failed lookup, because each id is assigned just before its own check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
