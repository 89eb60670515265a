/*
 * Wraps the timeline_item_profile layout, a RelativeLayout root with a user photo, a more icon, a
 * row of post icons and text for name, date and interest, reply and snapshot counts, so callers
 * get typed view references instead of repeated id lookups. Both inflate overloads build the view
 * tree and pass its root to bind, which alone calls the private constructor. A binding is either
 * fully populated or never created, because bind throws as soon as one required id is absent.
 * Every field is final, so one binding stays tied to the tree it was built from.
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

public final class TimelineItemProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FramedImageView imgUserPhoto;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llPostIcons;

  @NonNull
  public final FrameLayout profilePhoto;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInterestCount;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtReplyCount;

  @NonNull
  public final TextView txtSnapshotCount;

  private TimelineItemProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull FramedImageView imgUserPhoto, @NonNull ImageView ivMore,
      @NonNull LinearLayout llPostIcons, @NonNull FrameLayout profilePhoto,
      @NonNull TextView txtDate, @NonNull TextView txtInterestCount, @NonNull TextView txtName,
      @NonNull TextView txtReplyCount, @NonNull TextView txtSnapshotCount) {
    this.rootView = rootView;
    this.imgUserPhoto = imgUserPhoto;
    this.ivMore = ivMore;
    this.llPostIcons = llPostIcons;
    this.profilePhoto = profilePhoto;
    this.txtDate = txtDate;
    this.txtInterestCount = txtInterestCount;
    this.txtName = txtName;
    this.txtReplyCount = txtReplyCount;
    this.txtSnapshotCount = txtSnapshotCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout_*
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: with true, inflate would return the parent
    // instead of the new root, and bind would search the wrong tree. The parent here only supplies
    // layout params.
    View root = inflater.inflate(R.layout.timeline_item_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this block and skips the return, so control reaches the error
    // path with id still naming the absent view. Views found before it are dropped.
    missingId: {
      id = R.id.img_user_photo;
      FramedImageView imgUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPhoto == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_post_icons;
      LinearLayout llPostIcons = ViewBindings.findChildViewById(rootView, id);
      if (llPostIcons == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      FrameLayout profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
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

      id = R.id.txt_reply_count;
      TextView txtReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyCount == null) {
        break missingId;
      }

      id = R.id.txt_snapshot_count;
      TextView txtSnapshotCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSnapshotCount == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view error.
      return new TimelineItemProfileBinding((RelativeLayout) rootView, imgUserPhoto, ivMore,
          llPostIcons, profilePhoto, txtDate, txtInterestCount, txtName, txtReplyCount,
          txtSnapshotCount);
    }
    // Example: if txt_date and txt_name are both absent, the lookups stop at txt_date, the earlier
    // one in the sequence, and only its name, in the package:type/entry form, appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
