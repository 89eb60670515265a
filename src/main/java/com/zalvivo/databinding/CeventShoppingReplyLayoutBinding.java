/*
 * Binds one reply row: a level label image, a photo, a thumbnail, a title layout and five text
 * views, plus the row's root LinearLayout. Either inflate method creates the row and passes its
 * root to bind. bind looks up nine children by ID in a fixed order and casts the root for the
 * tenth field, so a missing ID ends in an exception naming it. The holder keeps final references
 * and offers the root through getRoot.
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
import com.zalvivo.renewal.widget.CustomImageView;

public final class CeventShoppingReplyLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot; llCeventReplyLayout is assigned the same object by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeftDivMlevelLabel;

  /**
   * Typed as the project's CustomImageView, so the view found under img_reply_photo must be that
   * class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomImageView imgReplyPhoto;

  @NonNull
  public final ImageView imgShoppingRepplyThumnail;

  /**
   * Not found by ID but taken from the root cast, so it is the row itself rather than a nested
   * layout.
   */
  @NonNull
  public final LinearLayout llCeventReplyLayout;

  @NonNull
  public final LinearLayout llShoppingRepplyTitleBase;

  @NonNull
  public final TextView tvIsMyReply;

  @NonNull
  public final TextView txtShoppingRepplyContent;

  @NonNull
  public final TextView txtShoppingRepplyDate;

  @NonNull
  public final TextView txtShoppingRepplyLikeCount;

  @NonNull
  public final TextView txtShoppingRepplyName;

  /**
   * Private; bind is the only caller and calls it only after every lookup has returned a view.
   */
  private CeventShoppingReplyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeftDivMlevelLabel, @NonNull CustomImageView imgReplyPhoto,
      @NonNull ImageView imgShoppingRepplyThumnail,
      @NonNull LinearLayout llCeventReplyLayout,
      @NonNull LinearLayout llShoppingRepplyTitleBase, @NonNull TextView tvIsMyReply,
      @NonNull TextView txtShoppingRepplyContent, @NonNull TextView txtShoppingRepplyDate,
      @NonNull TextView txtShoppingRepplyLikeCount, @NonNull TextView txtShoppingRepplyName) {
    this.rootView = rootView;
    this.imgLeftDivMlevelLabel = imgLeftDivMlevelLabel;
    this.imgReplyPhoto = imgReplyPhoto;
    this.imgShoppingRepplyThumnail = imgShoppingRepplyThumnail;
    this.llCeventReplyLayout = llCeventReplyLayout;
    this.llShoppingRepplyTitleBase = llShoppingRepplyTitleBase;
    this.tvIsMyReply = tvIsMyReply;
    this.txtShoppingRepplyContent = txtShoppingRepplyContent;
    this.txtShoppingRepplyDate = txtShoppingRepplyDate;
    this.txtShoppingRepplyLikeCount = txtShoppingRepplyLikeCount;
    this.txtShoppingRepplyName = txtShoppingRepplyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CeventShoppingReplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row; it has no parent layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CeventShoppingReplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the row root instead of the parent; parent is used only to
    // create layout params that match it.
    View root = inflater.inflate(R.layout.cevent_shopping_reply_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CeventShoppingReplyLayoutBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup as it runs, so a break leaves the missing one here.
    int id;
    // Lookups run top to bottom and the first missing view ends the block, so views after it are
    // never looked for.
    missingId: {
      id = R.id.img_left_div_mlevel_label;
      ImageView imgLeftDivMlevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftDivMlevelLabel == null) {
        break missingId;
      }

      id = R.id.img_reply_photo;
      CustomImageView imgReplyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgReplyPhoto == null) {
        break missingId;
      }

      id = R.id.img_shopping_repply_thumnail;
      ImageView imgShoppingRepplyThumnail = ViewBindings.findChildViewById(rootView, id);
      if (imgShoppingRepplyThumnail == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, placed after three lookups: if one of those is
      // missing, this line never runs, and a non-LinearLayout root throws ClassCastException here.
      LinearLayout llCeventReplyLayout = (LinearLayout) rootView;

      id = R.id.ll_shopping_repply_title_base;
      LinearLayout llShoppingRepplyTitleBase = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingRepplyTitleBase == null) {
        break missingId;
      }

      id = R.id.tv_is_my_reply;
      TextView tvIsMyReply = ViewBindings.findChildViewById(rootView, id);
      if (tvIsMyReply == null) {
        break missingId;
      }

      id = R.id.txt_shopping_repply_content;
      TextView txtShoppingRepplyContent = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRepplyContent == null) {
        break missingId;
      }

      id = R.id.txt_shopping_repply_date;
      TextView txtShoppingRepplyDate = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRepplyDate == null) {
        break missingId;
      }

      id = R.id.txt_shopping_repply_like_count;
      TextView txtShoppingRepplyLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRepplyLikeCount == null) {
        break missingId;
      }

      id = R.id.txt_shopping_repply_name;
      TextView txtShoppingRepplyName = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRepplyName == null) {
        break missingId;
      }

      return new CeventShoppingReplyLayoutBinding((LinearLayout) rootView, imgLeftDivMlevelLabel,
          imgReplyPhoto, imgShoppingRepplyThumnail, llCeventReplyLayout, llShoppingRepplyTitleBase,
          tvIsMyReply, txtShoppingRepplyContent, txtShoppingRepplyDate, txtShoppingRepplyLikeCount,
          txtShoppingRepplyName);
    }
    // e.g. if tv_is_my_reply is the first ID not found, id equals R.id.tv_is_my_reply and the
    // exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
