/*
 * Binds the timeline_item_post_image layout: a LinearLayout root with a manager icon ImageView,
 * subject and text TextViews, and a photo area wrapped in its own TimelineItemSubImageBinding.
 * bind looks children up in field order and nests the photo binding as soon as its view is found.
 * It either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemPostImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgManagerIcon;

  /**
   * Holds the nested binding for the view with id img_photo, so callers reach that area through it
   * rather than through a View field.
   */
  @NonNull
  public final TimelineItemSubImageBinding imgPhoto;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final TextView txtText;

  private TimelineItemPostImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgManagerIcon, @NonNull TimelineItemSubImageBinding imgPhoto,
      @NonNull TextView txtSubject, @NonNull TextView txtText) {
    this.rootView = rootView;
    this.imgManagerIcon = imgManagerIcon;
    this.imgPhoto = imgPhoto;
    this.txtSubject = txtSubject;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemPostImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_item_post_image, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemPostImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_manager_icon;
      ImageView imgManagerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgManagerIcon == null) {
        break missingId;
      }

      id = R.id.img_photo;
      View imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }
      // Runs before the subject and text lookups, so the nested bind happens even if a later
      // lookup then fails.
      TimelineItemSubImageBinding binding_imgPhoto = TimelineItemSubImageBinding.bind(imgPhoto);

      id = R.id.txt_subject;
      TextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      return new TimelineItemPostImageBinding((LinearLayout) rootView, imgManagerIcon,
          binding_imgPhoto, txtSubject, txtText);
    }
    // Example: if the icon and photo are found but txt_text is missing, id is left at
    // R.id.txt_text, which is resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
