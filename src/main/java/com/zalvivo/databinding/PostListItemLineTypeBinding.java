/*
 * Wraps the post_list_item_line_type layout, a RelativeLayout row with an image frame, a thumbnail
 * and a label image, plus TextViews for subject, content, name, date and the visit, reply,
 * interest and image counts. The inflate overloads create the view tree and pass it to bind. bind
 * resolves all eleven children and hands them to the private constructor, or throws on the first
 * one absent. Callers then set texts and images straight through the public fields, without
 * further lookups.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PostListItemLineTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPostListLineTypeImageBase;

  @NonNull
  public final ImageView imgPostListLineTypeImage;

  @NonNull
  public final ImageView imgPostListLineTypeMemverLevelLabel;

  @NonNull
  public final TextView txtLineTypeContent;

  @NonNull
  public final TextView txtLineTypeDate;

  @NonNull
  public final TextView txtLineTypeInterestCount;

  @NonNull
  public final TextView txtLineTypeName;

  @NonNull
  public final TextView txtLineTypeReplyCount;

  @NonNull
  public final TextView txtLineTypeSubject;

  @NonNull
  public final TextView txtLineTypeVisitCount;

  @NonNull
  public final TextView txtPostListLineTypeImageCount;

  /**
   * Only bind constructs instances, passing references it has already checked, so no field is ever
   * null.
   */
  private PostListItemLineTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPostListLineTypeImageBase, @NonNull ImageView imgPostListLineTypeImage,
      @NonNull ImageView imgPostListLineTypeMemverLevelLabel, @NonNull TextView txtLineTypeContent,
      @NonNull TextView txtLineTypeDate, @NonNull TextView txtLineTypeInterestCount,
      @NonNull TextView txtLineTypeName, @NonNull TextView txtLineTypeReplyCount,
      @NonNull TextView txtLineTypeSubject, @NonNull TextView txtLineTypeVisitCount,
      @NonNull TextView txtPostListLineTypeImageCount) {
    this.rootView = rootView;
    this.flPostListLineTypeImageBase = flPostListLineTypeImageBase;
    this.imgPostListLineTypeImage = imgPostListLineTypeImage;
    this.imgPostListLineTypeMemverLevelLabel = imgPostListLineTypeMemverLevelLabel;
    this.txtLineTypeContent = txtLineTypeContent;
    this.txtLineTypeDate = txtLineTypeDate;
    this.txtLineTypeInterestCount = txtLineTypeInterestCount;
    this.txtLineTypeName = txtLineTypeName;
    this.txtLineTypeReplyCount = txtLineTypeReplyCount;
    this.txtLineTypeSubject = txtLineTypeSubject;
    this.txtLineTypeVisitCount = txtLineTypeVisitCount;
    this.txtPostListLineTypeImageCount = txtPostListLineTypeImageCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListItemLineTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostListItemLineTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_list_item_line_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListItemLineTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_post_list_line_type_image_base;
      FrameLayout flPostListLineTypeImageBase = ViewBindings.findChildViewById(rootView, id);
      if (flPostListLineTypeImageBase == null) {
        break missingId;
      }

      id = R.id.img_post_list_line_type_image;
      ImageView imgPostListLineTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListLineTypeImage == null) {
        break missingId;
      }

      id = R.id.img_post_list_line_type_memver_level_label;
      ImageView imgPostListLineTypeMemverLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListLineTypeMemverLevelLabel == null) {
        break missingId;
      }

      id = R.id.txt_line_type_content;
      TextView txtLineTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtLineTypeContent == null) {
        break missingId;
      }

      id = R.id.txt_line_type_date;
      TextView txtLineTypeDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLineTypeDate == null) {
        break missingId;
      }

      id = R.id.txt_line_type_interest_count;
      TextView txtLineTypeInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLineTypeInterestCount == null) {
        break missingId;
      }

      id = R.id.txt_line_type_name;
      TextView txtLineTypeName = ViewBindings.findChildViewById(rootView, id);
      if (txtLineTypeName == null) {
        break missingId;
      }

      id = R.id.txt_line_type_reply_count;
      TextView txtLineTypeReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLineTypeReplyCount == null) {
        break missingId;
      }

      id = R.id.txt_line_type_subject;
      TextView txtLineTypeSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtLineTypeSubject == null) {
        break missingId;
      }

      id = R.id.txt_line_type_visit_count;
      TextView txtLineTypeVisitCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLineTypeVisitCount == null) {
        break missingId;
      }

      id = R.id.txt_post_list_line_type_image_count;
      TextView txtPostListLineTypeImageCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostListLineTypeImageCount == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a RelativeLayout
      // passes every check and then throws ClassCastException.
      return new PostListItemLineTypeBinding((RelativeLayout) rootView,
          flPostListLineTypeImageBase, imgPostListLineTypeImage,
          imgPostListLineTypeMemverLevelLabel, txtLineTypeContent, txtLineTypeDate,
          txtLineTypeInterestCount, txtLineTypeName, txtLineTypeReplyCount, txtLineTypeSubject,
          txtLineTypeVisitCount, txtPostListLineTypeImageCount);
    }
    // Converts the stored id back into its resource name so the message shows which view the
    // layout lacks, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
