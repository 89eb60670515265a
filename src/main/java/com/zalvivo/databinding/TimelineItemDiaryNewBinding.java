/*
 * Binds timeline_item_diary_new to a LinearLayout root and eight child views: a photo frame with
 * an image and a play button, body text, a delete label, a bottom area and a divider image. Both
 * inflate overloads end in bind, which resolves children in alphabetical order of their IDs and
 * stops at the first one missing. The result is either a binding with every field non-null or a
 * NullPointerException naming that first missing ID.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemDiaryNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final FrameLayout flImgPhoto;

  @NonNull
  public final ImageView imgMiddleUnderLine;

  /**
   * A plain ImageView found directly, not a nested binding as in the diary binding.
   */
  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageButton imgPlay;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final TextView tvDeletePost;

  @NonNull
  public final TextView txtBody;

  /**
   * Private; reached only from bind once all eight lookups are non-null.
   */
  private TimelineItemDiaryNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaBottom, @NonNull FrameLayout flImgPhoto,
      @NonNull ImageView imgMiddleUnderLine, @NonNull ImageView imgPhoto,
      @NonNull ImageButton imgPlay, @NonNull LinearLayout llBody, @NonNull TextView tvDeletePost,
      @NonNull TextView txtBody) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.flImgPhoto = flImgPhoto;
    this.imgMiddleUnderLine = imgMiddleUnderLine;
    this.imgPhoto = imgPhoto;
    this.imgPlay = imgPlay;
    this.llBody = llBody;
    this.tvDeletePost = tvDeletePost;
    this.txtBody = txtBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemDiaryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemDiaryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; attaching by addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_item_diary_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if both img_photo and txt_body are missing, only img_photo is reported, because it is
   * checked fourth, the block exits at that null, and txt_body is never reached. A view of another
   * type under one of these IDs fails with ClassCastException at the assignment.
   */
  @NonNull
  public static TimelineItemDiaryNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.area_bottom;
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        break missingId;
      }

      id = R.id.fl_img_photo;
      FrameLayout flImgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flImgPhoto == null) {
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

      id = R.id.img_play;
      ImageButton imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.tv_delete_post;
      TextView tvDeletePost = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePost == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TimelineItemDiaryNewBinding((LinearLayout) rootView, areaBottom, flImgPhoto,
          imgMiddleUnderLine, imgPhoto, imgPlay, llBody, tvDeletePost, txtBody);
    }
    // id still holds the ID whose lookup triggered the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
