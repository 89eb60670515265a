/*
 * Holds typed references to the twelve child views of the renewal_timeline_item_post_image_new
 * layout and its RelativeLayout root, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind, and bind can also be handed a root that was inflated elsewhere. bind
 * looks up each id in a fixed order and throws at the first one it cannot find rather than
 * returning a partial object, so any binding it returns has every field set. All fields are final
 * and assigned once in the private constructor.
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

public final class RenewalTimelineItemPostImageNewBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; it is private and reached through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final LinearLayout areaMiddle;

  @NonNull
  public final FrameLayout flPostListBlindImage;

  @NonNull
  public final ImageView imgMiddleUnderLine;

  @NonNull
  public final ImageView imgPostListBlindImage;

  @NonNull
  public final FrameLayout llPostListPhotoBase;

  @NonNull
  public final TextView tvDeletePost;

  @NonNull
  public final TextView tvInterestCount;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final TextView txtPostListBlindImageCount;

  @NonNull
  public final TextView txtText;

  /**
   * Only bind calls this, and only after checking every view, so the constructor does no checks of
   * its own.
   */
  private RenewalTimelineItemPostImageNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaBottom, @NonNull LinearLayout areaMiddle,
      @NonNull FrameLayout flPostListBlindImage, @NonNull ImageView imgMiddleUnderLine,
      @NonNull ImageView imgPostListBlindImage, @NonNull FrameLayout llPostListPhotoBase,
      @NonNull TextView tvDeletePost, @NonNull TextView tvInterestCount,
      @NonNull TextView tvReplyCount, @NonNull TextView tvViewCount,
      @NonNull TextView txtPostListBlindImageCount, @NonNull TextView txtText) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.areaMiddle = areaMiddle;
    this.flPostListBlindImage = flPostListBlindImage;
    this.imgMiddleUnderLine = imgMiddleUnderLine;
    this.imgPostListBlindImage = imgPostListBlindImage;
    this.llPostListPhotoBase = llPostListPhotoBase;
    this.tvDeletePost = tvDeletePost;
    this.tvInterestCount = tvInterestCount;
    this.tvReplyCount = tvReplyCount;
    this.tvViewCount = tvViewCount;
    this.txtPostListBlindImageCount = txtPostListBlindImageCount;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build layout params from; use the
   * three-argument form when the view will sit in a known parent.
   */
  @NonNull
  public static RenewalTimelineItemPostImageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
   * params, then adds the root by hand; when attachToParent is true, parent must be non-null or
   * addView throws.
   */
  @NonNull
  public static RenewalTimelineItemPostImageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renewal_timeline_item_post_image_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also serves a root that was inflated earlier, such as a reused item view; that root must be a
   * RelativeLayout or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static RenewalTimelineItemPostImageNewBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    missingId: {
      // id always holds the id being looked up, so the first miss decides the message: if
      // area_bottom is found but area_middle is not, the exception names area_middle and the later
      // ids are never tried.
      id = R.id.area_bottom;
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        break missingId;
      }

      id = R.id.area_middle;
      LinearLayout areaMiddle = ViewBindings.findChildViewById(rootView, id);
      if (areaMiddle == null) {
        break missingId;
      }

      id = R.id.fl_post_list_blind_image;
      FrameLayout flPostListBlindImage = ViewBindings.findChildViewById(rootView, id);
      if (flPostListBlindImage == null) {
        break missingId;
      }

      id = R.id.img_middle_under_line;
      ImageView imgMiddleUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgMiddleUnderLine == null) {
        break missingId;
      }

      id = R.id.img_post_list_blind_image;
      ImageView imgPostListBlindImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListBlindImage == null) {
        break missingId;
      }

      id = R.id.ll_post_list_photo_base;
      FrameLayout llPostListPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostListPhotoBase == null) {
        break missingId;
      }

      id = R.id.tv_delete_post;
      TextView tvDeletePost = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePost == null) {
        break missingId;
      }

      id = R.id.tv_interest_count;
      TextView tvInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestCount == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.txt_post_list_blind_image_count;
      TextView txtPostListBlindImageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostListBlindImageCount == null) {
        break missingId;
      }

      id = R.id.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new RenewalTimelineItemPostImageNewBinding((RelativeLayout) rootView, areaBottom,
          areaMiddle, flPostListBlindImage, imgMiddleUnderLine, imgPostListBlindImage,
          llPostListPhotoBase, tvDeletePost, tvInterestCount, tvReplyCount, tvViewCount,
          txtPostListBlindImageCount, txtText);
    }
    // Converts the numeric id to its resource name so the message says which view is absent; bind
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
