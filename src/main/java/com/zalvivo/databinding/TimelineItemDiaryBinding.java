/*
 * Binds timeline_item_diary to a LinearLayout root and three fields, one of which is itself a
 * binding for a sub-layout rather than a view. inflate builds the tree and passes it to bind,
 * which checks img_photo, img_play and txt_body in that order and throws naming the first one
 * absent.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemDiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a view; its root is the view found under img_photo.
   */
  @NonNull
  public final TimelineItemSubImageBinding imgPhoto;

  @NonNull
  public final ImageButton imgPlay;

  @NonNull
  public final TextView txtBody;

  private TimelineItemDiaryBinding(@NonNull LinearLayout rootView,
      @NonNull TimelineItemSubImageBinding imgPhoto, @NonNull ImageButton imgPlay,
      @NonNull TextView txtBody) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.imgPlay = imgPlay;
    this.txtBody = txtBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, so bind gets the right tree;
    // attaching with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_item_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemDiaryBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.img_photo;
      View imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }
      // The nested bind runs here, before img_play and txt_body are looked up, so anything it
      // raises comes ahead of their checks.
      TimelineItemSubImageBinding binding_imgPhoto = TimelineItemSubImageBinding.bind(imgPhoto);

      id = R.id.img_play;
      ImageButton imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new TimelineItemDiaryBinding((LinearLayout) rootView, binding_imgPhoto, imgPlay,
          txtBody);
    }
    // id still holds the ID whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
