/*
 * Binds the post_list_item_image_nomal layout: a root LinearLayout with four photo images, a frame
 * for each, and left and right photo bases, all as plain framework types. Both inflate forms
 * inflate without attaching during inflation, add the root to the parent only when asked, and pass
 * it to bind. bind resolves the ten child ids in a fixed order, reuses the root as
 * llPostListItemNomalBase, and builds the binding through the private constructor. The fields
 * never change afterwards. A missing child makes bind throw with the id's resource name.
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

public final class PostListItemImageNomalBinding implements ViewBinding {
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

  /**
   * Holds the root view rather than a looked-up child; it is the same object as rootView and as
   * the view getRoot returns.
   */
  @NonNull
  public final LinearLayout llPostListItemNomalBase;

  @NonNull
  public final LinearLayout llPostListLeftPhotoBase;

  @NonNull
  public final LinearLayout llPostListRightPhotoBase;

  /**
   * Private and called only from bind, after every view has been found.
   */
  private PostListItemImageNomalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPostListPhoto1, @NonNull ImageView imgPostListPhoto2,
      @NonNull ImageView imgPostListPhoto3, @NonNull ImageView imgPostListPhoto4,
      @NonNull FrameLayout imgPostListPhotoFrame1, @NonNull FrameLayout imgPostListPhotoFrame2,
      @NonNull FrameLayout imgPostListPhotoFrame3, @NonNull FrameLayout imgPostListPhotoFrame4,
      @NonNull LinearLayout llPostListItemNomalBase,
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
    this.llPostListItemNomalBase = llPostListItemNomalBase;
    this.llPostListLeftPhotoBase = llPostListLeftPhotoBase;
    this.llPostListRightPhotoBase = llPostListRightPhotoBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListItemImageNomalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout attributes produce no layout params until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostListItemImageNomalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value, because attaching here
    // would return the parent; the parent, when given, is used only for layout params during
    // inflation.
    View root = inflater.inflate(R.layout.post_list_item_image_nomal, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, provided it is a LinearLayout that holds the ten
   * child ids below with views of the bound types.
   */
  @NonNull
  public static PostListItemImageNomalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.img_post_list_photo_1;
      // This assignment casts the generic lookup result to ImageView; a view of an unrelated class
      // under this id throws ClassCastException, not the missing-view error.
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

      // If the root is not a LinearLayout, this cast throws ClassCastException before the two base
      // lookups below are tried.
      LinearLayout llPostListItemNomalBase = (LinearLayout) rootView;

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

      // Reached only if all ten lookups succeed; the root cast repeats the one above and cannot
      // fail at this point.
      return new PostListItemImageNomalBinding((LinearLayout) rootView, imgPostListPhoto1,
          imgPostListPhoto2, imgPostListPhoto3, imgPostListPhoto4, imgPostListPhotoFrame1,
          imgPostListPhotoFrame2, imgPostListPhotoFrame3, imgPostListPhotoFrame4,
          llPostListItemNomalBase, llPostListLeftPhotoBase, llPostListRightPhotoBase);
    }
    // For example, a layout lacking only img_post_list_photo_3 passes the first two lookups and
    // breaks at the third with id set to that value, so the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
