/*
 * Binds the view_filter_option layout, a LinearLayout root with an ImageView and a TextView, to
 * two final fields. inflate creates the hierarchy and delegates to bind. bind looks up both
 * children and throws a NullPointerException naming the first one that is absent.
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

public final class ViewFilterOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcSelect;

  @NonNull
  public final TextView tvSelectedOption;

  /**
   * Private constructor; only bind creates instances, after both lookups succeed.
   */
  private ViewFilterOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcSelect,
      @NonNull TextView tvSelectedOption) {
    this.rootView = rootView;
    this.ivIcSelect = ivIcSelect;
    this.tvSelectedOption = tvSelectedOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below instead of by the inflater, which requires
    // parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.view_filter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // iv_ic_select is checked first, so if both views are missing, the exception names
      // iv_ic_select.
      id = R.id.iv_ic_select;
      ImageView ivIcSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivIcSelect == null) {
        break missingId;
      }

      id = R.id.tv_selected_option;
      TextView tvSelectedOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOption == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewFilterOptionBinding((LinearLayout) rootView, ivIcSelect, tvSelectedOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
