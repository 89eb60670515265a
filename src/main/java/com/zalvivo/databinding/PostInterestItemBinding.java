/*
 * Holds typed references to the four views of the post_interest_item layout under its LinearLayout
 * root. Callers get an instance from inflate, which builds the layout and passes it on, or from
 * bind on an existing tree. bind looks up each view and throws a NullPointerException naming the
 * first one it cannot find.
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
import com.zalvivo.renewal.widget.DontPressWithParentButton;
import com.zalvivo.renewal.widget.FramedImageView;

public final class PostInterestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DontPressWithParentButton button1;

  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView txtName;

  private PostInterestItemBinding(@NonNull LinearLayout rootView,
      @NonNull DontPressWithParentButton button1, @NonNull FramedImageView imgUserPhoto,
      @NonNull TextView text2, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.button1 = button1;
    this.imgUserPhoto = imgUserPhoto;
    this.text2 = text2;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInterestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; inflation never attaches, so parent
   * supplies layout parameters and is added to by hand only when asked.
   */
  @NonNull
  public static PostInterestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_interest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostInterestItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Two of the four lookups use framework ids from android.R rather than the app's R, so the
      // layout must declare them as @android:id/button1 and @android:id/text2.
      id = android.R.id.button1;
      DontPressWithParentButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new PostInterestItemBinding((LinearLayout) rootView, button1, imgUserPhoto, text2,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
