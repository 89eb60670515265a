/*
 * Binds the timeline_item_profile_new layout: a RelativeLayout root whose user photo, delete icon,
 * user-info/date row, title container and name, subject and top-date text views become public
 * final fields. The inflate overloads create the tree and pass its root to bind. bind looks up
 * each child by id in a fixed order and either returns a complete binding or throws, naming the
 * first id it could not find. getRoot returns the RelativeLayout root itself.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class TimelineItemProfileNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llUserInfoDate;

  @NonNull
  public final RelativeLayout rlContainerTitle;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final TextView txtTopDate;

  private TimelineItemProfileNewBinding(@NonNull RelativeLayout rootView,
      @NonNull FramedImageView imgUserPhoto, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llUserInfoDate, @NonNull RelativeLayout rlContainerTitle,
      @NonNull TextView txtName, @NonNull TextView txtSubject, @NonNull TextView txtTopDate) {
    this.rootView = rootView;
    this.imgUserPhoto = imgUserPhoto;
    this.ivDelete = ivDelete;
    this.llUserInfoDate = llUserInfoDate;
    this.rlContainerTitle = rlContainerTitle;
    this.txtName = txtName;
    this.txtSubject = txtSubject;
    this.txtTopDate = txtTopDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the result is a standalone tree the caller must add
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so inflate returns the layout's own root; attaching, when asked
    // for, is a separate addView call below.
    View root = inflater.inflate(R.layout.timeline_item_profile_new, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemProfileNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Breaking out leaves id at the value set just before the failed lookup, which is what the
    // message below reports.
    missingId: {
      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_user_info_date;
      LinearLayout llUserInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoDate == null) {
        break missingId;
      }

      id = R.id.rl_container_title;
      RelativeLayout rlContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerTitle == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_subject;
      TextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txt_top_date;
      TextView txtTopDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTopDate == null) {
        break missingId;
      }

      // Seven lookups must all succeed before this point. The root cast can still throw
      // ClassCastException if the view passed in is not a RelativeLayout.
      return new TimelineItemProfileNewBinding((RelativeLayout) rootView, imgUserPhoto, ivDelete,
          llUserInfoDate, rlContainerTitle, txtName, txtSubject, txtTopDate);
    }
    // Example: a tree lacking only iv_delete passes the img_user_photo lookup, breaks at
    // iv_delete, and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
