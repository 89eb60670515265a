/*
 * Binds the post detail image layout. inflate builds R.layout.post_detail_image_view, and bind
 * requires its two image views under a LinearLayout root, throwing a NullPointerException that
 * names the first missing id. The root is reachable only through getRoot; no public field refers
 * to it.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.AspectRatioImageView;

public final class PostDetailImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioImageView imgDetailPhoto;

  @NonNull
  public final ImageView imgDetailPhotoTopMargin;

  private PostDetailImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull AspectRatioImageView imgDetailPhoto, @NonNull ImageView imgDetailPhotoTopMargin) {
    this.rootView = rootView;
    this.imgDetailPhoto = imgDetailPhoto;
    this.imgDetailPhotoTopMargin = imgDetailPhotoTopMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that bind receives the layout root, not parent.
    // Adding to parent is done afterwards, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.post_detail_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailImageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_detail_photo;
      AspectRatioImageView imgDetailPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgDetailPhoto == null) {
        break missingId;
      }

      id = R.id.img_detail_photo_top_margin;
      ImageView imgDetailPhotoTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (imgDetailPhotoTopMargin == null) {
        break missingId;
      }

      // This cast is the only type check on the root. A root that is not a LinearLayout throws
      // ClassCastException only after both children were found.
      return new PostDetailImageViewBinding((LinearLayout) rootView, imgDetailPhoto,
          imgDetailPhotoTopMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
