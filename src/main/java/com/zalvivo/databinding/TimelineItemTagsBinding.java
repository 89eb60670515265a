/*
 * Gives typed access to the timeline_item_tags layout, whose root is a ChildTagView with no child
 * views bound separately. The one-argument inflate delegates to the three-argument one, which
 * inflates, optionally attaches and then calls bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.ChildTagView;

public final class TimelineItemTagsBinding implements ViewBinding {
  @NonNull
  private final ChildTagView rootView;

  private TimelineItemTagsBinding(
      @NonNull ChildTagView rootView
      ) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ChildTagView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the inflated ChildTagView itself; with true it would
    // return the parent, and the cast in bind would not get the layout root.
    View root = inflater.inflate(R.layout.timeline_item_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemTagsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Binding a view that is not a ChildTagView fails here with ClassCastException.
    return new TimelineItemTagsBinding((ChildTagView) rootView
        );
  }
}
