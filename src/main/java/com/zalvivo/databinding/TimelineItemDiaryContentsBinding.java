/*
 * Binds timeline_item_diary_contents, a LinearLayout root holding image paging (a ViewPager beside
 * a CircleIndicator), a video area with an ExoPlayer PlayerView, and text views, to eight final
 * fields. inflate builds the tree and hands it to bind; bind resolves each child by ID in
 * alphabetical order and either returns the filled object or throws naming the first ID it could
 * not find. The class adds no behaviour of its own: adapters, players and text are all wired onto
 * the exposed views by callers.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zalvivo.R;

import me.relex.circleindicator.CircleIndicator;

public final class TimelineItemDiaryContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgManagerIcon;

  /**
   * Found independently of vpImage; nothing here links the two, so any connection between the
   * pager and the indicator is made by the caller.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LinearLayout llVideo;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final ViewPager vpImage;

  /**
   * Only located here; no player is set on it by this class.
   */
  @NonNull
  public final PlayerView vvVideoPlayer;

  /**
   * Private; bind is the only caller, and only after every lookup has succeeded.
   */
  private TimelineItemDiaryContentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgManagerIcon, @NonNull CircleIndicator indicator,
      @NonNull LinearLayout llVideo, @NonNull TextView tvLink, @NonNull TextView txtSubject,
      @NonNull TextView txtText, @NonNull ViewPager vpImage, @NonNull PlayerView vvVideoPlayer) {
    this.rootView = rootView;
    this.imgManagerIcon = imgManagerIcon;
    this.indicator = indicator;
    this.llVideo = llVideo;
    this.tvLink = tvLink;
    this.txtSubject = txtSubject;
    this.txtText = txtText;
    this.vpImage = vpImage;
    this.vvVideoPlayer = vvVideoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to resolve against, and the
   * view stays detached.
   */
  @NonNull
  public static TimelineItemDiaryContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent but not attaching keeps the returned view as the layout root;
   * attaching afterwards needs a non-null parent.
   */
  @NonNull
  public static TimelineItemDiaryContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_item_diary_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout lacking tv_link passes the first three checks, breaks at the fourth with id
   * set to R.id.tv_link, and the message names that entry; txt_subject onward are never looked up.
   * A view of another type under an ID fails with ClassCastException at the assignment.
   */
  @NonNull
  public static TimelineItemDiaryContentsBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.img_manager_icon;
      ImageView imgManagerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgManagerIcon == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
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

      id = R.id.vv_video_player;
      PlayerView vvVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TimelineItemDiaryContentsBinding((LinearLayout) rootView, imgManagerIcon,
          indicator, llVideo, tvLink, txtSubject, txtText, vpImage, vvVideoPlayer);
    }
    // id holds the ID whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
