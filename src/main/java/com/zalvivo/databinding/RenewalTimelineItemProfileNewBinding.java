/*
 * Binds the renewal_timeline_item_profile_new layout: a RelativeLayout root plus seven child
 * views, one of them the app's own FramedImageView. Inflation goes through inflate, which hands
 * the new root to bind, or a caller passes an existing root straight to bind. bind looks up the
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding never holds a null view.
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

public final class RenewalTimelineItemProfileNewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, which is also the type bind casts the root to.
   */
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

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   */
  private RenewalTimelineItemProfileNewBinding(@NonNull RelativeLayout rootView,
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
  public static RenewalTimelineItemProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added with addView after inflation, so parent may be null
   * only when attachToParent is false.
   */
  @NonNull
  public static RenewalTimelineItemProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renewal_timeline_item_profile_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a RelativeLayout; any other type fails at the cast once all lookups
   * succeed.
   */
  @NonNull
  public static RenewalTimelineItemProfileNewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    missingId: {
      // Lookups run in declaration order; if img_user_photo is present but iv_delete is missing,
      // the block is left at iv_delete, and id still holds that value for the message.
      id = R.id.img_user_photo;
      // The view found under img_user_photo must be a FramedImageView, since the result is typed
      // as one.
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

      // Reached only when all seven views were found.
      return new RenewalTimelineItemProfileNewBinding((RelativeLayout) rootView, imgUserPhoto,
          ivDelete, llUserInfoDate, rlContainerTitle, txtName, txtSubject, txtTopDate);
    }
    // Builds the message from id's resource name, naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
