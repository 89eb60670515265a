/*
 * Binds the post_list_item_image_horizontal layout: the root LinearLayout plus twelve child views,
 * which are five photo images, a frame for each photo, and left and right photo bases. inflate
 * creates the tree without attaching it during inflation, adds it to the parent afterwards if
 * asked, and passes it to bind. bind looks up every child and builds the binding through the
 * private constructor. The root is stored twice, as rootView for getRoot and as
 * llPostListItemHorizontalBase, so both fields refer to the same view. bind throws rather than
 * return a binding with any child absent.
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
import com.zalvivo.renewal.widget.AspectRatioImageView;

public final class PostListItemImageHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only photo typed as AspectRatioImageView, while the other four are plain ImageView, so
   * only this id must resolve to that class or a subclass.
   */
  @NonNull
  public final AspectRatioImageView imgPostListPhoto11;

  @NonNull
  public final ImageView imgPostListPhoto12;

  @NonNull
  public final ImageView imgPostListPhoto2;

  @NonNull
  public final ImageView imgPostListPhoto3;

  @NonNull
  public final ImageView imgPostListPhoto4;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame11;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame12;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame2;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame3;

  @NonNull
  public final FrameLayout imgPostListPhotoFrame4;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llPostListItemHorizontalBase;

  @NonNull
  public final LinearLayout llPostListLeftPhotoBase;

  @NonNull
  public final LinearLayout llPostListRightPhotoBase;

  /**
   * Called only by bind, with views that have all been checked as non-null.
   */
  private PostListItemImageHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull AspectRatioImageView imgPostListPhoto11, @NonNull ImageView imgPostListPhoto12,
      @NonNull ImageView imgPostListPhoto2, @NonNull ImageView imgPostListPhoto3,
      @NonNull ImageView imgPostListPhoto4, @NonNull FrameLayout imgPostListPhotoFrame11,
      @NonNull FrameLayout imgPostListPhotoFrame12, @NonNull FrameLayout imgPostListPhotoFrame2,
      @NonNull FrameLayout imgPostListPhotoFrame3, @NonNull FrameLayout imgPostListPhotoFrame4,
      @NonNull LinearLayout llPostListItemHorizontalBase,
      @NonNull LinearLayout llPostListLeftPhotoBase,
      @NonNull LinearLayout llPostListRightPhotoBase) {
    this.rootView = rootView;
    this.imgPostListPhoto11 = imgPostListPhoto11;
    this.imgPostListPhoto12 = imgPostListPhoto12;
    this.imgPostListPhoto2 = imgPostListPhoto2;
    this.imgPostListPhoto3 = imgPostListPhoto3;
    this.imgPostListPhoto4 = imgPostListPhoto4;
    this.imgPostListPhotoFrame11 = imgPostListPhotoFrame11;
    this.imgPostListPhotoFrame12 = imgPostListPhotoFrame12;
    this.imgPostListPhotoFrame2 = imgPostListPhotoFrame2;
    this.imgPostListPhotoFrame3 = imgPostListPhotoFrame3;
    this.imgPostListPhotoFrame4 = imgPostListPhotoFrame4;
    this.llPostListItemHorizontalBase = llPostListItemHorizontalBase;
    this.llPostListLeftPhotoBase = llPostListLeftPhotoBase;
    this.llPostListRightPhotoBase = llPostListRightPhotoBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListItemImageHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Follows the same flow as the one-argument form, but attachToParent true needs a non-null
   * parent because addView is called on it after inflation.
   */
  @NonNull
  public static PostListItemImageHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_list_item_image_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListItemImageHorizontalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.img_post_list_photo_1_1;
      // This assignment casts the generic result to AspectRatioImageView; a plain ImageView under
      // this id throws ClassCastException here instead of being reported as missing.
      AspectRatioImageView imgPostListPhoto11 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhoto11 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_1_2;
      ImageView imgPostListPhoto12 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhoto12 == null) {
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

      id = R.id.img_post_list_photo_frame_1_1;
      FrameLayout imgPostListPhotoFrame11 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhotoFrame11 == null) {
        break missingId;
      }

      id = R.id.img_post_list_photo_frame_1_2;
      FrameLayout imgPostListPhotoFrame12 = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListPhotoFrame12 == null) {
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

      // The root is taken as this field instead of being looked up; if the root is not a
      // LinearLayout, the cast throws ClassCastException before the left and right base lookups
      // run.
      LinearLayout llPostListItemHorizontalBase = (LinearLayout) rootView;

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

      // Casts the root a second time, which cannot fail here because the same cast already
      // succeeded above.
      return new PostListItemImageHorizontalBinding((LinearLayout) rootView, imgPostListPhoto11,
          imgPostListPhoto12, imgPostListPhoto2, imgPostListPhoto3, imgPostListPhoto4,
          imgPostListPhotoFrame11, imgPostListPhotoFrame12, imgPostListPhotoFrame2,
          imgPostListPhotoFrame3, imgPostListPhotoFrame4, llPostListItemHorizontalBase,
          llPostListLeftPhotoBase, llPostListRightPhotoBase);
    }
    // id holds the lookup that broke out of the block. For example, if the first seven lookups
    // succeed and img_post_list_photo_frame_2 returns null, that id becomes the resource name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
