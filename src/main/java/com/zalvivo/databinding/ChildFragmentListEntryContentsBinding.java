/*
 * Inflates or wraps the child_fragment_list_entry_contents layout and keeps a final, typed
 * reference to its LinearLayout root and to eleven views found beneath it. Control runs from
 * either inflate overload into bind, which checks the required ids in a fixed order and breaks out
 * at the first one missing. bind then throws with that id's resource name; only a full set of
 * views reaches the private constructor. Two fields are ExoPlayer PlayerView instances, and
 * llContentsItemContainer is not a separate child but the root itself.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvivo.R;
import com.zalvivo.renewal.widget.AspectRatioImageView;

public final class ChildFragmentListEntryContentsBinding implements ViewBinding {
  /**
   * The same object as llContentsItemContainer, because bind assigns the root view to both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout areaPhoto;

  @NonNull
  public final AspectRatioImageView imgPhoto;

  @NonNull
  public final ImageView imgPlayIcon;

  @NonNull
  public final AspectRatioImageView imgVideoPhoto;

  @NonNull
  public final ImageView imgVideoPlayIcon;

  @NonNull
  public final ImageView imgVoiceDelete;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final LinearLayout llContentsItemContainer;

  @NonNull
  public final PlayerView pvVoicePlayer;

  @NonNull
  public final RelativeLayout rlContentsContainer;

  @NonNull
  public final RelativeLayout rlPlayerContainer;

  @NonNull
  public final PlayerView vvVideoPlayer;

  /**
   * Reached only from bind after every lookup succeeded, so no argument is null.
   */
  private ChildFragmentListEntryContentsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout areaPhoto, @NonNull AspectRatioImageView imgPhoto,
      @NonNull ImageView imgPlayIcon, @NonNull AspectRatioImageView imgVideoPhoto,
      @NonNull ImageView imgVideoPlayIcon, @NonNull ImageView imgVoiceDelete,
      @NonNull ImageView ivVideoThumb, @NonNull LinearLayout llContentsItemContainer,
      @NonNull PlayerView pvVoicePlayer, @NonNull RelativeLayout rlContentsContainer,
      @NonNull RelativeLayout rlPlayerContainer, @NonNull PlayerView vvVideoPlayer) {
    this.rootView = rootView;
    this.areaPhoto = areaPhoto;
    this.imgPhoto = imgPhoto;
    this.imgPlayIcon = imgPlayIcon;
    this.imgVideoPhoto = imgVideoPhoto;
    this.imgVideoPlayIcon = imgVideoPlayIcon;
    this.imgVoiceDelete = imgVoiceDelete;
    this.ivVideoThumb = ivVideoThumb;
    this.llContentsItemContainer = llContentsItemContainer;
    this.pvVoicePlayer = pvVoicePlayer;
    this.rlContentsContainer = rlContentsContainer;
    this.rlPlayerContainer = rlPlayerContainer;
    this.vvVideoPlayer = vvVideoPlayer;
  }

  /**
   * Returns the view given to bind, typed as LinearLayout, which also makes it interchangeable
   * with llContentsItemContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is detached and has no layout params from
   * a parent.
   */
  @NonNull
  public static ChildFragmentListEntryContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildFragmentListEntryContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; attaching through the
    // inflater would return the parent, and bind would look in the wrong view.
    View root = inflater.inflate(R.layout.child_fragment_list_entry_contents, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentListEntryContentsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.area_photo;
      // The generic lookup result is cast to FrameLayout on assignment, so a view with this id of
      // another class throws ClassCastException rather than leaving the block.
      FrameLayout areaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (areaPhoto == null) {
        break missingId;
      }

      id = R.id.img_photo;
      AspectRatioImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.img_play_icon;
      ImageView imgPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayIcon == null) {
        break missingId;
      }

      id = R.id.img_video_photo;
      AspectRatioImageView imgVideoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPhoto == null) {
        break missingId;
      }

      id = R.id.img_video_play_icon;
      ImageView imgVideoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPlayIcon == null) {
        break missingId;
      }

      id = R.id.img_voice_delete;
      ImageView imgVoiceDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgVoiceDelete == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      // The container field is the root itself, so it is cast rather than looked up. A root that
      // is not a LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout llContentsItemContainer = (LinearLayout) rootView;

      id = R.id.pv_voice_player;
      // pvVoicePlayer and vvVideoPlayer share the PlayerView type, so only their ids tell them
      // apart; swapping the ids would bind each field to the other view with no error.
      PlayerView pvVoicePlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvVoicePlayer == null) {
        break missingId;
      }

      id = R.id.rl_contents_container;
      RelativeLayout rlContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentsContainer == null) {
        break missingId;
      }

      id = R.id.rl_player_container;
      RelativeLayout rlPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerContainer == null) {
        break missingId;
      }

      id = R.id.vv_video_player;
      PlayerView vvVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPlayer == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded before
      // the player lookups.
      return new ChildFragmentListEntryContentsBinding((LinearLayout) rootView, areaPhoto, imgPhoto,
          imgPlayIcon, imgVideoPhoto, imgVideoPlayIcon, imgVoiceDelete, ivVideoThumb,
          llContentsItemContainer, pvVoicePlayer, rlContentsContainer, rlPlayerContainer,
          vvVideoPlayer);
    }
    // getResourceName reports the failing id as package:type/entry, for example
    // "com.zalvivo:id/vv_video_player" when the video player is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull result of bind, so callers of inflate never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
