/*
 * Binds the event_list_item layout: three included layouts, each wrapped in its own nested
 * binding, plus a banner pager, an empty-state message and their containers. inflate builds the
 * tree and calls bind. bind resolves the ids in a fixed order and binds each include as soon as
 * its root is found. It constructs this object only when all eight lookups succeed; a failed
 * lookup throws with that id's name, while failures inside a nested bind surface from that bind.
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

public final class EventListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each nested binding is built from the include's root view found under rootView.
   */
  @NonNull
  public final EventListItemOldEventBinding incEventBase;

  @NonNull
  public final EventListItemNewShoppingBinding incNewShoppingBase;

  @NonNull
  public final EventListItemOldShoppingBinding incShoppingBase;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearEventBaseLayout;

  @NonNull
  public final LinearLayout llAppBannerBase;

  /**
   * Typed as the app's AutoScrollViewPager, so the layout must declare that class or a subclass,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Called only from bind once every lookup and nested bind has succeeded, so all fields are
   * non-null.
   */
  private EventListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EventListItemOldEventBinding incEventBase,
      @NonNull EventListItemNewShoppingBinding incNewShoppingBase,
      @NonNull EventListItemOldShoppingBinding incShoppingBase,
      @NonNull LinearLayout linearEmptyView, @NonNull LinearLayout linearEventBaseLayout,
      @NonNull LinearLayout llAppBannerBase,
      @NonNull AutoScrollViewPager pagerAppBannerContent, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.incEventBase = incEventBase;
    this.incNewShoppingBase = incNewShoppingBase;
    this.incShoppingBase = incShoppingBase;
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
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated root, which bind casts to LinearLayout; parent then only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null. For instance, if
    // inc_new_shopping_base is missing, inc_event_base has already been found and bound, and that
    // work is discarded when the throw is reached.
    missingId: {
      id = R.id.inc_event_base;
      View incEventBase = ViewBindings.findChildViewById(rootView, id);
      if (incEventBase == null) {
        break missingId;
      }
      // Nested binds run between lookups, so a missing view inside an include throws from the
      // nested bind before later ids here are checked.
      EventListItemOldEventBinding binding_incEventBase = EventListItemOldEventBinding.bind(incEventBase);

      id = R.id.inc_new_shopping_base;
      View incNewShoppingBase = ViewBindings.findChildViewById(rootView, id);
      if (incNewShoppingBase == null) {
        break missingId;
      }
      EventListItemNewShoppingBinding binding_incNewShoppingBase = EventListItemNewShoppingBinding.bind(incNewShoppingBase);

      id = R.id.inc_shopping_base;
      View incShoppingBase = ViewBindings.findChildViewById(rootView, id);
      if (incShoppingBase == null) {
        break missingId;
      }
      EventListItemOldShoppingBinding binding_incShoppingBase = EventListItemOldShoppingBinding.bind(incShoppingBase);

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

      return new EventListItemBinding((LinearLayout) rootView, binding_incEventBase,
          binding_incNewShoppingBase, binding_incShoppingBase, linearEmptyView, linearEventBaseLayout,
          llAppBannerBase, pagerAppBannerContent, tvEmptyMessage);
    }
    // id still holds the failed lookup's id because each assignment precedes its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
