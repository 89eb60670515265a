/*
 * Wraps the view_filter layout, whose LinearLayout root holds a plain divider View, an ImageView,
 * two nested LinearLayouts and two TextViews. Both inflate overloads inflate without attaching,
 * add the root to parent if asked, then call bind. bind resolves the six children in a fixed order
 * and stops at the first absent one. It constructs the binding only after all lookups pass, so the
 * fields are all set together or not at all.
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

public final class ViewFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget carrying the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivFilterOpen;

  @NonNull
  public final LinearLayout llFilterName;

  @NonNull
  public final LinearLayout llFilterOptionContainer;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView tvSelectedCount;

  private ViewFilterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView ivFilterOpen, @NonNull LinearLayout llFilterName,
      @NonNull LinearLayout llFilterOptionContainer, @NonNull TextView tvFilterName,
      @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivFilterOpen = ivFilterOpen;
    this.llFilterName = llFilterName;
    this.llFilterOptionContainer = llFilterOptionContainer;
    this.tvFilterName = tvFilterName;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root stays detached, and its layout attributes get no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The lookup order decides the reported ID. With iv_filter_open and tv_selected_count both
      // absent, divider passes and the exception names iv_filter_open.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_filter_open;
      ImageView ivFilterOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterOpen == null) {
        break missingId;
      }

      id = R.id.ll_filter_name;
      LinearLayout llFilterName = ViewBindings.findChildViewById(rootView, id);
      if (llFilterName == null) {
        break missingId;
      }

      id = R.id.ll_filter_option_container;
      LinearLayout llFilterOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterOptionContainer == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // The LinearLayout cast of rootView succeeds only if the layout root is that type.
      return new ViewFilterBinding((LinearLayout) rootView, divider, ivFilterOpen, llFilterName,
          llFilterOptionContainer, tvFilterName, tvSelectedCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
