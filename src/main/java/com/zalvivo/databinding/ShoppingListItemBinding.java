/*
 * Binds the shopping_list_item tree: a LinearLayout root with seven required parts, two of them
 * included sub-layouts held as their own binding objects. Either inflate overload builds the tree
 * and passes it to bind. bind resolves the parts by id in field order, binds each include right
 * after finding its root, and calls the private constructor only when every lookup succeeded.
 * Otherwise it throws a NullPointerException naming the first missing id. It has the same parts as
 * ShoppingListItem2Binding except flSelectedFilterOption, llFilerBase, llShoppingFilter and
 * tvBtnFilterName.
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

public final class ShoppingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object rather than a View. It is built by that class's bind from the view found
   * under inc_new_shopping_base.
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
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Private, so the only path to an instance is bind after all seven parts have resolved.
   */
  private ShoppingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EventListItemNewShoppingBinding incNewShoppingBase,
      @NonNull EventListItemOldShoppingBinding incOldShoppingBase,
      @NonNull LinearLayout linearEmptyView, @NonNull LinearLayout linearEventBaseLayout,
      @NonNull LinearLayout llAppBannerBase,
      @NonNull AutoScrollViewPager pagerAppBannerContent, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.incNewShoppingBase = incNewShoppingBase;
    this.incOldShoppingBase = incOldShoppingBase;
    this.linearEmptyView = linearEmptyView;
    this.linearEventBaseLayout = linearEventBaseLayout;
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
  public static ShoppingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflation stays unattached so the
   * returned view is the item root; it is added to the parent afterwards only on request.
   */
  @NonNull
  public static ShoppingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If linear_event_base_layout and pager_app_banner_content are both absent, the break at the
    // first one leaves id on linear_event_base_layout, and the message names it.
    missingId: {
      id = R.id.inc_new_shopping_base;
      // The included root is fetched as a plain View and checked for null before its own binding
      // class receives it.
      View incNewShoppingBase = ViewBindings.findChildViewById(rootView, id);
      if (incNewShoppingBase == null) {
        break missingId;
      }
      // Bound right away, before the remaining lookups, so any failure inside this bind is raised
      // ahead of missing views later in the list.
      EventListItemNewShoppingBinding binding_incNewShoppingBase = EventListItemNewShoppingBinding.bind(incNewShoppingBase);

      id = R.id.inc_old_shopping_base;
      View incOldShoppingBase = ViewBindings.findChildViewById(rootView, id);
      if (incOldShoppingBase == null) {
        break missingId;
      }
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

      // The root cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ShoppingListItemBinding((LinearLayout) rootView, binding_incNewShoppingBase,
          binding_incOldShoppingBase, linearEmptyView, linearEventBaseLayout, llAppBannerBase,
          pagerAppBannerContent, tvEmptyMessage);
    }
    // Resolves the stored id to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
