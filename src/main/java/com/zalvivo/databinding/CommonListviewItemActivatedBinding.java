/*
 * Binds the common_listview_item_activated layout, whose root is a LinearLayout with no child
 * views exposed, so the binding carries only that root. inflate creates the view and hands it to
 * bind, which checks for null and casts.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class CommonListviewItemActivatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommonListviewItemActivatedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListviewItemActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListviewItemActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater apply parent's layout params while still
    // returning the layout root; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.common_listview_item_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListviewItemActivatedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonListviewItemActivatedBinding((LinearLayout) rootView);
  }
}
