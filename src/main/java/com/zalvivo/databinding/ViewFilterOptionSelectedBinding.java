/*
 * Gives typed access to a layout whose root is a LinearLayout holding one ImageView and one
 * TextView. Both inflate overloads end in bind. bind looks up each child once and throws if either
 * is absent, so a returned binding never holds a null view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewFilterOptionSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvSelectedOption;

  private ViewFilterOptionSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRemove, @NonNull TextView tvSelectedOption) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.tvSelectedOption = tvSelectedOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterOptionSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterOptionSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters for the root
    // without attaching it. Attaching is done by hand below, so bind always receives the layout's
    // own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_filter_option_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterOptionSelectedBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its name.
    int id;
    missingId: {
      id = R.id.iv_remove;
      // findChildViewById searches the subtree under rootView, not rootView itself, and a failed
      // lookup skips every lookup after it.
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tv_selected_option;
      TextView tvSelectedOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOption == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ViewFilterOptionSelectedBinding((LinearLayout) rootView, ivRemove,
          tvSelectedOption);
    }
    // id still holds the lookup that failed. For example, when only tv_selected_option is absent,
    // the message ends in id/tv_selected_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
