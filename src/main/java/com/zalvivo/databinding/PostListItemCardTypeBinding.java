/*
 * Holds typed references to the root RelativeLayout and twenty child views of the
 * post_list_item_card_type layout, so callers can reach them without repeated id lookups. Both
 * inflate overloads create the view tree and pass it to bind. bind resolves every child by id,
 * checks that each one exists, and hands them all to the private constructor. Instances come only
 * from bind, and the fields never change afterwards, so one binding stays tied to one inflated
 * tree. A layout that lacks any required id makes bind throw instead of returning a partial
 * binding.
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

public final class PostListItemCardTypeBinding implements ViewBinding {
  /**
   * This is the same view that getRoot returns; bind casts the passed view to RelativeLayout only
   * after all twenty children have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final LinearLayout areaMiddle;

  @NonNull
  public final RelativeLayout areaTop;

  @NonNull
  public final FrameLayout flPostListBlindImage;

  @NonNull
  public final ImageView imgBottomUnderLine;

  @NonNull
  public final ImageView imgMiddleUnderLine;

  @NonNull
  public final ImageView imgPostListBlindImage;

  /**
   * Declared as FramedImageView, so the view under img_post_list_item_user_photo must be that
   * class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FramedImageView imgPostListItemUserPhoto;

  @NonNull
  public final ImageView imgPostListMemverLevelLabel;

  /**
   * Bound as a FrameLayout despite the ll prefix, so the layout must declare a FrameLayout or a
   * subclass for this id.
   */
  @NonNull
  public final FrameLayout llPostListPhotoBase;

  @NonNull
  public final LinearLayout llUserInfoDate;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInterestCount;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPostListBlindImageCount;

  @NonNull
  public final TextView txtReplyCount;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final TextView txtVisitCount;

  @NonNull
  public final View viewTopMargin;

  /**
   * Private, so bind is the only way to build a binding; the constructor stores views that are
   * already checked and does no lookups of its own.
   */
  private PostListItemCardTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaBottom, @NonNull LinearLayout areaMiddle,
      @NonNull RelativeLayout areaTop, @NonNull FrameLayout flPostListBlindImage,
      @NonNull ImageView imgBottomUnderLine, @NonNull ImageView imgMiddleUnderLine,
      @NonNull ImageView imgPostListBlindImage, @NonNull FramedImageView imgPostListItemUserPhoto,
      @NonNull ImageView imgPostListMemverLevelLabel, @NonNull FrameLayout llPostListPhotoBase,
      @NonNull LinearLayout llUserInfoDate, @NonNull TextView txtContent, @NonNull TextView txtDate,
      @NonNull TextView txtInterestCount, @NonNull TextView txtName,
      @NonNull TextView txtPostListBlindImageCount, @NonNull TextView txtReplyCount,
      @NonNull TextView txtSubject, @NonNull TextView txtVisitCount, @NonNull View viewTopMargin) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.areaMiddle = areaMiddle;
    this.areaTop = areaTop;
    this.flPostListBlindImage = flPostListBlindImage;
    this.imgBottomUnderLine = imgBottomUnderLine;
    this.imgMiddleUnderLine = imgMiddleUnderLine;
    this.imgPostListBlindImage = imgPostListBlindImage;
    this.imgPostListItemUserPhoto = imgPostListItemUserPhoto;
    this.imgPostListMemverLevelLabel = imgPostListMemverLevelLabel;
    this.llPostListPhotoBase = llPostListPhotoBase;
    this.llUserInfoDate = llUserInfoDate;
    this.txtContent = txtContent;
    this.txtDate = txtDate;
    this.txtInterestCount = txtInterestCount;
    this.txtName = txtName;
    this.txtPostListBlindImageCount = txtPostListBlindImageCount;
    this.txtReplyCount = txtReplyCount;
    this.txtSubject = txtSubject;
    this.txtVisitCount = txtVisitCount;
    this.viewTopMargin = viewTopMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's XML layout attributes produce no layout params, and the view
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static PostListItemCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostListItemCardTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value that bind needs, because
    // attaching here would return the parent instead; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.post_list_item_card_type, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; the one-argument inflate avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required id is missing the root has already been added to
    // the parent and stays there when bind throws.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided it is a RelativeLayout that holds all twenty
   * ids with matching view types.
   */
  @NonNull
  public static PostListItemCardTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break on the first null lookup leaves this block and skips the constructor call; id still
    // holds the value assigned just before that lookup.
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both
      // area_bottom and txt_name are absent, bind stops here and never checks txt_name.
      id = R.id.area_bottom;
      // findChildViewById is generic, so this assignment casts its result to LinearLayout; a view
      // of another class under this id throws ClassCastException instead of being reported as
      // missing.
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        break missingId;
      }

      id = R.id.area_middle;
      LinearLayout areaMiddle = ViewBindings.findChildViewById(rootView, id);
      if (areaMiddle == null) {
        break missingId;
      }

      id = R.id.area_top;
      RelativeLayout areaTop = ViewBindings.findChildViewById(rootView, id);
      if (areaTop == null) {
        break missingId;
      }

      id = R.id.fl_post_list_blind_image;
      FrameLayout flPostListBlindImage = ViewBindings.findChildViewById(rootView, id);
      if (flPostListBlindImage == null) {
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

      id = R.id.img_post_list_blind_image;
      ImageView imgPostListBlindImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListBlindImage == null) {
        break missingId;
      }

      id = R.id.img_post_list_item_user_photo;
      FramedImageView imgPostListItemUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListItemUserPhoto == null) {
        break missingId;
      }

      id = R.id.img_post_list_memver_level_label;
      ImageView imgPostListMemverLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListMemverLevelLabel == null) {
        break missingId;
      }

      id = R.id.ll_post_list_photo_base;
      FrameLayout llPostListPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostListPhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_user_info_date;
      LinearLayout llUserInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoDate == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_interest_count;
      TextView txtInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtInterestCount == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_post_list_blind_image_count;
      TextView txtPostListBlindImageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostListBlindImageCount == null) {
        break missingId;
      }

      id = R.id.txt_reply_count;
      TextView txtReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyCount == null) {
        break missingId;
      }

      id = R.id.txt_subject;
      TextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.txt_visit_count;
      TextView txtVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (txtVisitCount == null) {
        break missingId;
      }

      id = R.id.view_top_margin;
      View viewTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMargin == null) {
        break missingId;
      }

      // Reached only when all twenty lookups return non-null; a root that is not a RelativeLayout
      // fails at this cast with ClassCastException.
      return new PostListItemCardTypeBinding((RelativeLayout) rootView, areaBottom, areaMiddle,
          areaTop, flPostListBlindImage, imgBottomUnderLine, imgMiddleUnderLine,
          imgPostListBlindImage, imgPostListItemUserPhoto, imgPostListMemverLevelLabel,
          llPostListPhotoBase, llUserInfoDate, txtContent, txtDate, txtInterestCount, txtName,
          txtPostListBlindImageCount, txtReplyCount, txtSubject, txtVisitCount, viewTopMargin);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:type/entry
    // name for the message, and throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
