/*
 * Binds the "new 3" list entry layout, whose root is a LinearLayout, to seventeen named child
 * views. The inflate methods build the view tree and hand its root to bind, which finds each child
 * by id in a fixed order. It then passes them all to a private constructor that stores them in
 * public final fields. If one id has no matching view, bind stops at that id and throws a
 * NullPointerException carrying its resource name. No partial binding is ever returned. One child,
 * imgUserPhoto, is the app's own FramedImageView, while every other field is a platform widget
 * type.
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

public final class RenewalChildFragmentListEntryNew3Binding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view handed to bind, cast to LinearLayout once every child
   * lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final ImageView btnShareMovie;

  @NonNull
  public final ImageView btnSnapshot;

  @NonNull
  public final ImageView fivContentsThumb;

  @NonNull
  public final ImageView imgPlayIcon;

  /**
   * The only field of an app-defined widget type. The layout must declare a FramedImageView at
   * img_user_photo, or the generic lookup's cast fails with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final LinearLayout llUserInfoDate;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final RelativeLayout rlContainerTitle;

  @NonNull
  public final RelativeLayout rlContentsContainer;

  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final TextView tvDescSonoExpire;

  @NonNull
  public final TextView tvSonoLink;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtProfileName;

  /**
   * Private, so only bind, after its null checks, can create a binding; every field then stays
   * fixed for the life of the instance.
   */
  private RenewalChildFragmentListEntryNew3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaBottom, @NonNull ImageView btnShareMovie,
      @NonNull ImageView btnSnapshot, @NonNull ImageView fivContentsThumb,
      @NonNull ImageView imgPlayIcon, @NonNull FramedImageView imgUserPhoto,
      @NonNull LinearLayout llContents, @NonNull LinearLayout llUserInfoDate,
      @NonNull FrameLayout profilePhoto, @NonNull RelativeLayout rlContainerTitle,
      @NonNull RelativeLayout rlContentsContainer, @NonNull RelativeLayout rlListItem,
      @NonNull TextView tvDescSonoExpire, @NonNull TextView tvSonoLink, @NonNull TextView txtDate,
      @NonNull TextView txtInfo, @NonNull TextView txtProfileName) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.btnShareMovie = btnShareMovie;
    this.btnSnapshot = btnSnapshot;
    this.fivContentsThumb = fivContentsThumb;
    this.imgPlayIcon = imgPlayIcon;
    this.imgUserPhoto = imgUserPhoto;
    this.llContents = llContents;
    this.llUserInfoDate = llUserInfoDate;
    this.profilePhoto = profilePhoto;
    this.rlContainerTitle = rlContainerTitle;
    this.rlContentsContainer = rlContentsContainer;
    this.rlListItem = rlListItem;
    this.tvDescSonoExpire = tvDescSonoExpire;
    this.tvSonoLink = tvSonoLink;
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
   * Same as calling the other inflate with a null parent and false, so the root has no layout
   * params from any container.
   */
  @NonNull
  public static RenewalChildFragmentListEntryNew3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since parent.addView is then called
   * directly.
   */
  @NonNull
  public static RenewalChildFragmentListEntryNew3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent lets it derive layout params for
    // the root, while the result stays this layout's root and not the parent. The attach then
    // happens below.
    View root = inflater.inflate(R.layout.renewal_child_fragment_list_entry_new_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Fresh inflations go through the same checks as outside callers of bind, so a layout missing
    // an id throws here.
    return bind(root);
  }

  @NonNull
  public static RenewalChildFragmentListEntryNew3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // On a break, id is still set to the lookup that came back null. The success path returns
    // inside the block, so the code after it runs only for a miss.
    missingId: {
      // Order matters only for which id is reported. If both btn_snapshot and txt_date are absent,
      // the message names btn_snapshot, because it is searched first.
      id = R.id.area_bottom;
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        break missingId;
      }

      id = R.id.btn_share_movie;
      ImageView btnShareMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMovie == null) {
        break missingId;
      }

      id = R.id.btn_snapshot;
      ImageView btnSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnSnapshot == null) {
        break missingId;
      }

      id = R.id.fiv_contents_thumb;
      ImageView fivContentsThumb = ViewBindings.findChildViewById(rootView, id);
      if (fivContentsThumb == null) {
        break missingId;
      }

      id = R.id.img_play_icon;
      ImageView imgPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayIcon == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      // The generic lookup infers FramedImageView from this declaration, which is where the cast
      // is checked.
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.ll_contents;
      LinearLayout llContents = ViewBindings.findChildViewById(rootView, id);
      if (llContents == null) {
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

      id = R.id.rl_contents_container;
      RelativeLayout rlContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentsContainer == null) {
        break missingId;
      }

      id = R.id.rl_list_item;
      RelativeLayout rlListItem = ViewBindings.findChildViewById(rootView, id);
      if (rlListItem == null) {
        break missingId;
      }

      id = R.id.tv_desc_sono_expire;
      TextView tvDescSonoExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvDescSonoExpire == null) {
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

      // Casting the root to LinearLayout here means a root of another type fails only after all
      // seventeen children were found.
      return new RenewalChildFragmentListEntryNew3Binding((LinearLayout) rootView, areaBottom,
          btnShareMovie, btnSnapshot, fivContentsThumb, imgPlayIcon, imgUserPhoto, llContents,
          llUserInfoDate, profilePhoto, rlContainerTitle, rlContentsContainer, rlListItem,
          tvDescSonoExpire, tvSonoLink, txtDate, txtInfo, txtProfileName);
    }
    // The resource name lets the message say which id was missing by name rather than by its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
