/*
 * Binds the shopping_list_item_2 tree: a LinearLayout root with eleven required parts, two of
 * which are included sub-layouts bound through their own binding classes. inflate builds the tree
 * and calls bind. bind finds each part by id in a fixed order, binds each included root as soon as
 * it reaches it, and builds the object only if nothing is missing. The nested binding objects are
 * stored in place of the included views. The first missing id ends bind with a
 * NullPointerException naming it.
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

import com.zalvivo.R;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import org.apmem.tools.layouts.FlowLayout;

public final class ShoppingListItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout flSelectedFilterOption;

  /**
   * Holds a binding object, not a View. It is built by passing the view found under
   * inc_new_shopping_base to that class's bind.
   */
  @NonNull
  public final EventListItemNewShoppingBinding incNewShoppingBase;

  @NonNull
  public final EventListItemOldShoppingBinding incOldShoppingBase;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearEventBaseLayout;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final LinearLayout llFilerBase;

  @NonNull
  public final LinearLayout llShoppingFilter;

  /**
   * Typed as the app's AutoScrollViewPager. The view under this id must be that class or a
   * subclass, or bind fails with a cast error.
   */
  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final TextView tvBtnFilterName;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Takes the nested binding objects for the two includes rather than their root views.
   */
  private ShoppingListItem2Binding(@NonNull LinearLayout rootView,
      @NonNull FlowLayout flSelectedFilterOption,
      @NonNull EventListItemNewShoppingBinding incNewShoppingBase,
      @NonNull EventListItemOldShoppingBinding incOldShoppingBase,
      @NonNull LinearLayout linearEmptyView, @NonNull LinearLayout linearEventBaseLayout,
      @NonNull LinearLayout llAppBannerBase, @NonNull LinearLayout llFilerBase,
      @NonNull LinearLayout llShoppingFilter, @NonNull AutoScrollViewPager pagerAppBannerContent,
      @NonNull TextView tvBtnFilterName, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.flSelectedFilterOption = flSelectedFilterOption;
    this.incNewShoppingBase = incNewShoppingBase;
    this.incOldShoppingBase = incOldShoppingBase;
    this.linearEmptyView = linearEmptyView;
    this.linearEventBaseLayout = linearEventBaseLayout;
    this.llAppBannerBase = llAppBannerBase;
    this.llFilerBase = llFilerBase;
    this.llShoppingFilter = llShoppingFilter;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.tvBtnFilterName = tvBtnFilterName;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The tree is inflated unattached so that
   * the returned root is the item's own LinearLayout, which is then added to the parent if asked.
   */
  @NonNull
  public static ShoppingListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItem2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // As with the other lookups, the break leaves id on the view that failed. If ll_filer_base and
    // tv_empty_message are both missing, the break happens at ll_filer_base, so that is the name
    // in the message.
    missingId: {
      id = R.id.fl_selected_filter_option;
      // The lookup's generic type makes this a FlowLayout. Any other view class under this id
      // throws ClassCastException rather than breaking out.
      FlowLayout flSelectedFilterOption = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedFilterOption == null) {
        break missingId;
      }

      id = R.id.inc_new_shopping_base;
      // Looked up as a plain View, because only the included layout's binding class knows its
      // contents. The null check must come before the nested bind, which receives this view as its
      // root.
      View incNewShoppingBase = ViewBindings.findChildViewById(rootView, id);
      if (incNewShoppingBase == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so any failure it raises surfaces ahead of
      // a missing view further down the list.
      EventListItemNewShoppingBinding binding_incNewShoppingBase = EventListItemNewShoppingBinding.bind(incNewShoppingBase);

      id = R.id.inc_old_shopping_base;
      View incOldShoppingBase = ViewBindings.findChildViewById(rootView, id);
      if (incOldShoppingBase == null) {
        break missingId;
      }
      // Same two-step pattern as the first include: find the included root, then bind it with its
      // own class.
      EventListItemOldShoppingBinding binding_incOldShoppingBase = EventListItemOldShoppingBinding.bind(incOldShoppingBase);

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

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      id = R.id.ll_filer_base;
      LinearLayout llFilerBase = ViewBindings.findChildViewById(rootView, id);
      if (llFilerBase == null) {
        break missingId;
      }

      id = R.id.ll_shopping_filter;
      LinearLayout llShoppingFilter = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingFilter == null) {
        break missingId;
      }

      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_btn_filter_name;
      TextView tvBtnFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnFilterName == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the included views. It also casts the root, which
      // must be a LinearLayout.
      return new ShoppingListItem2Binding((LinearLayout) rootView, flSelectedFilterOption,
          binding_incNewShoppingBase, binding_incOldShoppingBase, linearEmptyView,
          linearEventBaseLayout, llAppBannerBase, llFilerBase, llShoppingFilter,
          pagerAppBannerContent, tvBtnFilterName, tvEmptyMessage);
    }
    // id still holds the failed lookup's id, because the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
