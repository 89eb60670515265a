/*
 * Wraps the post_list_item_image_vertical layout, whose LinearLayout root holds four photo
 * ImageViews, four FrameLayouts and two LinearLayout photo columns, in one object with a final
 * field per view. Both inflate overloads funnel into bind, and bind can also be handed a root
 * inflated elsewhere. bind looks each view up once, then builds the binding through the private
 * constructor. If any view is absent, it throws instead. Since the fields never change afterwards,
 * a list holder can keep this object rather than searching the view tree on every reuse.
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

public final class PostListItemImageVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPostListPhoto1;

  @NonNull
  public final ImageView imgPostListPhoto2;

  @NonNull
  public final ImageView imgPostListPhoto3;

  @NonNull
  public final ImageView imgPostListPhoto4;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame1;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame2;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame3;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame4;

  @NonNull
  public final LinearLayout llPostListItemVerticalBase;

  @NonNull
  public final LinearLayout llPostListLeftPhotoBase;

  @NonNull
  public final LinearLayout llPostListRightPhotoBase;

  private PostListItemImageVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPostListPhoto1, @NonNull ImageView imgPostListPhoto2,
      @NonNull ImageView imgPostListPhoto3, @NonNull ImageView imgPostListPhoto4,
      @NonNull FrameLayout imgPostListPhotoFrame1, @NonNull FrameLayout imgPostListPhotoFrame2,
      @NonNull FrameLayout imgPostListPhotoFrame3, @NonNull FrameLayout imgPostListPhotoFrame4,
      @NonNull LinearLayout llPostListItemVerticalBase,
      @NonNull LinearLayout llPostListLeftPhotoBase,
      @NonNull LinearLayout llPostListRightPhotoBase) {
    this.rootView = rootView;
    this.imgPostListPhoto1 = imgPostListPhoto1;
    this.imgPostListPhoto2 = imgPostListPhoto2;
    this.imgPostListPhoto3 = imgPostListPhoto3;
    this.imgPostListPhoto4 = imgPostListPhoto4;
    this.imgPostListPhotoFrame1 = imgPostListPhotoFrame1;
    this.imgPostListPhotoFrame2 = imgPostListPhotoFrame2;
    this.imgPostListPhotoFrame3 = imgPostListPhotoFrame3;
    this.imgPostListPhotoFrame4 = imgPostListPhotoFrame4;
    this.llPostListItemVerticalBase = llPostListItemVerticalBase;
    this.llPostListLeftPhotoBase = llPostListLeftPhotoBase;
    this.llPostListRightPhotoBase = llPostListRightPhotoBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListItemImageVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostListItemImageVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_list_item_image_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListItemImageVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_post_list_photo_1;
      ImageView imgPostListPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhoto1 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_2;
      ImageView imgPostListPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhoto2 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_3;
      ImageView imgPostListPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhoto3 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_4;
      ImageView imgPostListPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhoto4 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_frame_1;
      FrameLayout imgPostListPhotoFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhotoFrame1 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_frame_2;
      FrameLayout imgPostListPhotoFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhotoFrame2 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_frame_3;
      FrameLayout imgPostListPhotoFrame3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhotoFrame3 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_frame_4;
      FrameLayout imgPostListPhotoFrame4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhotoFrame4 == null) {
        break missingId;
      }

      // The cast here, like the one in the return, throws ClassCastException if the given root is
      // not a LinearLayout.
      LinearLayout llPostListItemVerticalBase = (LinearLayout) rootView;

      id = R.id.ll_post_list_left_photo_base;
      LinearLayout llPostListLeftPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostListLeftPhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_post_list_right_photo_base;
      LinearLayout llPostListRightPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostListRightPhotoBase == null) {
        break missingId;
      }

      return new PostListItemImageVerticalBinding((LinearLayout) rootView, imgPostListPhoto1,
          imgPostListPhoto2, imgPostListPhoto3, imgPostListPhoto4, imgPostListPhotoFrame1,
          imgPostListPhotoFrame2, imgPostListPhotoFrame3, imgPostListPhotoFrame4,
          llPostListItemVerticalBase, llPostListLeftPhotoBase, llPostListRightPhotoBase);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
