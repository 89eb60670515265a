/*
 * Binds the timeline_item_post_image_new2 layout, a LinearLayout root whose view groups, underline
 * and blind-image ImageViews, and content and count TextViews become final fields. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, then call bind. bind
 * runs twelve id lookups in field order and takes llPostContainer from the root itself rather than
 * from a lookup. It either passes all fourteen views to the private constructor or throws a
 * NullPointerException naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemPostImageNew2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final LinearLayout areaMiddle;

  @NonNull
  public final FrameLayout flPostListBlindImage;

  @NonNull
  public final ImageView imgBottomUnderLine;

  @NonNull
  public final ImageView imgMiddleUnderLine;

  @NonNull
  public final ImageView imgPostListBlindImage;

  /**
   * Refers to the same LinearLayout as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout llPostContainer;

  @NonNull
  public final FrameLayout llPostListPhotoBase;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtInterestCount;

  @NonNull
  public final TextView txtPostListBlindImageCount;

  @NonNull
  public final TextView txtReplyCount;

  @NonNull
  public final TextView txtVisitCount;

  /**
   * Private, so bind is the only way to build one, and every field it receives has already passed
   * a null check.
   */
  private TimelineItemPostImageNew2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaBottom, @NonNull LinearLayout areaMiddle,
      @NonNull FrameLayout flPostListBlindImage, @NonNull ImageView imgBottomUnderLine,
      @NonNull ImageView imgMiddleUnderLine, @NonNull ImageView imgPostListBlindImage,
      @NonNull LinearLayout llPostContainer, @NonNull FrameLayout llPostListPhotoBase,
      @NonNull TextView txtContent, @NonNull TextView txtInterestCount,
      @NonNull TextView txtPostListBlindImageCount, @NonNull TextView txtReplyCount,
      @NonNull TextView txtVisitCount) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.areaMiddle = areaMiddle;
    this.flPostListBlindImage = flPostListBlindImage;
    this.imgBottomUnderLine = imgBottomUnderLine;
    this.imgMiddleUnderLine = imgMiddleUnderLine;
    this.imgPostListBlindImage = imgPostListBlindImage;
    this.llPostContainer = llPostContainer;
    this.llPostListPhotoBase = llPostListPhotoBase;
    this.txtContent = txtContent;
    this.txtInterestCount = txtInterestCount;
    this.txtPostListBlindImageCount = txtPostListBlindImageCount;
    this.txtReplyCount = txtReplyCount;
    this.txtVisitCount = txtVisitCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemPostImageNew2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height get no parent layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemPostImageNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than parent, which bind needs;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.timeline_item_post_image_new2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemPostImageNew2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.area_bottom;
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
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

      id = R.id.img_bottom_under_line;
      ImageView imgBottomUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomUnderLine == null) {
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

      // No id lookup here: the root doubles as the post container. A root that is not a
      // LinearLayout fails with ClassCastException at this point, after six children were already
      // found.
      LinearLayout llPostContainer = (LinearLayout) rootView;

      id = R.id.ll_post_list_photo_base;
      // Typed as FrameLayout, so a view of another type under this id fails the assignment with
      // ClassCastException rather than the null check.
      FrameLayout llPostListPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostListPhotoBase == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_interest_count;
      TextView txtInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtInterestCount == null) {
        break missingId;
      }

      id = R.id.txt_post_list_blind_image_count;
      TextView txtPostListBlindImageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostListBlindImageCount == null) {
        // Each count TextView is mandatory, so a layout without any one of them cannot be bound.
        break missingId;
      }

      id = R.id.txt_reply_count;
      TextView txtReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyCount == null) {
        break missingId;
      }

      id = R.id.txt_visit_count;
      TextView txtVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (txtVisitCount == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Five of them are TextViews
      // and share a type, so a swap would still compile.
      return new TimelineItemPostImageNew2Binding((LinearLayout) rootView, areaBottom, areaMiddle,
          flPostListBlindImage, imgBottomUnderLine, imgMiddleUnderLine, imgPostListBlindImage,
          llPostContainer, llPostListPhotoBase, txtContent, txtInterestCount,
          txtPostListBlindImageCount, txtReplyCount, txtVisitCount);
    }
    // Example: if everything up to txt_reply_count is present but txt_visit_count is missing, id
    // is left at R.id.txt_visit_count, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
