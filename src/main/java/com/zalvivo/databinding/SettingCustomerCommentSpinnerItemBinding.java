/*
 * Binds a spinner item layout: a LinearLayout root holding one text view under the platform id
 * android.R.id.text1. bind looks up that single child and either wraps it with the root, or throws
 * a NullPointerException naming the id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the layout file 'setting_customer_comment_spinner_item.xml'.
 */
public final class SettingCustomerCommentSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the platform id android.R.id.text1, not an app id.
   */
  @NonNull
  public final TextView text1;

  private SettingCustomerCommentSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingCustomerCommentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingCustomerCommentSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_customer_comment_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingCustomerCommentSpinnerItemBinding bind(@NonNull View rootView) {
    // Only one lookup can fail, so the name is resolved at the failure point instead of tracking
    // an int id; the String and the label may share a name because Java keeps labels in a separate
    // namespace.
    String missingId;
    missingId: {
      TextView text1 = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (text1 == null) {
        missingId = rootView.getResources().getResourceName(android.R.id.text1);
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SettingCustomerCommentSpinnerItemBinding((LinearLayout) rootView, text1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
