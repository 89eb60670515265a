/*
 * Binds the timeline_item_sonography_new layout, whose RelativeLayout root holds body and date
 * text, reply, share-movie and snapshot controls, a video button, photo and divider images, a link
 * text and content containers. The inflate overloads create the tree and hand its root to bind.
 * bind resolves eleven child ids in order and throws on the first absent one. rlListItem is the
 * one field that needs no lookup, because it refers to the root itself.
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

public final class TimelineItemSonographyNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView btnReply;

  @NonNull
  public final TextView btnShareMovie;

  @NonNull
  public final TextView btnSnapshot;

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
   * Refers to the same object as rootView, so changes made through either reference affect the
   * same view.
   */
  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final TextView tvSonoLink;

  @NonNull
  public final TextView txtDate;

  private TimelineItemSonographyNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
      @NonNull TextView btnReply, @NonNull TextView btnShareMovie, @NonNull TextView btnSnapshot,
      @NonNull ImageView btnVideo, @NonNull ImageView imgMiddleUnderLine,
      @NonNull ImageView imgPhoto, @NonNull LinearLayout llContents,
      @NonNull RelativeLayout rlContentsContainer, @NonNull RelativeLayout rlListItem,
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
    this.tvSonoLink = tvSonoLink;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSonographyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemSonographyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is always this layout's own RelativeLayout. With true,
    // inflate would return the parent and the lookups below would search the wrong tree.
    View root = inflater.inflate(R.layout.timeline_item_sonography_new, parent, false);
    if (attachToParent) {
      // A true attachToParent together with a null parent throws a NullPointerException on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemSonographyNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Breaking out skips the return with id still set to the id whose lookup just failed, and that
    // id drives the message below.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      TextView btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btn_share_movie;
      TextView btnShareMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMovie == null) {
        break missingId;
      }

      id = R.id.btn_snapshot;
      TextView btnSnapshot = ViewBindings.findChildViewById(rootView, id);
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

      // The root itself is used instead of a lookup, since ViewBindings.findChildViewById searches
      // only the root's descendants and would not find the root's own id. The cast throws
      // ClassCastException if the root is not a RelativeLayout, even before the last two lookups
      // run.
      RelativeLayout rlListItem = (RelativeLayout) rootView;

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

      // Both rootView and rlListItem receive the same root view, once cast again here and once
      // through the earlier cast.
      return new TimelineItemSonographyNewBinding((RelativeLayout) rootView, body, btnReply,
          btnShareMovie, btnSnapshot, btnVideo, imgMiddleUnderLine, imgPhoto, llContents,
          rlContentsContainer, rlListItem, tvSonoLink, txtDate);
    }
    // Example: if tv_sono_link is missing, the nine lookups before it and the root cast succeed,
    // the next lookup breaks out, and the message names tv_sono_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
