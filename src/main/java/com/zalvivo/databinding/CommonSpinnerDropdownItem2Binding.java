/*
 * Binds the common_spinner_dropdown_item_2 layout, a LinearLayout root holding an ImageView and a
 * TextView found under app-defined ids. inflate creates the view and passes it to bind, which
 * looks up both children in order and throws naming the first one that is missing.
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

public final class CommonSpinnerDropdownItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCategoryLock;

  @NonNull
  public final TextView txtCategoryName;

  private CommonSpinnerDropdownItem2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCategoryLock, @NonNull TextView txtCategoryName) {
    this.rootView = rootView;
    this.imgCategoryLock = imgCategoryLock;
    this.txtCategoryName = txtCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSpinnerDropdownItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSpinnerDropdownItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false; attaching, if asked for, is
    // done by addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_spinner_dropdown_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSpinnerDropdownItem2Binding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the view being sought; for
    // example, if img_category_lock exists but txt_category_name does not, the message names
    // R.id.txt_category_name.
    missingId: {
      id = R.id.img_category_lock;
      ImageView imgCategoryLock = ViewBindings.findChildViewById(rootView, R.id.img_category_lock);
      if (imgCategoryLock == null) {
        break missingId;
      }

      id = R.id.txt_category_name;
      TextView txtCategoryName = ViewBindings.findChildViewById(rootView, R.id.txt_category_name);
      if (txtCategoryName == null) {
        break missingId;
      }

      return new CommonSpinnerDropdownItem2Binding((LinearLayout) rootView, imgCategoryLock,
          txtCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
