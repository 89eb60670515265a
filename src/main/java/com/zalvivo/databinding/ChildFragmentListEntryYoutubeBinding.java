/*
 * Binds the child_fragment_list_entry_youtube layout, rooted at a LinearLayout, to typed
 * references for fourteen of its views, including a WebView, a ProgressBar and several image
 * views. inflate builds the tree and passes the root to bind. bind looks up every required id in a
 * fixed order and builds the binding only when all fourteen are present; otherwise it throws with
 * the name of the first missing one. Unlike the list-entry binding rooted at a RelativeLayout,
 * rlListItem here is a separate RelativeLayout found by id, not the root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class ChildFragmentListEntryYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBottomUnderLine;

  @NonNull
  public final ImageView imgPlayIcon;

  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final ImageView ivYoutubeThumb;

  @NonNull
  public final LinearLayout llUserInfoDate;

  @NonNull
  public final ProgressBar pbWebLoading;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final RelativeLayout rlContainerTitle;

  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final RelativeLayout rlYoutubeContainer;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtProfileName;

  @NonNull
  public final WebView wvYoutubeContents;

  /**
   * Private so that only bind, after all its null checks, creates instances; every field is
   * therefore non-null.
   */
  private ChildFragmentListEntryYoutubeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBottomUnderLine, @NonNull ImageView imgPlayIcon,
      @NonNull FramedImageView imgUserPhoto, @NonNull ImageView ivYoutubeThumb,
      @NonNull LinearLayout llUserInfoDate, @NonNull ProgressBar pbWebLoading,
      @NonNull FrameLayout profilePhoto, @NonNull RelativeLayout rlContainerTitle,
      @NonNull RelativeLayout rlListItem, @NonNull RelativeLayout rlYoutubeContainer,
      @NonNull TextView txtDate, @NonNull TextView txtInfo, @NonNull TextView txtProfileName,
      @NonNull WebView wvYoutubeContents) {
    this.rootView = rootView;
    this.imgBottomUnderLine = imgBottomUnderLine;
    this.imgPlayIcon = imgPlayIcon;
    this.imgUserPhoto = imgUserPhoto;
    this.ivYoutubeThumb = ivYoutubeThumb;
    this.llUserInfoDate = llUserInfoDate;
    this.pbWebLoading = pbWebLoading;
    this.profilePhoto = profilePhoto;
    this.rlContainerTitle = rlContainerTitle;
    this.rlListItem = rlListItem;
    this.rlYoutubeContainer = rlYoutubeContainer;
    this.txtDate = txtDate;
    this.txtInfo = txtInfo;
    this.txtProfileName = txtProfileName;
    this.wvYoutubeContents = wvYoutubeContents;
  }

  /**
   * Declares LinearLayout as the root type, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root belongs to no container
   * until the caller adds it.
   */
  @NonNull
  public static ChildFragmentListEntryYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildFragmentListEntryYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent, which bind needs.
    // Parent still supplies layout params, and attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.child_fragment_list_entry_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentListEntryYoutubeBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the view that failed; e.g. a layout
    // lacking pb_web_loading leaves id equal to R.id.pb_web_loading at the break.
    int id;
    missingId: {
      id = R.id.img_bottom_under_line;
      ImageView imgBottomUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomUnderLine == null) {
        break missingId;
      }

      id = R.id.img_play_icon;
      ImageView imgPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayIcon == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_youtube_thumb;
      ImageView ivYoutubeThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutubeThumb == null) {
        break missingId;
      }

      id = R.id.ll_user_info_date;
      LinearLayout llUserInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoDate == null) {
        break missingId;
      }

      id = R.id.pb_web_loading;
      ProgressBar pbWebLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoading == null) {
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

      // Looked up as a descendant and null-checked, so the root here must contain a view with
      // rl_list_item rather than being that view.
      id = R.id.rl_list_item;
      RelativeLayout rlListItem = ViewBindings.findChildViewById(rootView, id);
      if (rlListItem == null) {
        break missingId;
      }

      id = R.id.rl_youtube_container;
      RelativeLayout rlYoutubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlYoutubeContainer == null) {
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

      // Checked last, so this view is reported missing only when every earlier view was found.
      id = R.id.wv_youtube_contents;
      WebView wvYoutubeContents = ViewBindings.findChildViewById(rootView, id);
      if (wvYoutubeContents == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new ChildFragmentListEntryYoutubeBinding((LinearLayout) rootView, imgBottomUnderLine,
          imgPlayIcon, imgUserPhoto, ivYoutubeThumb, llUserInfoDate, pbWebLoading, profilePhoto,
          rlContainerTitle, rlListItem, rlYoutubeContainer, txtDate, txtInfo, txtProfileName,
          wvYoutubeContents);
    }
    // getResourceName converts the saved id into the resource name appended to the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
