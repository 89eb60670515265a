/*
 * Binds the flag image, picture image and count text inside the image_multi_select_view tree,
 * whose root is a FrameLayout. Inflating and binding directly both end in bind, which checks the
 * three ids in order and constructs the object only after each one is found. A missing id produces
 * a NullPointerException carrying its resource name. A found view of the wrong class instead fails
 * with ClassCastException at its assignment.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ImageMultiSelectViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Separate from imgMultiSelectPicture. Both are ImageViews, so swapping their ids in the layout
   * would still bind without any error.
   */
  @NonNull
  public final ImageView imgMultiSelectFlag;

  @NonNull
  public final ImageView imgMultiSelectPicture;

  @NonNull
  public final TextView txtMultiSelectCount;

  private ImageMultiSelectViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgMultiSelectFlag, @NonNull ImageView imgMultiSelectPicture,
      @NonNull TextView txtMultiSelectCount) {
    this.rootView = rootView;
    this.imgMultiSelectFlag = imgMultiSelectFlag;
    this.imgMultiSelectPicture = imgMultiSelectPicture;
    this.txtMultiSelectCount = txtMultiSelectCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMultiSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMultiSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_multi_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMultiSelectViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_multi_select_flag;
      ImageView imgMultiSelectFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgMultiSelectFlag == null) {
        break missingId;
      }

      id = R.id.img_multi_select_picture;
      ImageView imgMultiSelectPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgMultiSelectPicture == null) {
        break missingId;
      }

      id = R.id.txt_multi_select_count;
      TextView txtMultiSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiSelectCount == null) {
        break missingId;
      }

      return new ImageMultiSelectViewBinding((FrameLayout) rootView, imgMultiSelectFlag,
          imgMultiSelectPicture, txtMultiSelectCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown after the block only when a break fired, so id always names a lookup that came back
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
