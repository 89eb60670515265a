/*
 * Inflates or wraps the child_fragment_list_entry_new_3 layout and keeps a final, typed reference
 * to its LinearLayout root and to eighteen views found beneath it. Either inflate overload passes
 * the inflated root to bind, which checks the eighteen ids in a fixed order. bind throws with the
 * resource name of the first id it cannot find, and calls the private constructor only when every
 * lookup succeeds. Unlike the new_2 binding, rlListItem here is a descendant found by lookup, not
 * the root. btnShareMovie and btnSnapshot are typed only as TextView.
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

public final class ChildFragmentListEntryNew3Binding implements ViewBinding {
  /**
   * Private and returned through getRoot, whose narrowed type gives callers a LinearLayout
   * directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final TextView btnShareMovie;

  @NonNull
  public final TextView btnSnapshot;

  @NonNull
  public final ImageView fivContentsThumb;

  @NonNull
  public final ImageView imgBottomUnderLine;

  @NonNull
  public final ImageView imgMiddleUnderLine;

  @NonNull
  public final ImageView imgPlayIcon;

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
  public final TextView tvSonoLink;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtProfileName;

  /**
   * Called only from bind after all eighteen lookups returned non-null, so every field is set and
   * never reassigned.
   */
  private ChildFragmentListEntryNew3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaBottom, @NonNull TextView btnShareMovie,
      @NonNull TextView btnSnapshot, @NonNull ImageView fivContentsThumb,
      @NonNull ImageView imgBottomUnderLine, @NonNull ImageView imgMiddleUnderLine,
      @NonNull ImageView imgPlayIcon, @NonNull FramedImageView imgUserPhoto,
      @NonNull LinearLayout llContents, @NonNull LinearLayout llUserInfoDate,
      @NonNull FrameLayout profilePhoto, @NonNull RelativeLayout rlContainerTitle,
      @NonNull RelativeLayout rlContentsContainer, @NonNull RelativeLayout rlListItem,
      @NonNull TextView tvSonoLink, @NonNull TextView txtDate, @NonNull TextView txtInfo,
      @NonNull TextView txtProfileName) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.btnShareMovie = btnShareMovie;
    this.btnSnapshot = btnSnapshot;
    this.fivContentsThumb = fivContentsThumb;
    this.imgBottomUnderLine = imgBottomUnderLine;
    this.imgMiddleUnderLine = imgMiddleUnderLine;
    this.imgPlayIcon = imgPlayIcon;
    this.imgUserPhoto = imgUserPhoto;
    this.llContents = llContents;
    this.llUserInfoDate = llUserInfoDate;
    this.profilePhoto = profilePhoto;
    this.rlContainerTitle = rlContainerTitle;
    this.rlContentsContainer = rlContentsContainer;
    this.rlListItem = rlListItem;
    this.tvSonoLink = tvSonoLink;
    this.txtDate = txtDate;
    this.txtInfo = txtInfo;
    this.txtProfileName = txtProfileName;
  }

  /**
   * Returns the view given to bind; after inflate this is the inflated layout root, not the parent
   * it was attached to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and false, so the root is detached and gets no layout params from a parent.
   */
  @NonNull
  public static ChildFragmentListEntryNew3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildFragmentListEntryNew3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself. Passing true would
    // return the parent, and bind would then search the parent's tree.
    View root = inflater.inflate(R.layout.child_fragment_list_entry_new_3, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentListEntryNew3Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.area_bottom;
      // The generic lookup result is cast to LinearLayout on assignment, so a view with this id of
      // another class throws ClassCastException rather than breaking out.
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        break missingId;
      }

      id = R.id.btn_share_movie;
      // Declared as TextView, so the view with this id may be any TextView subclass, Button
      // included; a view that is not a TextView throws ClassCastException at this assignment.
      TextView btnShareMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMovie == null) {
        break missingId;
      }

      id = R.id.btn_snapshot;
      TextView btnSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnSnapshot == null) {
        break missingId;
      }

      id = R.id.fiv_contents_thumb;
      ImageView fivContentsThumb = ViewBindings.findChildViewById(rootView, id);
      if (fivContentsThumb == null) {
        break missingId;
      }

      id = R.id.img_bottom_under_line;
      ImageView imgBottomUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomUnderLine == null) {
        break missingId;
      }

      id = R.id.img_middle_under_line;
      ImageView imgMiddleUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgMiddleUnderLine == null) {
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
      // rlListItem is searched for beneath the LinearLayout root like the other views, so its
      // absence breaks out with its own id.
      RelativeLayout rlListItem = ViewBindings.findChildViewById(rootView, id);
      if (rlListItem == null) {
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

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ChildFragmentListEntryNew3Binding((LinearLayout) rootView, areaBottom,
          btnShareMovie, btnSnapshot, fivContentsThumb, imgBottomUnderLine, imgMiddleUnderLine,
          imgPlayIcon, imgUserPhoto, llContents, llUserInfoDate, profilePhoto, rlContainerTitle,
          rlContentsContainer, rlListItem, tvSonoLink, txtDate, txtInfo, txtProfileName);
    }
    // id holds the first required view not found, in field order, for example
    // "com.zalvivo:id/txt_profile_name" when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull result of bind and both inflate overloads, so no caller receives
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
