/*
 * Binds timeline_item_diary_contents_image, a LinearLayout whose single required child is an
 * AspectRatioImageView under img_photo. inflate builds the tree and passes it to bind, which looks
 * up that one child and either returns the binding or throws naming img_photo.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.AspectRatioImageView;

public final class TimelineItemDiaryContentsImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioImageView imgPhoto;

  private TimelineItemDiaryContentsImageBinding(@NonNull LinearLayout rootView,
      @NonNull AspectRatioImageView imgPhoto) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemDiaryContentsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemDiaryContentsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout root as the returned view;
    // addView attaches it only when asked.
    View root = inflater.inflate(R.layout.timeline_item_diary_contents_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemDiaryContentsImageBinding bind(@NonNull View rootView) {
    // Holds the ID being checked so the code after the labeled block knows which view was absent;
    // with a single lookup it can only be img_photo.
    int id;
    missingId: {
      id = R.id.img_photo;
      AspectRatioImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new TimelineItemDiaryContentsImageBinding((LinearLayout) rootView, imgPhoto);
    }
    // getResourceName turns the stored ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
