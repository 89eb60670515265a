/*
 * Binds the timeline_item_sonography_buttons layout, which is inflated straight into a
 * caller-supplied parent: reply, snapshot and video buttons plus a snapshot label. Unlike inflate
 * methods that create a standalone root, inflate adds the layout's content to parent and then
 * binds against parent itself. getRoot therefore returns the caller's parent, typed only as View.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemSonographyButtonsBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view was passed to bind, not a view created
   * by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnReply;

  @NonNull
  public final LinearLayout btnSnapshot;

  @NonNull
  public final LinearLayout btnVideo;

  @NonNull
  public final TextView snapshot;

  private TimelineItemSonographyButtonsBinding(@NonNull View rootView,
      @NonNull LinearLayout btnReply, @NonNull LinearLayout btnSnapshot,
      @NonNull LinearLayout btnVideo, @NonNull TextView snapshot) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.btnSnapshot = btnSnapshot;
    this.btnVideo = btnVideo;
    this.snapshot = snapshot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSonographyButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why no attach
    // flag or addView step exists here.
    inflater.inflate(R.layout.timeline_item_sonography_buttons, parent);
    // bind searches parent's descendants, so the four ids must be unique among all of parent's
    // children, not only the ones just inflated.
    return bind(parent);
  }

  @NonNull
  public static TimelineItemSonographyButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_reply;
      LinearLayout btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btn_snapshot;
      LinearLayout btnSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnSnapshot == null) {
        break missingId;
      }

      id = R.id.btn_video;
      LinearLayout btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.snapshot;
      TextView snapshot = ViewBindings.findChildViewById(rootView, id);
      if (snapshot == null) {
        break missingId;
      }

      // No cast is needed: rootView is stored as a plain View.
      return new TimelineItemSonographyButtonsBinding(rootView, btnReply, btnSnapshot, btnVideo,
          snapshot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
