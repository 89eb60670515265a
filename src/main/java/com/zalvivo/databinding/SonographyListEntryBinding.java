/*
 * Gives typed access to the nine views of the sonography_list_entry layout, whose root must be a
 * LinearLayout. Both inflate methods end in bind, which looks up each child by id in a fixed
 * order. bind calls the private constructor only when every lookup succeeds, so callers never see
 * a partly bound instance. The first missing view ends binding with a NullPointerException
 * carrying its resource name.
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

import com.zalvivo.R;

public final class SonographyListEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaBasic;

  @NonNull
  public final FrameLayout areaPhoto;

  @NonNull
  public final Button btnSnapshot;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final ImageView imgPlayIcon;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtHospital;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtName;

  /**
   * Private, so every instance comes from bind after all nine lookups succeed.
   */
  private SonographyListEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaBasic, @NonNull FrameLayout areaPhoto, @NonNull Button btnSnapshot,
      @NonNull ImageView imgPhoto, @NonNull ImageView imgPlayIcon, @NonNull TextView txtDate,
      @NonNull TextView txtHospital, @NonNull TextView txtInfo, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.areaBasic = areaBasic;
    this.areaPhoto = areaPhoto;
    this.btnSnapshot = btnSnapshot;
    this.imgPhoto = imgPhoto;
    this.imgPlayIcon = imgPlayIcon;
    this.txtDate = txtDate;
    this.txtHospital = txtHospital;
    this.txtInfo = txtInfo;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyListEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches separately, so bind receives the layout root and not
    // the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sonography_list_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyListEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below and stop at the first miss. If both area_basic and txt_name
    // were missing, only area_basic would be reported.
    missingId: {
      id = R.id.area_basic;
      LinearLayout areaBasic = ViewBindings.findChildViewById(rootView, id);
      if (areaBasic == null) {
        break missingId;
      }

      id = R.id.area_photo;
      FrameLayout areaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (areaPhoto == null) {
        break missingId;
      }

      id = R.id.btn_snapshot;
      Button btnSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnSnapshot == null) {
        break missingId;
      }

      // The same R.id.img_photo names an included layout in SonographyDetailHeaderBinding. Here it
      // is a plain ImageView, and each lookup searches only this root's hierarchy, so the two uses
      // do not collide.
      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.img_play_icon;
      ImageView imgPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayIcon == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_hospital;
      TextView txtHospital = ViewBindings.findChildViewById(rootView, id);
      if (txtHospital == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another type throws ClassCastException after every
      // child was found.
      return new SonographyListEntryBinding((LinearLayout) rootView, areaBasic, areaPhoto,
          btnSnapshot, imgPhoto, imgPlayIcon, txtDate, txtHospital, txtInfo, txtName);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
