/*
 * Binds the kakao_view_spinner_item layout, a LinearLayout holding a check box and a title text
 * found by id. inflate builds the tree and bind resolves both children. bind reports the first id
 * it cannot find through a NullPointerException, and each call creates a fresh binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class KakaoViewSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox menuCheckbox;

  @NonNull
  public final TextView menuTitle;

  private KakaoViewSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox menuCheckbox, @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.menuCheckbox = menuCheckbox;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KakaoViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters during inflation. It must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.kakao_view_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoViewSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up before the title, so with both missing the exception names
    // menu_checkbox. Each break leaves id set to the lookup that failed.
    missingId: {
      id = R.id.menu_checkbox;
      CheckBox menuCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (menuCheckbox == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, once both children have
      // been found.
      return new KakaoViewSpinnerItemBinding((LinearLayout) rootView, menuCheckbox, menuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
