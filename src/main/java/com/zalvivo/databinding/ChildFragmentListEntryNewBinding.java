/*
 * Binds the child_fragment_list_entry_new layout, whose root is a RelativeLayout, to typed
 * references for twenty of its views. inflate turns the layout resource into a view tree and hands
 * its root to bind. bind looks up each required view by id in a fixed order, then either builds an
 * instance holding all of them or throws, naming the first id it could not find. rlListItem is not
 * looked up: it is the root itself, so rootView and rlListItem always refer to the same view.
 * Instances come only from bind, so every public field is non-null once created.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.DontPressWithParentButton;
import com.zalvivo.renewal.widget.FramedImageView;

public final class ChildFragmentListEntryNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DontPressWithParentButton btnShareMovie;

  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final FramedImageView imgUserPhoto1;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final LinearLayout llSubject;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final FrameLayout profilePhoto1;

  @NonNull
  public final RelativeLayout rlContainerTitle;

  @NonNull
  public final RelativeLayout rlContentsContainer;

  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final TextView tvContentsCount;

  @NonNull
  public final TextView tvContentsMaxCount;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvSonoLink;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtHospital;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final ViewPager vpImage;

  /**
   * Private so that bind, after all its null checks, is the only path that builds a binding.
   */
  private ChildFragmentListEntryNewBinding(@NonNull RelativeLayout rootView,
      @NonNull DontPressWithParentButton btnShareMovie, @NonNull FramedImageView imgUserPhoto,
      @NonNull FramedImageView imgUserPhoto1, @NonNull LinearLayout llContents,
      @NonNull LinearLayout llSubject, @NonNull FrameLayout profilePhoto,
      @NonNull FrameLayout profilePhoto1, @NonNull RelativeLayout rlContainerTitle,
      @NonNull RelativeLayout rlContentsContainer, @NonNull RelativeLayout rlListItem,
      @NonNull TextView tvContentsCount, @NonNull TextView tvContentsMaxCount,
      @NonNull TextView tvLink, @NonNull TextView tvSonoLink, @NonNull TextView txtDate,
      @NonNull TextView txtHospital, @NonNull TextView txtInfo, @NonNull TextView txtSubject,
      @NonNull TextView txtText, @NonNull ViewPager vpImage) {
    this.rootView = rootView;
    this.btnShareMovie = btnShareMovie;
    this.imgUserPhoto = imgUserPhoto;
    this.imgUserPhoto1 = imgUserPhoto1;
    this.llContents = llContents;
    this.llSubject = llSubject;
    this.profilePhoto = profilePhoto;
    this.profilePhoto1 = profilePhoto1;
    this.rlContainerTitle = rlContainerTitle;
    this.rlContentsContainer = rlContentsContainer;
    this.rlListItem = rlListItem;
    this.tvContentsCount = tvContentsCount;
    this.tvContentsMaxCount = tvContentsMaxCount;
    this.tvLink = tvLink;
    this.tvSonoLink = tvSonoLink;
    this.txtDate = txtDate;
    this.txtHospital = txtHospital;
    this.txtInfo = txtInfo;
    this.txtSubject = txtSubject;
    this.txtText = txtText;
    this.vpImage = vpImage;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root belongs to no container
   * until the caller adds it.
   */
  @NonNull
  public static ChildFragmentListEntryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller must pass a non-null parent whenever attachToParent is true, because addView is
   * called on it directly.
   */
  @NonNull
  public static ChildFragmentListEntryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root rather than the parent,
    // which is what bind needs. The parent still supplies layout params for the root, and the view
    // is added by hand below when asked.
    View root = inflater.inflate(R.layout.child_fragment_list_entry_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentListEntryNewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; each step assigns it before searching, so when the block
    // is left early it still names the view that was missing.
    int id;
    // Every break out of this labeled block jumps to the error path after it; the block can only
    // be left normally through its final return.
    missingId: {
      // Views are checked in this order and the first null stops the search, so if, say, both
      // btn_share_movie and vp_image are absent, only btn_share_movie is reported.
      id = R.id.btn_share_movie;
      DontPressWithParentButton btnShareMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMovie == null) {
        break missingId;
      }

      // The field imgUserPhoto1 is bound to img_user_photo__ while imgUserPhoto is bound to
      // img_user_photo; they are separate views and must not be swapped.
      id = R.id.img_user_photo__;
      FramedImageView imgUserPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto1 == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.ll_contents;
      LinearLayout llContents = ViewBindings.findChildViewById(rootView, id);
      if (llContents == null) {
        break missingId;
      }

      id = R.id.ll_subject;
      LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
      if (llSubject == null) {
        break missingId;
      }

      // Likewise profilePhoto1 comes from profile_photo__ and profilePhoto from profile_photo.
      id = R.id.profile_photo__;
      FrameLayout profilePhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto1 == null) {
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

      id = R.id.rl_contents_container;
      RelativeLayout rlContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // RelativeLayout. No id is assigned here, so a later failure still reports its own id.
      RelativeLayout rlListItem = (RelativeLayout) rootView;

      id = R.id.tv_contents_count;
      TextView tvContentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentsCount == null) {
        break missingId;
      }

      id = R.id.tv_contents_max_count;
      TextView tvContentsMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentsMaxCount == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_sono_link;
      TextView tvSonoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSonoLink == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_hospital;
      TextView txtHospital = ViewBindings.findChildViewById(rootView, id);
      if (txtHospital == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_subject;
      TextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.vp_image;
      ViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast root is passed both as rootView
      // and, via rlListItem, as the list-item field.
      return new ChildFragmentListEntryNewBinding((RelativeLayout) rootView, btnShareMovie,
          imgUserPhoto, imgUserPhoto1, llContents, llSubject, profilePhoto, profilePhoto1,
          rlContainerTitle, rlContentsContainer, rlListItem, tvContentsCount, tvContentsMaxCount,
          tvLink, tvSonoLink, txtDate, txtHospital, txtInfo, txtSubject, txtText, vpImage);
    }
    // Converts the saved id to its resource name for the message; for a missing tv_link, id still
    // equals R.id.tv_link here, so the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
