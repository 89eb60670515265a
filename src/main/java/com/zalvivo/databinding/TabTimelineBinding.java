/*
 * Wraps the tab_timeline layout, a lone AutofitTextView root with no child views to look up. Both
 * inflate overloads end in bind, which accepts only a non-null view of that class.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

import me.grantland.widget.AutofitTextView;

public final class TabTimelineBinding implements ViewBinding {
  @NonNull
  private final AutofitTextView rootView;

  private TabTimelineBinding(@NonNull AutofitTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutofitTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout params from parent without attaching; attachment, if
    // asked for, happens on the next lines, so the value returned is always the layout root.
    View root = inflater.inflate(R.layout.tab_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTimelineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabTimelineBinding((AutofitTextView) rootView);
  }
}
