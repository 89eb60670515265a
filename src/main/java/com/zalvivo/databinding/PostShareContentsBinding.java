/*
 * Wraps the post_share_contents layout, whose LinearLayout root is exposed both through getRoot
 * and as llPostWriteImgBase, next to nine child views found by id. The inflate overloads produce a
 * root and pass it to bind. bind resolves the children in a fixed order and calls the private
 * constructor only when every one was found, so all fields are non-null. A missing child ends
 * binding with an exception that names that child's id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PostShareContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgPostWritePhoteDelete;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView ivCeventEnd;

  /**
   * This holds the same object as rootView. bind assigns it from the root instead of looking it up
   * by id.
   */
  @NonNull
  public final LinearLayout llPostWriteImgBase;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlDimPostShare;

  @NonNull
  public final TextView tvShareText;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvShoppingSoldOut;

  /**
   * The constructor is private, so bind is the only way to obtain an instance.
   */
  private PostShareContentsBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgPostWritePhoteDelete, @NonNull ImageView imgShare,
      @NonNull ImageView ivCeventEnd, @NonNull LinearLayout llPostWriteImgBase,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlDimPostShare,
      @NonNull TextView tvShareText, @NonNull TextView tvShareTitle,
      @NonNull TextView tvShoppingSoldOut) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgPostWritePhoteDelete = imgPostWritePhoteDelete;
    this.imgShare = imgShare;
    this.ivCeventEnd = ivCeventEnd;
    this.llPostWriteImgBase = llPostWriteImgBase;
    this.llShare = llShare;
    this.rlDimPostShare = rlDimPostShare;
    this.tvShareText = tvShareText;
    this.tvShareTitle = tvShareTitle;
    this.tvShoppingSoldOut = tvShoppingSoldOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostShareContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostShareContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching is
    // done by hand below, so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.post_share_contents, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, so callers
      // that attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostShareContentsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null, break leaves the block with id
    // naming that view, and the code after the block reports it.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_post_write_phote_delete;
      ImageView imgPostWritePhoteDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPostWritePhoteDelete == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.iv_cevent_end;
      ImageView ivCeventEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivCeventEnd == null) {
        break missingId;
      }

      // The root layout itself is ll_post_write_img_base.
      LinearLayout llPostWriteImgBase = (LinearLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a LinearLayout throws
      // ClassCastException before ll_share is searched. The root is taken directly because
      // findChildViewById only searches its children.
      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rl_dim_post_share;
      RelativeLayout rlDimPostShare = ViewBindings.findChildViewById(rootView, id);
      if (rlDimPostShare == null) {
        break missingId;
      }

      id = R.id.tv_share_text;
      TextView tvShareText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareText == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_shopping_sold_out;
      TextView tvShoppingSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingSoldOut == null) {
        break missingId;
      }

      // This line is reached only when all nine child lookups returned views. The same root object
      // fills both rootView and llPostWriteImgBase.
      return new PostShareContentsBinding((LinearLayout) rootView, cardView,
          imgPostWritePhoteDelete, imgShare, ivCeventEnd, llPostWriteImgBase, llShare,
          rlDimPostShare, tvShareText, tvShareTitle, tvShoppingSoldOut);
    }
    // Example: card_view through iv_cevent_end are found but ll_share is not. Then id still holds
    // R.id.ll_share, and the message ends with its full resource name, for example
    // <package>:id/ll_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
