/*
 * Binds the timeline_item_sub_image layout, whose root is a single AspectRatioImageView with no
 * child views. bind only checks for null and casts, so the binding's sole content is that root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.AspectRatioImageView;

public final class TimelineItemSubImageBinding implements ViewBinding {
  @NonNull
  private final AspectRatioImageView rootView;

  private TimelineItemSubImageBinding(@NonNull AspectRatioImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AspectRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSubImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemSubImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the image view itself and not the parent.
    View root = inflater.inflate(R.layout.timeline_item_sub_image, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemSubImageBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only failure checks are this null check, which throws with
    // the message "rootView", and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an AspectRatioImageView.
    return new TimelineItemSubImageBinding((AspectRatioImageView) rootView);
  }
}
