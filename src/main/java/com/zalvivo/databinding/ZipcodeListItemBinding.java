/*
 * Binds a LinearLayout-rooted list item holding an ImageView and a TextView. inflate builds
 * R.layout.zipcode_list_item, optionally adds it to a parent, and hands it to bind. bind resolves
 * both children or throws an exception naming the first missing id.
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

public final class ZipcodeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCustomerCommentTitleDivider;

  @NonNull
  public final TextView txtZip;

  /**
   * The constructor is private, so each instance comes from bind, where both views were checked
   * non-null.
   */
  private ZipcodeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCustomerCommentTitleDivider, @NonNull TextView txtZip) {
    this.rootView = rootView;
    this.imgCustomerCommentTitleDivider = imgCustomerCommentTitleDivider;
    this.txtZip = txtZip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZipcodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZipcodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent shape the layout parameters without attaching. attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.zipcode_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZipcodeListItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its name.
    int id;
    missingId: {
      id = R.id.img_customer_comment_title_divider;
      ImageView imgCustomerCommentTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomerCommentTitleDivider == null) {
        break missingId;
      }

      id = R.id.txt_zip;
      TextView txtZip = ViewBindings.findChildViewById(rootView, id);
      if (txtZip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item's root is not a LinearLayout.
      return new ZipcodeListItemBinding((LinearLayout) rootView, imgCustomerCommentTitleDivider,
          txtZip);
    }
    // If the divider image is present but txt_zip is absent, id holds R.id.txt_zip here, and the
    // message ends in id/txt_zip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
