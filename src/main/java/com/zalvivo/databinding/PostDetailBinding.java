/*
 * Wires the post detail layout to typed view references. inflate builds R.layout.post_detail into
 * a view tree, and bind looks up each required child by id and hands them all to the private
 * constructor in one call. A binding object exists only if every lookup succeeded, so its public
 * fields are all set and final. A missing view stops bind with a NullPointerException that names
 * the first absent id. The root must be a LinearLayout, and rootLayout refers to that same root
 * object rather than to a child found by id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.renewal.widget.AspectRatioImageView;
import com.zalvivo.renewal.widget.CommunityReplyEditText;
import com.zalvivo.renewal.widget.FramedImageView;

/**
 * Holds one reference for each required view of the layout, plus the root. Instances cannot change
 * after construction and are created only by bind, which both inflate overloads end in.
 */
public final class PostDetailBinding implements ViewBinding {
  /**
   * Same object as the public rootLayout field, kept private so that getRoot is the ViewBinding
   * way to reach the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlert;

  @NonNull
  public final Button btnPostDetailGoInterestList;

  @NonNull
  public final Button btnPostReplyPhotoAdd;

  @NonNull
  public final Button btnPostReplySend;

  @NonNull
  public final CommunityReplyEditText editPostReplyInput;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final FrameLayout imgFrame;

  @NonNull
  public final AspectRatioImageView imgPhoto;

  @NonNull
  public final ImageView imgPostDetailInterestMoreFlag;

  @NonNull
  public final ImageView imgPostReplyPhoteDelete;

  @NonNull
  public final ImageView imgPostReplyPhoto;

  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final LinearLayout llDetailPhotoBase;

  @NonNull
  public final LinearLayout llPostBeforeReplyAdd;

  @NonNull
  public final LinearLayout llPostDetailInterestListBase;

  @NonNull
  public final LinearLayout llPostDetailReplyInterestBase;

  @NonNull
  public final LinearLayout llPostReplyBase;

  @NonNull
  public final LinearLayout llPostReplyPhotoBase;

  @NonNull
  public final LinearLayout llPostRepplyInputBase;

  @NonNull
  public final LinearLayout llShareContents;

  @NonNull
  public final FrameLayout profilePhoto;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to LinearLayout, so this
   * field and getRoot() refer to one object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final PullToRefreshScrollView scrollPostDetailBase;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPostBeforeReplyAdd;

  @NonNull
  public final TextView txtPostDetailInterestCount;

  @NonNull
  public final TextView txtPostDetailReplyCount;

  @NonNull
  public final TextView txtSubject;

  /**
   * Declared as plain View, so a view of any class under this id satisfies bind.
   */
  @NonNull
  public final View viewPostDetailMlevelLavel;

