/*
 * Wraps the inflated timeline_item_sub_sonography layout, whose root view is itself an
 * AspectRatioImageView, so the root is the only view held. Both inflate overloads end in bind,
 * which rejects null and casts the view, and callers then reach it through getRoot.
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

public final class TimelineItemSubSonographyBinding implements ViewBinding {
  @NonNull
  private final AspectRatioImageView rootView;

  private TimelineItemSubSonographyBinding(
      @NonNull AspectRatioImageView rootView
      ) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public AspectRatioImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSubSonographyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemSubSonographyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params, while
    // inflate still returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.timeline_item_sub_sonography, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemSubSonographyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not an AspectRatioImageView.
    return new TimelineItemSubSonographyBinding((AspectRatioImageView) rootView
        );
  }
}
