/*
 * Binds the common_spinner_item layout, whose root is a LinearLayout with no child views exposed.
 * This makes the binding hold only its root. The inflate overloads create the view and pass it to
 * bind, which wraps it after a null check.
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

public final class CommonSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommonSpinnerItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.common_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSpinnerItemBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so the only failure checked is a null root, reported with
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new CommonSpinnerItemBinding((LinearLayout) rootView);
  }
}
