/*
 * Binds the timeline_item_tags_item layout and exposes only its FrameLayout root. The inflater
 * always gets false for attachment, the view is then added to the parent if asked, and the new
 * view goes to bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class TimelineItemTagsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TimelineItemTagsItemBinding(
      @NonNull FrameLayout rootView
      ) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemTagsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as the one-argument overload passes, the inflater has no parent to build
    // layout params from for the root.
    View root = inflater.inflate(R.layout.timeline_item_tags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemTagsItemBinding bind(@NonNull View rootView) {
    // The explicit check keeps the NonNull contract even when a caller ignores the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new TimelineItemTagsItemBinding((FrameLayout) rootView
        );
  }
}
