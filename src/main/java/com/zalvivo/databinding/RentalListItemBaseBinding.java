/*
 * Binds the rental_list_item_base layout, whose LinearLayout root holds six views plus an included
 * rental_list_item section. bind finds the included section's root by id and hands it to
 * RentalListItemBinding.bind, so that section's twelve views are checked too and reached through
 * incRentalBase. Any missing view in either layout ends bind with an exception, so a returned
 * binding is complete at both levels.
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
import com.zalvivo.renewal.widget.AutoScrollViewPager;

public final class RentalListItemBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDivLine;

  /**
   * A nested binding, not a view; its own getRoot is the included view found under
   * inc_rental_base.
   */
  @NonNull
  public final RentalListItemBinding incRentalBase;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearRentalBaseLayout;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Private; bind passes the nested binding here in place of the raw included view.
   */
  private RentalListItemBaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDivLine,
      @NonNull RentalListItemBinding incRentalBase, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout linearRentalBaseLayout, @NonNull LinearLayout llAppBannerBase,
      @NonNull AutoScrollViewPager pagerAppBannerContent, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.imgDivLine = imgDivLine;
    this.incRentalBase = incRentalBase;
    this.linearEmptyView = linearEmptyView;
    this.linearRentalBaseLayout = linearRentalBaseLayout;
    this.llAppBannerBase = llAppBannerBase;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RentalListItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root itself when asked; parent must be non-null in
   * that case.
   */
  @NonNull
  public static RentalListItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rental_list_item_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static RentalListItemBaseBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.img_div_line;
      ImageView imgDivLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDivLine == null) {
        break missingId;
      }

      // Looked up as a plain View because only RentalListItemBinding.bind needs its concrete type.
      id = R.id.inc_rental_base;
      View incRentalBase = ViewBindings.findChildViewById(rootView, id);
      if (incRentalBase == null) {
        break missingId;
      }
      // The nested bind runs before the later outer lookups, so a view missing inside the included
      // layout throws from there, naming the inner id, before linear_empty_view is ever checked.
      RentalListItemBinding binding_incRentalBase = RentalListItemBinding.bind(incRentalBase);

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.linear_rental_base_layout;
      LinearLayout linearRentalBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearRentalBaseLayout == null) {
        break missingId;
      }

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      // The view under this id must be an AutoScrollViewPager, since the result is typed as one.
      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // Reached only when all six outer views and the nested binding were built.
      return new RentalListItemBaseBinding((LinearLayout) rootView, imgDivLine,
          binding_incRentalBase, linearEmptyView, linearRentalBaseLayout, llAppBannerBase,
          pagerAppBannerContent, tvEmptyMessage);
    }
    // Names only ids searched by this class; a miss inside the included layout has already thrown
    // from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
