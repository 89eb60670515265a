/*
 * Binds the renewal_timeline_item_sonography_new layout to typed fields: thirteen views plus the
 * RelativeLayout root. inflate builds the hierarchy and passes it to bind; bind may also take an
 * existing root. bind searches for twelve ids in a fixed order and throws at the first one that is
 * missing. The thirteenth field, rlListItem, is not looked up: it is the root itself, so
 * rlListItem and getRoot return the same object.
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

public final class RenewalTimelineItemSonographyNewBinding implements ViewBinding {
  /**
   * Same object as rlListItem; getRoot exposes it under the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView btnReply;

  @NonNull
  public final ImageView btnShareMovie;

  @NonNull
  public final ImageView btnSnapshot;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final ImageView imgMiddleUnderLine;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final RelativeLayout rlContentsContainer;

  /**
   * Points at the root, not at a child, so changes to it are changes to the whole item view.
   */
  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final TextView tvDescSonoExpire;

  @NonNull
  public final TextView tvSonoLink;

  @NonNull
  public final TextView txtDate;

  /**
   * Called only from bind after every lookup has passed; rootView and rlListItem arrive as the
   * same object.
   */
  private RenewalTimelineItemSonographyNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView body, @NonNull ImageView btnReply, @NonNull ImageView btnShareMovie,
      @NonNull ImageView btnSnapshot, @NonNull ImageView btnVideo,
      @NonNull ImageView imgMiddleUnderLine, @NonNull ImageView imgPhoto,
      @NonNull LinearLayout llContents, @NonNull RelativeLayout rlContentsContainer,
      @NonNull RelativeLayout rlListItem, @NonNull TextView tvDescSonoExpire,
      @NonNull TextView tvSonoLink, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.body = body;
    this.btnReply = btnReply;
    this.btnShareMovie = btnShareMovie;
    this.btnSnapshot = btnSnapshot;
    this.btnVideo = btnVideo;
    this.imgMiddleUnderLine = imgMiddleUnderLine;
    this.imgPhoto = imgPhoto;
    this.llContents = llContents;
    this.rlContentsContainer = rlContentsContainer;
    this.rlListItem = rlListItem;
    this.tvDescSonoExpire = tvDescSonoExpire;
    this.tvSonoLink = tvSonoLink;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalTimelineItemSonographyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params; attaching happens afterwards with
   * addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static RenewalTimelineItemSonographyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renewal_timeline_item_sonography_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since it is cast both for rlListItem and for the root
   * field.
   */
  @NonNull
  public static RenewalTimelineItemSonographyNewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    missingId: {
      // Each step stores the id before searching, so when a view is missing id still names it
      // after the block; with body present and btn_reply absent, the message names btn_reply.
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      ImageView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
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

      id = R.id.btn_video;
      ImageView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.img_middle_under_line;
      ImageView imgMiddleUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgMiddleUnderLine == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.ll_contents;
      LinearLayout llContents = ViewBindings.findChildViewById(rootView, id);
      if (llContents == null) {
        break missingId;
      }

      id = R.id.rl_contents_container;
      RelativeLayout rlContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentsContainer == null) {
        break missingId;
      }

      // The root is used directly rather than searched for among its descendants; this cast runs
      // before the remaining lookups, so a root of the wrong type fails here before
      // tv_desc_sono_expire is checked.
      RelativeLayout rlListItem = (RelativeLayout) rootView;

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

      // Reached only when all twelve lookups succeeded; rootView is cast again for the root field.
      return new RenewalTimelineItemSonographyNewBinding((RelativeLayout) rootView, body, btnReply,
          btnShareMovie, btnSnapshot, btnVideo, imgMiddleUnderLine, imgPhoto, llContents,
          rlContentsContainer, rlListItem, tvDescSonoExpire, tvSonoLink, txtDate);
    }
    // Resolves the last id tried to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
