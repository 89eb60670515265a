/*
 * Inflates or wraps the post_reply_list_item layout and exposes its RelativeLayout root plus nine
 * child views, found by id, as final fields. Both inflate overloads hand their root to bind. bind
 * is the only caller of the private constructor, so every instance holds a non-null reference for
 * each field. A root that lacks any of the nine children never yields an instance; bind throws and
 * names the first missing id instead.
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
import com.zalvivo.renewal.widget.AspectRatioImageView;
import com.zalvivo.renewal.widget.FramedImageView;

public final class PostReplyListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AspectRatioImageView imgReplyPhoto;

  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final ImageView ivDummy;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final RelativeLayout rlReplyAuthor;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRecommend;

  /**
   * The constructor is private, so an instance can only come from bind, and only after bind has
   * confirmed every view exists.
   */
  private PostReplyListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AspectRatioImageView imgReplyPhoto, @NonNull FramedImageView imgUserPhoto,
      @NonNull ImageView ivDummy, @NonNull FrameLayout profilePhoto,
      @NonNull RelativeLayout rlReplyAuthor, @NonNull TextView txtBody, @NonNull TextView txtDate,
      @NonNull TextView txtName, @NonNull TextView txtRecommend) {
    this.rootView = rootView;
    this.imgReplyPhoto = imgReplyPhoto;
    this.imgUserPhoto = imgUserPhoto;
    this.ivDummy = ivDummy;
    this.profilePhoto = profilePhoto;
    this.rlReplyAuthor = rlReplyAuthor;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtRecommend = txtRecommend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostReplyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root gets no layout params from a container
    // and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostReplyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is passed as false on purpose. The parent still supplies layout
    // params, but inflate returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.post_reply_list_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException,
      // so a parent is required whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostReplyListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. The first null result breaks out of the labelled
    // block with id still naming that view, and later lookups are skipped. findChildViewById
    // searches only beneath rootView, never rootView itself.
    missingId: {
      id = R.id.img_reply_photo;
      AspectRatioImageView imgReplyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgReplyPhoto == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_dummy;
      ImageView ivDummy = ViewBindings.findChildViewById(rootView, id);
      if (ivDummy == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      FrameLayout profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.rl_reply_author;
      RelativeLayout rlReplyAuthor = ViewBindings.findChildViewById(rootView, id);
      if (rlReplyAuthor == null) {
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

      id = R.id.txt_recommend;
      TextView txtRecommend = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommend == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed. The cast throws
      // ClassCastException if the supplied root is not a RelativeLayout.
      return new PostReplyListItemBinding((RelativeLayout) rootView, imgReplyPhoto, imgUserPhoto,
          ivDummy, profilePhoto, rlReplyAuthor, txtBody, txtDate, txtName, txtRecommend);
    }
    // Example: img_reply_photo is found but img_user_photo is not. Then id holds
    // R.id.img_user_photo, getResourceName returns a package:type/entry name such as
    // <package>:id/img_user_photo, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
