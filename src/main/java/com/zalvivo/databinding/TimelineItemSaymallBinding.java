/*
 * Binds the timeline_item_saymall layout, whose LinearLayout root holds a body text, a thumbnail
 * image and product text views for discount, name, new price, option and original price. inflate
 * builds the tree and hands it to bind. bind checks the seven child ids one after another and
 * builds the binding through the private constructor only when every one is found. The field names
 * follow the layout ids, including their spelling, so a renamed id in the layout changes the field
 * name here.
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

public final class TimelineItemSaymallBinding implements ViewBinding {
  /**
   * The root is held privately and returned by getRoot typed as LinearLayout, so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView imgSaymallItmeThumnail;

  @NonNull
  public final TextView txtSaymallItemProductDiscount;

  @NonNull
  public final TextView txtSaymallItemProductName;

  @NonNull
  public final TextView txtSaymallItemProductNewPrice;

  @NonNull
  public final TextView txtSaymallItemProductOption;

  @NonNull
  public final TextView txtSaymallItemProductOrgPrice;

  private TimelineItemSaymallBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull ImageView imgSaymallItmeThumnail, @NonNull TextView txtSaymallItemProductDiscount,
      @NonNull TextView txtSaymallItemProductName,
      @NonNull TextView txtSaymallItemProductNewPrice,
      @NonNull TextView txtSaymallItemProductOption,
      @NonNull TextView txtSaymallItemProductOrgPrice) {
    this.rootView = rootView;
    this.body = body;
    this.imgSaymallItmeThumnail = imgSaymallItmeThumnail;
    this.txtSaymallItemProductDiscount = txtSaymallItemProductDiscount;
    this.txtSaymallItemProductName = txtSaymallItemProductName;
    this.txtSaymallItemProductNewPrice = txtSaymallItemProductNewPrice;
    this.txtSaymallItemProductOption = txtSaymallItemProductOption;
    this.txtSaymallItemProductOrgPrice = txtSaymallItemProductOrgPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSaymallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemSaymallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given, so root is always the layout's own
    // LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.timeline_item_saymall, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemSaymallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // The labelled block replaces a chain of nested ifs: each null result breaks out with id
    // already set, and only full success reaches the return inside.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The id is written as img_saymall_itme_thumnail, and the lookup only matches a view whose
      // id is spelled exactly that way in the layout.
      id = R.id.img_saymall_itme_thumnail;
      ImageView imgSaymallItmeThumnail = ViewBindings.findChildViewById(rootView, id);
      if (imgSaymallItmeThumnail == null) {
        break missingId;
      }

      id = R.id.txt_saymall_item_product_discount;
      TextView txtSaymallItemProductDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtSaymallItemProductDiscount == null) {
        break missingId;
      }

      id = R.id.txt_saymall_item_product_name;
      TextView txtSaymallItemProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtSaymallItemProductName == null) {
        break missingId;
      }

      id = R.id.txt_saymall_item_product_new_price;
      TextView txtSaymallItemProductNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSaymallItemProductNewPrice == null) {
        break missingId;
      }

      id = R.id.txt_saymall_item_product_option;
      TextView txtSaymallItemProductOption = ViewBindings.findChildViewById(rootView, id);
      if (txtSaymallItemProductOption == null) {
        break missingId;
      }

      id = R.id.txt_saymall_item_product_org_price;
      TextView txtSaymallItemProductOrgPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSaymallItemProductOrgPrice == null) {
        break missingId;
      }

      // The root is cast only after the seven lookups pass; any root type other than LinearLayout
      // throws ClassCastException here.
      return new TimelineItemSaymallBinding((LinearLayout) rootView, body, imgSaymallItmeThumnail,
          txtSaymallItemProductDiscount, txtSaymallItemProductName, txtSaymallItemProductNewPrice,
          txtSaymallItemProductOption, txtSaymallItemProductOrgPrice);
    }
    // Example: if only txt_saymall_item_product_option is missing, the first four lookups succeed,
    // the fifth breaks out, and the message names that option id. When several ids are missing,
    // only the earliest in the sequence is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
