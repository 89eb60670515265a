/*
 * Binds the two buttons and the GridView of the image_multi_select_layout tree, whose root must be
 * a LinearLayout. Both inflate overloads end in bind. bind looks up btn_get_image,
 * btn_return_result and sdcard in that order and throws on the first one that is absent, so
 * callers get either a fully filled binding or an exception.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ImageMultiSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetImage;

  @NonNull
  public final Button btnReturnResult;

  /**
   * Holds the GridView found under R.id.sdcard. The binding sets no adapter on it.
   */
  @NonNull
  public final GridView sdcard;

  private ImageMultiSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGetImage, @NonNull Button btnReturnResult, @NonNull GridView sdcard) {
    this.rootView = rootView;
    this.btnGetImage = btnGetImage;
    this.btnReturnResult = btnReturnResult;
    this.sdcard = sdcard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMultiSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMultiSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false keeps the returned view as this
    // layout's own LinearLayout root, which bind then casts.
    View root = inflater.inflate(R.layout.image_multi_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMultiSelectLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_get_image;
      Button btnGetImage = ViewBindings.findChildViewById(rootView, id);
      if (btnGetImage == null) {
        break missingId;
      }

      id = R.id.btn_return_result;
      Button btnReturnResult = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnResult == null) {
        break missingId;
      }

      id = R.id.sdcard;
      GridView sdcard = ViewBindings.findChildViewById(rootView, id);
      if (sdcard == null) {
        break missingId;
      }

      // Reached only when all three lookups are non-null. A root that is not a LinearLayout fails
      // the cast with ClassCastException.
      return new ImageMultiSelectLayoutBinding((LinearLayout) rootView, btnGetImage,
          btnReturnResult, sdcard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
