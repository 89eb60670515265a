/*
 * Binds one list entry layout, renewal_child_fragment_list_entry_ad_sono_contents, giving typed
 * access to nine child views, including a FramedImageView from the app's own widget package.
 * inflate builds the layout and hands its root to bind. bind searches the children in a fixed
 * order and throws on the first missing id, so a binding is never built with a null view. Each
 * inflated entry is its own tree, so each needs its own binding, and a binding's references point
 * only into the root it was made from.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class RenewalChildFragmentListEntryAdSonoContentsBinding implements ViewBinding {
  /**
   * Root of this entry's tree; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's FramedImageView, so the view under img_user_photo must be of that class or
   * a subclass.
   */
  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final ImageView ivAdSonoThumb;

  @NonNull
  public final LinearLayout llUserInfoDate;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final RelativeLayout rlContainerTitle;

  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtProfileName;

  private RenewalChildFragmentListEntryAdSonoContentsBinding(@NonNull LinearLayout rootView,
      @NonNull FramedImageView imgUserPhoto, @NonNull ImageView ivAdSonoThumb,
      @NonNull LinearLayout llUserInfoDate, @NonNull FrameLayout profilePhoto,
      @NonNull RelativeLayout rlContainerTitle, @NonNull RelativeLayout rlListItem,
      @NonNull TextView txtDate, @NonNull TextView txtInfo, @NonNull TextView txtProfileName) {
    this.rootView = rootView;
    this.imgUserPhoto = imgUserPhoto;
    this.ivAdSonoThumb = ivAdSonoThumb;
    this.llUserInfoDate = llUserInfoDate;
    this.profilePhoto = profilePhoto;
    this.rlContainerTitle = rlContainerTitle;
    this.rlListItem = rlListItem;
    this.txtDate = txtDate;
    this.txtInfo = txtInfo;
    this.txtProfileName = txtProfileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the entry's root gets no layout params generated for a container.
   */
  @NonNull
  public static RenewalChildFragmentListEntryAdSonoContentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout params during inflation. Attaching is a separate addView step,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static RenewalChildFragmentListEntryAdSonoContentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renewal_child_fragment_list_entry_ad_sono_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalChildFragmentListEntryAdSonoContentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if txt_info is missing, the seven earlier lookups pass, id holds R.id.txt_info, and
    // the break goes straight to the error path without looking for txt_profile_name.
    missingId: {
      id = R.id.img_user_photo;
      // The generic lookup casts to the declared type at this assignment; a view of another class
      // under this id throws ClassCastException instead of being treated as missing.
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_ad_sono_thumb;
      ImageView ivAdSonoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAdSonoThumb == null) {
        break missingId;
      }

      id = R.id.ll_user_info_date;
      LinearLayout llUserInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoDate == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      FrameLayout profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.rl_container_title;
      RelativeLayout rlContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerTitle == null) {
        break missingId;
      }

      id = R.id.rl_list_item;
      RelativeLayout rlListItem = ViewBindings.findChildViewById(rootView, id);
      if (rlListItem == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_profile_name;
      TextView txtProfileName = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileName == null) {
        break missingId;
      }

      // The root is cast only once every child has been found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RenewalChildFragmentListEntryAdSonoContentsBinding((LinearLayout) rootView,
          imgUserPhoto, ivAdSonoThumb, llUserInfoDate, profilePhoto, rlContainerTitle, rlListItem,
          txtDate, txtInfo, txtProfileName);
    }
    // Reached only when a lookup fails; the resource name of the id left in place becomes part of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
