/*
 * Wraps the post_interest_view layout, a LinearLayout whose tree contains a FrameLayout, a
 * FramedImageView and a plain View, and exposes each as a final field. inflate builds the tree and
 * hands it to bind. bind resolves the three ids in order and either returns a binding or throws a
 * NullPointerException naming the missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class PostInterestViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flInterestPhotoBase;

  @NonNull
  public final FramedImageView imgInterestUserPhoto;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewPostInterestItemLeftMargin;

  private PostInterestViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flInterestPhotoBase, @NonNull FramedImageView imgInterestUserPhoto,
      @NonNull View viewPostInterestItemLeftMargin) {
    this.rootView = rootView;
    this.flInterestPhotoBase = flInterestPhotoBase;
    this.imgInterestUserPhoto = imgInterestUserPhoto;
    this.viewPostInterestItemLeftMargin = viewPostInterestItemLeftMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInterestViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostInterestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_interest_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostInterestViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search so that, when a lookup returns null and the block is left
    // early, the code after it knows which id to report.
    missingId: {
      id = R.id.fl_interest_photo_base;
      FrameLayout flInterestPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (flInterestPhotoBase == null) {
        break missingId;
      }

      id = R.id.img_interest_user_photo;
      FramedImageView imgInterestUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgInterestUserPhoto == null) {
        break missingId;
      }

      id = R.id.view_post_interest_item_left_margin;
      View viewPostInterestItemLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewPostInterestItemLeftMargin == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type fails here.
      return new PostInterestViewBinding((LinearLayout) rootView, flInterestPhotoBase,
          imgInterestUserPhoto, viewPostInterestItemLeftMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
