/*
 * Gives typed access to the five views of the sonography_detail_reply_item layout, whose root must
 * be a RelativeLayout. Both inflate methods end in bind, which looks up the children in a fixed
 * order and builds an instance only when all are present. The first missing child ends binding
 * with a NullPointerException naming its id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class SonographyDetailReplyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgUserPhoto;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  /**
   * Private, so every instance comes from bind with all five children already found.
   */
  private SonographyDetailReplyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgUserPhoto, @NonNull FrameLayout profilePhoto, @NonNull TextView txtBody,
      @NonNull TextView txtDate, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgUserPhoto = imgUserPhoto;
    this.profilePhoto = profilePhoto;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyDetailReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyDetailReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to addView so the returned root is the item itself, not the parent. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sonography_detail_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyDetailReplyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return with id still holding the id that was not found, so
    // the message names the first missing view in lookup order.
    missingId: {
      id = R.id.img_user_photo;
      ImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      FrameLayout profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Another root type throws ClassCastException after
      // every child was found.
      return new SonographyDetailReplyItemBinding((RelativeLayout) rootView, imgUserPhoto,
          profilePhoto, txtBody, txtDate, txtName);
    }
    // Builds the message from the resource name of the failed id, for example one ending in
    // id/txt_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
