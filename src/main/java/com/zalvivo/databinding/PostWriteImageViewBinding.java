/*
 * Wraps the post_write_image_view layout: a LinearLayout root, exposed again as
 * llPostWriteImgBase, with a photo frame, a CustomImageView photo, two margin ImageViews and a
 * delete ImageView found beneath it. inflate creates the root and passes it to bind. bind looks up
 * the five children by id in a fixed order and builds the instance only if all five are present;
 * otherwise it throws and names the first missing one.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.CustomImageView;

public final class PostWriteImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPostWritePhotoFrame;

  @NonNull
  public final CustomImageView imgPostWirtePhoto;

  @NonNull
  public final ImageView imgPostWriteImageLeftMargin;

  @NonNull
  public final ImageView imgPostWriteImageRightMargin;

  @NonNull
  public final ImageView imgPostWritePhoteDelete;

  @NonNull
  public final LinearLayout llPostWriteImgBase;

  /**
   * The constructor is private, so instances exist only once bind has found every child view.
   */
  private PostWriteImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPostWritePhotoFrame, @NonNull CustomImageView imgPostWirtePhoto,
      @NonNull ImageView imgPostWriteImageLeftMargin,
      @NonNull ImageView imgPostWriteImageRightMargin,
      @NonNull ImageView imgPostWritePhoteDelete,
      @NonNull LinearLayout llPostWriteImgBase) {
    this.rootView = rootView;
    this.flPostWritePhotoFrame = flPostWritePhotoFrame;
    this.imgPostWirtePhoto = imgPostWirtePhoto;
    this.imgPostWriteImageLeftMargin = imgPostWriteImageLeftMargin;
    this.imgPostWriteImageRightMargin = imgPostWriteImageRightMargin;
    this.imgPostWritePhoteDelete = imgPostWritePhoteDelete;
    this.llPostWriteImgBase = llPostWriteImgBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostWriteImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostWriteImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the layout's own root, and the parent still
    // provides layout params. Attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.post_write_image_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostWriteImageViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so breaking out of this labelled block leaves id
    // pointing at the first view that was not found.
    missingId: {
      id = R.id.fl_post_write_photo_frame;
      FrameLayout flPostWritePhotoFrame = ViewBindings.findChildViewById(rootView, id);
      if (flPostWritePhotoFrame == null) {
        break missingId;
      }

      id = R.id.img_post_wirte_photo;
      CustomImageView imgPostWirtePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPostWirtePhoto == null) {
        break missingId;
      }

      id = R.id.img_post_write_image_left_margin;
      ImageView imgPostWriteImageLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (imgPostWriteImageLeftMargin == null) {
        break missingId;
      }

      id = R.id.img_post_write_image_right_margin;
      ImageView imgPostWriteImageRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (imgPostWriteImageRightMargin == null) {
        break missingId;
      }

      id = R.id.img_post_write_phote_delete;
      ImageView imgPostWritePhoteDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPostWritePhoteDelete == null) {
        break missingId;
      }

      // The root layout itself is ll_post_write_img_base.
      LinearLayout llPostWriteImgBase = (LinearLayout) rootView;

      // The LinearLayout cast above runs only after all five lookups succeed, so a wrong root type
      // throws ClassCastException at that point. Here the same root fills both rootView and
      // llPostWriteImgBase.
      return new PostWriteImageViewBinding((LinearLayout) rootView, flPostWritePhotoFrame,
          imgPostWirtePhoto, imgPostWriteImageLeftMargin, imgPostWriteImageRightMargin,
          imgPostWritePhoteDelete, llPostWriteImgBase);
    }
    // Example: a root missing img_post_write_image_right_margin stops the lookups there with id
    // set to that resource. The message then ends with a name such as
    // <package>:id/img_post_write_image_right_margin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
