/*
 * Binds the timeline_item_post_image_new layout, whose root is a RelativeLayout, so getRoot and
 * the root cast use RelativeLayout while the child groups inside are LinearLayouts and
 * FrameLayouts. Its fields cover middle and bottom areas, blind-image views, a delete-post
 * TextView, and interest, reply and view count TextViews. Both inflate overloads feed bind, which
 * performs twelve id lookups in field order. It then builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemPostImageNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final LinearLayout areaMiddle;

  @NonNull
  public final FrameLayout flPostListBlindImage;

  @NonNull
  public final ImageView imgMiddleUnderLine;

  @NonNull
  public final ImageView imgPostListBlindImage;

  @NonNull
  public final FrameLayout llPostListPhotoBase;

  @NonNull
  public final TextView tvDeletePost;

  /**
   * Looked up by tv_interest_count, not txt_interest_count as in the icons binding, so the two
   * layouts use different ids.
   */
  @NonNull
  public final TextView tvInterestCount;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final TextView txtPostListBlindImageCount;

  @NonNull
  public final TextView txtText;

  /**
   * Private, so instances come only from bind after all twelve lookups succeeded. Six parameters
   * are TextViews, so the argument order in bind must stay in step with this list.
   */
  private TimelineItemPostImageNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaBottom, @NonNull LinearLayout areaMiddle,
      @NonNull FrameLayout flPostListBlindImage, @NonNull ImageView imgMiddleUnderLine,
      @NonNull ImageView imgPostListBlindImage, @NonNull FrameLayout llPostListPhotoBase,
      @NonNull TextView tvDeletePost, @NonNull TextView tvInterestCount,
      @NonNull TextView tvReplyCount, @NonNull TextView tvViewCount,
      @NonNull TextView txtPostListBlindImageCount, @NonNull TextView txtText) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.areaMiddle = areaMiddle;
    this.flPostListBlindImage = flPostListBlindImage;
    this.imgMiddleUnderLine = imgMiddleUnderLine;
    this.imgPostListBlindImage = imgPostListBlindImage;
    this.llPostListPhotoBase = llPostListPhotoBase;
    this.tvDeletePost = tvDeletePost;
    this.tvInterestCount = tvInterestCount;
    this.tvReplyCount = tvReplyCount;
    this.tvViewCount = tvViewCount;
    this.txtPostListBlindImageCount = txtPostListBlindImageCount;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemPostImageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemPostImageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root for bind. Parent, if given, only
    // provides layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.timeline_item_post_image_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemPostImageNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.area_bottom;
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        // Example: if area_bottom is missing, id stays R.id.area_bottom and none of the other
        // eleven lookups run.
        break missingId;
      }

      id = R.id.area_middle;
      LinearLayout areaMiddle = ViewBindings.findChildViewById(rootView, id);
      if (areaMiddle == null) {
        break missingId;
      }

      id = R.id.fl_post_list_blind_image;
      FrameLayout flPostListBlindImage = ViewBindings.findChildViewById(rootView, id);
      if (flPostListBlindImage == null) {
        break missingId;
      }

      id = R.id.img_middle_under_line;
      ImageView imgMiddleUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgMiddleUnderLine == null) {
        break missingId;
      }

      id = R.id.img_post_list_blind_image;
      ImageView imgPostListBlindImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListBlindImage == null) {
        break missingId;
      }

      id = R.id.ll_post_list_photo_base;
      FrameLayout llPostListPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostListPhotoBase == null) {
        break missingId;
      }

      // tv_delete_post is mandatory too; a layout lacking it fails bind even if every count view
      // is present.
      id = R.id.tv_delete_post;
      TextView tvDeletePost = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePost == null) {
        break missingId;
      }

      id = R.id.tv_interest_count;
      TextView tvInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestCount == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.txt_post_list_blind_image_count;
      TextView txtPostListBlindImageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostListBlindImageCount == null) {
        break missingId;
      }

      id = R.id.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is cast to RelativeLayout. A LinearLayout root
      // would throw ClassCastException even after all twelve children were found.
      return new TimelineItemPostImageNewBinding((RelativeLayout) rootView, areaBottom, areaMiddle,
          flPostListBlindImage, imgMiddleUnderLine, imgPostListBlindImage, llPostListPhotoBase,
          tvDeletePost, tvInterestCount, tvReplyCount, tvViewCount, txtPostListBlindImageCount,
          txtText);
    }
    // Resolves the stored int id to its full resource name, so the message points at the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
