/*
 * Holds typed references to the views of the user_list_item layout: a RelativeLayout root with a
 * button, an ImageView and two TextViews. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. Both routes end in bind, which looks up each
 * child by ID and throws if one is absent, so a constructed instance has every field set.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.DontPressWithParentButton;

public final class UserListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DontPressWithParentButton button1;

  @NonNull
  public final ImageView imgUserPhoto;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView txtName;

  private UserListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DontPressWithParentButton button1, @NonNull ImageView imgUserPhoto,
      @NonNull TextView text2, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.button1 = button1;
    this.imgUserPhoto = imgUserPhoto;
    this.text2 = text2;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters, and
    // attaching is done by the addView below. When attachToParent is true, parent must be non-null
    // or the addView call fails.
    View root = inflater.inflate(R.layout.user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // button1 and text2 are framework IDs from android.R, not the app's R, so the layout must
      // use those platform IDs for these two views.
      id = android.R.id.button1;
      DontPressWithParentButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      ImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the layout root is a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new UserListItemBinding((RelativeLayout) rootView, button1, imgUserPhoto, text2,
          txtName);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null; for
    // example, a missing img_user_photo leaves id at R.id.img_user_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