  private PostDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlert,
      @NonNull Button btnPostDetailGoInterestList, @NonNull Button btnPostReplyPhotoAdd,
      @NonNull Button btnPostReplySend, @NonNull CommunityReplyEditText editPostReplyInput,
      @NonNull FrameLayout frameAdbannerBase, @NonNull FrameLayout imgFrame,
      @NonNull AspectRatioImageView imgPhoto, @NonNull ImageView imgPostDetailInterestMoreFlag,
      @NonNull ImageView imgPostReplyPhoteDelete, @NonNull ImageView imgPostReplyPhoto,
      @NonNull FramedImageView imgUserPhoto, @NonNull LinearLayout llDetailPhotoBase,
      @NonNull LinearLayout llPostBeforeReplyAdd, @NonNull LinearLayout llPostDetailInterestListBase,
      @NonNull LinearLayout llPostDetailReplyInterestBase, @NonNull LinearLayout llPostReplyBase,
      @NonNull LinearLayout llPostReplyPhotoBase, @NonNull LinearLayout llPostRepplyInputBase,
      @NonNull LinearLayout llShareContents, @NonNull FrameLayout profilePhoto,
      @NonNull LinearLayout rootLayout, @NonNull PullToRefreshScrollView scrollPostDetailBase,
      @NonNull TextView txtBody, @NonNull TextView txtDate, @NonNull TextView txtName,
      @NonNull TextView txtPostBeforeReplyAdd, @NonNull TextView txtPostDetailInterestCount,
      @NonNull TextView txtPostDetailReplyCount, @NonNull TextView txtSubject,
      @NonNull View viewPostDetailMlevelLavel) {
    this.rootView = rootView;
    this.btnAlert = btnAlert;
    this.btnPostDetailGoInterestList = btnPostDetailGoInterestList;
    this.btnPostReplyPhotoAdd = btnPostReplyPhotoAdd;
    this.btnPostReplySend = btnPostReplySend;
    this.editPostReplyInput = editPostReplyInput;
    this.frameAdbannerBase = frameAdbannerBase;
    this.imgFrame = imgFrame;
    this.imgPhoto = imgPhoto;
    this.imgPostDetailInterestMoreFlag = imgPostDetailInterestMoreFlag;
    this.imgPostReplyPhoteDelete = imgPostReplyPhoteDelete;
    this.imgPostReplyPhoto = imgPostReplyPhoto;
    this.imgUserPhoto = imgUserPhoto;
    this.llDetailPhotoBase = llDetailPhotoBase;
    this.llPostBeforeReplyAdd = llPostBeforeReplyAdd;
    this.llPostDetailInterestListBase = llPostDetailInterestListBase;
    this.llPostDetailReplyInterestBase = llPostDetailReplyInterestBase;
    this.llPostReplyBase = llPostReplyBase;
    this.llPostReplyPhotoBase = llPostReplyPhotoBase;
    this.llPostRepplyInputBase = llPostRepplyInputBase;
    this.llShareContents = llShareContents;
    this.profilePhoto = profilePhoto;
    this.rootLayout = rootLayout;
    this.scrollPostDetailBase = scrollPostDetailBase;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtPostBeforeReplyAdd = txtPostBeforeReplyAdd;
    this.txtPostDetailInterestCount = txtPostDetailInterestCount;
    this.txtPostDetailReplyCount = txtPostDetailReplyCount;
    this.txtSubject = txtSubject;
    this.viewPostDetailMlevelLavel = viewPostDetailMlevelLavel;
  }

  /**
   * Satisfies ViewBinding by returning the layout root that bind received. It is non-null for any
   * constructed binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes have no parent to be resolved
   * against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the layout params suit it, but always with attachToRoot false.
    // Inflating with true would return parent instead of the layout root, and bind needs the
    // layout root.
    View root = inflater.inflate(R.layout.post_detail, parent, false);
    // Attaching happens here instead, after inflation, so root stays the layout's own top view.
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws, and with attachToParent true the root has
    // already been added to parent by then.
    return bind(root);
  }

  /**
   * Does no inflating, so it can bind any tree that holds every required id under a LinearLayout
   * root, including one inflated elsewhere.
   */
  @NonNull
  public static PostDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this fixed order. For example, if both btn_post_reply_send and txt_body are
    // absent, id stops at R.id.btn_post_reply_send, the later lookups are skipped, and only that
    // name is reported.
    missingId: {
      // Setting id before each lookup is what lets the code after the block know which view
      // failed. A lookup added without this assignment would report the previous id.
      id = R.id.btn_alert;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id but of another class throws ClassCastException here rather than yielding null.
      Button btnAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnAlert == null) {
        break missingId;
      }

      id = R.id.btn_post_detail_go_interest_list;
      Button btnPostDetailGoInterestList = ViewBindings.findChildViewById(rootView, id);
      if (btnPostDetailGoInterestList == null) {
        break missingId;
      }

      id = R.id.btn_post_reply_photo_add;
      Button btnPostReplyPhotoAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPostReplyPhotoAdd == null) {
        break missingId;
      }

      id = R.id.btn_post_reply_send;
      Button btnPostReplySend = ViewBindings.findChildViewById(rootView, id);
      if (btnPostReplySend == null) {
        break missingId;
      }

      id = R.id.edit_post_reply_input;
      CommunityReplyEditText editPostReplyInput = ViewBindings.findChildViewById(rootView, id);
      if (editPostReplyInput == null) {
        break missingId;
      }

      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      id = R.id.img_frame;
      FrameLayout imgFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgFrame == null) {
        break missingId;
      }

      id = R.id.img_photo;
      AspectRatioImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.img_post_detail_interest_more_flag;
      ImageView imgPostDetailInterestMoreFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgPostDetailInterestMoreFlag == null) {
        break missingId;
      }

      id = R.id.img_post_reply_phote_delete;
      ImageView imgPostReplyPhoteDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPostReplyPhoteDelete == null) {
        break missingId;
      }

      id = R.id.img_post_reply_photo;
      ImageView imgPostReplyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPostReplyPhoto == null) {
        break missingId;
      }

      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.ll_detail_photo_base;
      LinearLayout llDetailPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llDetailPhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_post_before_reply_add;
      LinearLayout llPostBeforeReplyAdd = ViewBindings.findChildViewById(rootView, id);
      if (llPostBeforeReplyAdd == null) {
        break missingId;
      }

      id = R.id.ll_post_detail_interest_list_base;
      LinearLayout llPostDetailInterestListBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostDetailInterestListBase == null) {
        break missingId;
      }

      id = R.id.ll_post_detail_reply_interest_base;
      LinearLayout llPostDetailReplyInterestBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostDetailReplyInterestBase == null) {
        break missingId;
      }

      id = R.id.ll_post_reply_base;
      LinearLayout llPostReplyBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostReplyBase == null) {
        break missingId;
      }

      id = R.id.ll_post_reply_photo_base;
      LinearLayout llPostReplyPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostReplyPhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_post_repply_input_base;
      LinearLayout llPostRepplyInputBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostRepplyInputBase == null) {
        break missingId;
      }

      id = R.id.ll_share_contents;
      LinearLayout llShareContents = ViewBindings.findChildViewById(rootView, id);
      if (llShareContents == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      FrameLayout profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      // Takes the root itself instead of searching by id, and leaves id unchanged. A root that is
      // not a LinearLayout throws ClassCastException here, not the NullPointerException below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scroll_post_detail_base;
      PullToRefreshScrollView scrollPostDetailBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollPostDetailBase == null) {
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

      id = R.id.txt_post_before_reply_add;
      TextView txtPostBeforeReplyAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtPostBeforeReplyAdd == null) {
        break missingId;
      }

      id = R.id.txt_post_detail_interest_count;
      TextView txtPostDetailInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostDetailInterestCount == null) {
        break missingId;
      }

      id = R.id.txt_post_detail_reply_count;
      TextView txtPostDetailReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPostDetailReplyCount == null) {
        break missingId;
      }

      id = R.id.txt_subject;
      TextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      id = R.id.view_post_detail_mlevel_lavel;
      View viewPostDetailMlevelLavel = ViewBindings.findChildViewById(rootView, id);
      if (viewPostDetailMlevelLavel == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. rootView is cast again for the private
      // root field, so rootView and rootLayout hold the same object.
      return new PostDetailBinding((LinearLayout) rootView, btnAlert, btnPostDetailGoInterestList,
          btnPostReplyPhotoAdd, btnPostReplySend, editPostReplyInput, frameAdbannerBase, imgFrame,
          imgPhoto, imgPostDetailInterestMoreFlag, imgPostReplyPhoteDelete, imgPostReplyPhoto,
          imgUserPhoto, llDetailPhotoBase, llPostBeforeReplyAdd, llPostDetailInterestListBase,
          llPostDetailReplyInterestBase, llPostReplyBase, llPostReplyPhotoBase,
          llPostRepplyInputBase, llShareContents, profilePhoto, rootLayout, scrollPostDetailBase,
          txtBody, txtDate, txtName, txtPostBeforeReplyAdd, txtPostDetailInterestCount,
          txtPostDetailReplyCount, txtSubject, viewPostDetailMlevelLavel);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which ends in
    // id/txt_date when txt_date was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so bind either returns a complete binding or throws; it
    // never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
