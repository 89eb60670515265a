/*
 * Gives typed access to the eight child views of the order list row layout. Either inflate method
 * expands the layout and passes its root to bind. bind looks up each child by id and hands the
 * results with the root to the private constructor. A binding is therefore only created once every
 * required view has been found, and every public field is final and non-null. If a view is absent,
 * no partial object is returned; bind throws at the first absent id.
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

/**
 * The fields are final, so a binding stays tied to the one view tree it was built from.
 * Re-inflating the layout needs a new binding.
 */
public final class ShoppingOrderListItem3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShoppingThumb;

  @NonNull
  public final LinearLayout linearEventBaseLayout;

  @NonNull
  public final TextView tvProductDiscount;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductOption;

  @NonNull
  public final TextView tvProductOrderDeliveryState;

  @NonNull
  public final TextView tvProductOrderState;

  /**
   * Only bind calls this, after all eight lookups succeed. The constructor stores the references
   * exactly as given.
   */
  private ShoppingOrderListItem3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShoppingThumb, @NonNull LinearLayout linearEventBaseLayout,
      @NonNull TextView tvProductDiscount, @NonNull TextView tvProductDiscountedPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvProductOption,
      @NonNull TextView tvProductOrderDeliveryState, @NonNull TextView tvProductOrderState) {
    this.rootView = rootView;
    this.ivShoppingThumb = ivShoppingThumb;
    this.linearEventBaseLayout = linearEventBaseLayout;
    this.tvProductDiscount = tvProductDiscount;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductName = tvProductName;
    this.tvProductOption = tvProductOption;
    this.tvProductOrderDeliveryState = tvProductOrderDeliveryState;
    this.tvProductOrderState = tvProductOrderState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the top view of the inflated tree. The caller attaches it when inflate was called
    // without attaching, or when only bind was used.
    return rootView;
  }

  @NonNull
  public static ShoppingOrderListItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element cannot be resolved against a
    // container, and the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingOrderListItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false lets the root take layout parameters suited to parent,
    // while the binding controls the attach. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.shopping_order_list_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingOrderListItem3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A successful run leaves the method through the return inside the block. Any break jumps past
    // it with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.iv_shopping_thumb;
      ImageView ivShoppingThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivShoppingThumb == null) {
        break missingId;
      }

      id = R.id.linear_event_base_layout;
      LinearLayout linearEventBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearEventBaseLayout == null) {
        break missingId;
      }

      id = R.id.tv_product_discount;
      TextView tvProductDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscount == null) {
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

      id = R.id.tv_product_option;
      TextView tvProductOption = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOption == null) {
        break missingId;
      }

      id = R.id.tv_product_order_delivery_state;
      TextView tvProductOrderDeliveryState = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOrderDeliveryState == null) {
        break missingId;
      }

      id = R.id.tv_product_order_state;
      TextView tvProductOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOrderState == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout; any other view type fails this cast with
      // a ClassCastException.
      return new ShoppingOrderListItem3Binding((LinearLayout) rootView, ivShoppingThumb,
          linearEventBaseLayout, tvProductDiscount, tvProductDiscountedPrice, tvProductName,
          tvProductOption, tvProductOrderDeliveryState, tvProductOrderState);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
