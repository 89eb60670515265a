/*
 * Binds one reply entry layout, R.layout.post_detail_reply_view. inflate creates the tree, and
 * bind collects its nine required descendants and the root into a binding whose fields cannot
 * change. The root must be a LinearLayout and doubles as llPostDetailReplyBase, so that field and
 * getRoot() return one object. Lookups run in a fixed order, and the first absent id stops bind
 * with a NullPointerException that names it.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.CustomImageView;
import com.zalvivo.renewal.widget.FramedImageView;

public final class PostDetailReplyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeftDivMlevelLabel;

  @NonNull
  public final CustomImageView imgReplyPhoto;

  @NonNull
  public final FramedImageView imgUserPhoto;

  /**
   * Not found by id: bind assigns the root itself, so this is the same LinearLayout that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout llPostDetailReplyBase;

  @NonNull
  public final LinearLayout llPostDetailReplyRecommend;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRecommend;

  /**
   * Only bind calls this, after all nine lookups succeeded, so every field holds a non-null view.
   */
  private PostDetailReplyViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeftDivMlevelLabel, @NonNull CustomImageView imgReplyPhoto,
      @NonNull FramedImageView imgUserPhoto, @NonNull LinearLayout llPostDetailReplyBase,
      @NonNull LinearLayout llPostDetailReplyRecommend, @NonNull FrameLayout profilePhoto,
      @NonNull TextView txtBody, @NonNull TextView txtDate, @NonNull TextView txtName,
      @NonNull TextView txtRecommend) {
    this.rootView = rootView;
    this.imgLeftDivMlevelLabel = imgLeftDivMlevelLabel;
    this.imgReplyPhoto = imgReplyPhoto;
    this.imgUserPhoto = imgUserPhoto;
    this.llPostDetailReplyBase = llPostDetailReplyBase;
    this.llPostDetailReplyRecommend = llPostDetailReplyRecommend;
    this.profilePhoto = profilePhoto;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtRecommend = txtRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, which bind casts to LinearLayout, is
    // returned instead of parent.
    View root = inflater.inflate(R.layout.post_detail_reply_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailReplyViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, with img_reply_photo missing, id holds R.id.img_reply_photo when the break
    // runs, and the lookups after it are skipped.
    missingId: {
      id = R.id.img_left_div_mlevel_label;
      ImageView imgLeftDivMlevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftDivMlevelLabel == null) {
        break missingId;
      }

      id = R.id.img_reply_photo;
      CustomImageView imgReplyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgReplyPhoto == null) {
        break missingId;
      }

      // The search is limited to the tree under this rootView, so the same id used by another
      // layout does not interfere.
      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      // Unlike the fields around it, this one needs no lookup and no id assignment. A root that is
      // not a LinearLayout throws ClassCastException here, after three children were already
      // found.
      LinearLayout llPostDetailReplyBase = (LinearLayout) rootView;

      id = R.id.ll_post_detail_reply_recommend;
      LinearLayout llPostDetailReplyRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llPostDetailReplyRecommend == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      FrameLayout profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_recommend;
      TextView txtRecommend = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommend == null) {
        break missingId;
      }

      return new PostDetailReplyViewBinding((LinearLayout) rootView, imgLeftDivMlevelLabel,
          imgReplyPhoto, imgUserPhoto, llPostDetailReplyBase, llPostDetailReplyRecommend,
          profilePhoto, txtBody, txtDate, txtName, txtRecommend);
    }
    // Turns the numeric id into its resource name, which ends in id/img_reply_photo in the example
    // above, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
