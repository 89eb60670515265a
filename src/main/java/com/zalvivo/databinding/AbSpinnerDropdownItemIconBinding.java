/*
 * Binds the ab_spinner_dropdown_item_icon layout: a RelativeLayout root holding a FramedImageView
 * and a TextView found by the platform ids icon1 and text1. inflate creates the view unattached,
 * attaches it only on request, and hands it to bind, which checks that both children exist.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class AbSpinnerDropdownItemIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FramedImageView icon1;

  @NonNull
  public final TextView text1;

  private AbSpinnerDropdownItemIconBinding(@NonNull RelativeLayout rootView,
      @NonNull FramedImageView icon1, @NonNull TextView text1) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbSpinnerDropdownItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbSpinnerDropdownItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ab_spinner_dropdown_item_icon, parent, false);
    // Passing attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbSpinnerDropdownItemIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of the block leaves the id of
    // the first missing child for the error message; for example, a layout lacking only text1
    // reports the name of android.R.id.text1.
    missingId: {
      id = android.R.id.icon1;
      FramedImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException.
      return new AbSpinnerDropdownItemIconBinding((RelativeLayout) rootView, icon1, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
