/*
 * Binds the YouTube list entry layout, a LinearLayout root with thirteen required child views,
 * including a WebView and a ProgressBar. The inflate overloads create the view tree from the
 * layout resource and always pass its root to bind. bind searches for each child id in a fixed
 * order and keeps the last id tried in a local variable. When a search comes back null, that id is
 * turned into its resource name and thrown in a NullPointerException. Otherwise all views go to a
 * private constructor that stores them in public final fields, which callers use for the lifetime
 * of the inflated views.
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

public final class RenewalChildFragmentListEntryYoutubeBinding implements ViewBinding {
  /**
   * Root handed out by getRoot. bind casts the given view to LinearLayout only when building the
   * result, after all thirteen lookups succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPlayIcon;

  /**
   * Declared as the app's FramedImageView, so the view at img_user_photo must be that class or the
   * lookup's implicit cast throws a ClassCastException.
   */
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

  /**
   * The layout must contain a WebView at wv_youtube_contents for bind to succeed, as with every
   * other field here.
   */
  @NonNull
  public final WebView wvYoutubeContents;

  /**
   * Private, so every binding is built by bind, which has ensured none of these views is null.
   */
  private RenewalChildFragmentListEntryYoutubeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPlayIcon, @NonNull FramedImageView imgUserPhoto,
      @NonNull ImageView ivYoutubeThumb, @NonNull LinearLayout llUserInfoDate,
      @NonNull ProgressBar pbWebLoading, @NonNull FrameLayout profilePhoto,
      @NonNull RelativeLayout rlContainerTitle, @NonNull RelativeLayout rlListItem,
      @NonNull RelativeLayout rlYoutubeContainer, @NonNull TextView txtDate, @NonNull TextView txtInfo,
      @NonNull TextView txtProfileName, @NonNull WebView wvYoutubeContents) {
    this.rootView = rootView;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach; the root is then created without layout params
   * from a container.
   */
  @NonNull
  public static RenewalChildFragmentListEntryYoutubeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since the root is added to it directly.
   */
  @NonNull
  public static RenewalChildFragmentListEntryYoutubeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns this layout's root; parent is only used to
    // create suitable layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.renewal_child_fragment_list_entry_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a fresh inflation is checked just like a view passed in by a
    // caller.
    return bind(root);
  }

  @NonNull
  public static RenewalChildFragmentListEntryYoutubeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id always names the lookup in progress. A break therefore carries the failing id out of the
    // block, while the success path returns inside it.
    missingId: {
      // The search order fixes which id is reported. For example, if pb_web_loading and
      // wv_youtube_contents are both absent, the error names pb_web_loading, searched fifth, and
      // the WebView is never searched.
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

      id = R.id.wv_youtube_contents;
      WebView wvYoutubeContents = ViewBindings.findChildViewById(rootView, id);
      if (wvYoutubeContents == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only here, after all thirteen children were found.
      return new RenewalChildFragmentListEntryYoutubeBinding((LinearLayout) rootView, imgPlayIcon,
          imgUserPhoto, ivYoutubeThumb, llUserInfoDate, pbWebLoading, profilePhoto,
          rlContainerTitle, rlListItem, rlYoutubeContainer, txtDate, txtInfo, txtProfileName,
          wvYoutubeContents);
    }
    // Converts the failing numeric id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
