/*
 * Wraps post_boardlist_dynamic, a CheckableRelativeLayout root that contains a CheckedTextView
 * under the framework text1 ID. Inflation goes through bind, which requires that one child and
 * otherwise throws with its resource name.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.util.dialog.CheckableRelativeLayout;

public final class PostBoardlistDynamicBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckedTextView text1;

  private PostBoardlistDynamicBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBoardlistDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBoardlistDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters without attaching. The manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.post_boardlist_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBoardlistDynamicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so any missing-view error from this bind names text1.
      id = android.R.id.text1;
      CheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a
      // CheckableRelativeLayout gives ClassCastException.
      return new PostBoardlistDynamicBinding((CheckableRelativeLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
