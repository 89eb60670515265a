/*
 * Gives typed access to the views of the sonography_detail_header layout so callers avoid repeated
 * lookups. Both inflate methods end in bind, and callers can also pass an already inflated root to
 * bind directly. bind finds each required child by id, wraps the img_photo subtree in its own
 * TimelineItemSubSonographyBinding, and only then calls the private constructor, so an instance
 * exists only when every lookup succeeded. A missing view ends binding with a NullPointerException
 * that names the resource id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class SonographyDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout areaChild;

  @NonNull
  public final FramedImageView imgChild;

  /**
   * Nested binding built from the view found at img_photo, not the raw view, so callers reach the
   * included layout's children through typed fields.
   */
  @NonNull
  public final TimelineItemSubSonographyBinding imgPhoto;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtChildInfo;

  @NonNull
  public final TextView txtChildName;

  @NonNull
  public final TextView txtSnapshotDate;

  @NonNull
  public final TextView txtSnapshotInfo;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private SonographyDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout areaChild, @NonNull FramedImageView imgChild,
      @NonNull TimelineItemSubSonographyBinding imgPhoto, @NonNull TextView txtBody,
      @NonNull TextView txtChildInfo, @NonNull TextView txtChildName,
      @NonNull TextView txtSnapshotDate, @NonNull TextView txtSnapshotInfo) {
    this.rootView = rootView;
    this.areaChild = areaChild;
    this.imgChild = imgChild;
    this.imgPhoto = imgPhoto;
    this.txtBody = txtBody;
    this.txtChildInfo = txtChildInfo;
    this.txtChildName = txtChildName;
    this.txtSnapshotDate = txtSnapshotDate;
    this.txtSnapshotInfo = txtSnapshotInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no container to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards. This keeps the returned view as the
    // layout's own root rather than the parent, while the parent still supplies layout params. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sonography_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the return, leaving id set to the id that
    // was not found, which the code after the block reports.
    missingId: {
      id = R.id.area_child;
      RelativeLayout areaChild = ViewBindings.findChildViewById(rootView, id);
      if (areaChild == null) {
        break missingId;
      }

      id = R.id.img_child;
      FramedImageView imgChild = ViewBindings.findChildViewById(rootView, id);
      if (imgChild == null) {
        break missingId;
      }

      id = R.id.img_photo;
      View imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a failure inside the included layout
      // surfaces before later views of this layout are checked.
      TimelineItemSubSonographyBinding binding_imgPhoto = TimelineItemSubSonographyBinding.bind(imgPhoto);

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_child_info;
      TextView txtChildInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtChildInfo == null) {
        break missingId;
      }

      id = R.id.txt_child_name;
      TextView txtChildName = ViewBindings.findChildViewById(rootView, id);
      if (txtChildName == null) {
        break missingId;
      }

      id = R.id.txt_snapshot_date;
      TextView txtSnapshotDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSnapshotDate == null) {
        break missingId;
      }

      id = R.id.txt_snapshot_info;
      TextView txtSnapshotInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSnapshotInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A root of another type throws
      // ClassCastException here, even though every child was found.
      return new SonographyDetailHeaderBinding((LinearLayout) rootView, areaChild, imgChild,
          binding_imgPhoto, txtBody, txtChildInfo, txtChildName, txtSnapshotDate, txtSnapshotInfo);
    }
    // getResourceName turns the numeric id into a readable package:type/name string, for example
    // ending in id/txt_body, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
