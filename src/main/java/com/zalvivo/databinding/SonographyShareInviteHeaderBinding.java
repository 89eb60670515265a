/*
 * Gives typed access to the sonography_share_invite_header layout: a LinearLayout root holding a
 * button, an image and a body text. The inflate overloads build the tree and hand its root to
 * bind. bind finds each child by ID and stops at the first one absent, so an instance exists only
 * when all three fields are non-null.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class SonographyShareInviteHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShareInvite;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView txtBody;

  private SonographyShareInviteHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShareInvite, @NonNull ImageView imgPhoto, @NonNull TextView txtBody) {
    this.rootView = rootView;
    this.btnShareInvite = btnShareInvite;
    this.imgPhoto = imgPhoto;
    this.txtBody = txtBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyShareInviteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyShareInviteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can build the root's layout params. attachToRoot stays
    // false so the layout root, not parent, is returned and bound. addView then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sonography_share_invite_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyShareInviteHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break here skips the constructor with id still naming the failed lookup. For example, if
    // img_photo is absent, btn_share_invite was already found, txt_body is never searched, and the
    // message names img_photo.
    missingId: {
      id = R.id.btn_share_invite;
      Button btnShareInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInvite == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      return new SonographyShareInviteHeaderBinding((LinearLayout) rootView, btnShareInvite,
          imgPhoto, txtBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
