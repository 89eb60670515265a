/*
 * Binds the diary_detail_images layout: a FrameLayout root with one AspectRatioImageView. inflate
 * builds the tree and calls bind, which looks up the image by id and returns the binding or throws
 * naming the missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.AspectRatioImageView;

public final class DiaryDetailImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AspectRatioImageView. If the view with this id is of an incompatible type, the
   * assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final AspectRatioImageView imgPhoto;

  private DiaryDetailImagesBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioImageView imgPhoto) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryDetailImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryDetailImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back and bind can cast it. parent still
    // supplies LayoutParams, and attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.diary_detail_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryDetailImagesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // With a single lookup, the break can come only from img_photo, so the message here always
    // names that id.
    missingId: {
      id = R.id.img_photo;
      AspectRatioImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      return new DiaryDetailImagesBinding((FrameLayout) rootView, imgPhoto);
    }
    // Turns the failed id into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
