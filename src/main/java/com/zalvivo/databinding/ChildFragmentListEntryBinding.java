/*
 * Inflates or wraps the child_fragment_list_entry layout and keeps a final, typed reference to its
 * RelativeLayout root and to eleven views found beneath it. Both inflate overloads end in bind,
 * which looks the views up one id at a time in a fixed order. bind throws at the first id it
 * cannot find, and calls the private constructor only when every lookup succeeds. The built object
 * never changes its fields afterwards.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zalvivo.renewal.widget.AspectRatioImageView;
import com.zalvivo.renewal.widget.DontPressWithParentButton;

public final class ChildFragmentListEntryBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose narrowed return type gives callers a
   * RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaBasic;

  @NonNull
  public final FrameLayout areaPhoto;

  @NonNull
  public final Button btnBabyseeShare;

  @NonNull
  public final Button btnShareMovie;

  @NonNull
  public final DontPressWithParentButton btnSnapshot;

  @NonNull
  public final AspectRatioImageView imgPhoto;

  @NonNull
  public final ImageView imgPlayIcon;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtHospital;

  @NonNull
  public final TextView txtInfo;

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes has already
   * been checked for null.
   */
  private ChildFragmentListEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaBasic, @NonNull FrameLayout areaPhoto,
      @NonNull Button btnBabyseeShare, @NonNull Button btnShareMovie,
      @NonNull DontPressWithParentButton btnSnapshot, @NonNull AspectRatioImageView imgPhoto,
      @NonNull ImageView imgPlayIcon, @NonNull LinearLayout llBtns, @NonNull TextView txtDate,
      @NonNull TextView txtHospital, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.areaBasic = areaBasic;
    this.areaPhoto = areaPhoto;
    this.btnBabyseeShare = btnBabyseeShare;
    this.btnShareMovie = btnShareMovie;
    this.btnSnapshot = btnSnapshot;
    this.imgPhoto = imgPhoto;
    this.imgPlayIcon = imgPlayIcon;
    this.llBtns = llBtns;
    this.txtDate = txtDate;
    this.txtHospital = txtHospital;
    this.txtInfo = txtInfo;
  }

  /**
   * Returns the exact view given to bind; after inflate this is the newly inflated layout root,
   * not the parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater gets no parent to build layout params from, and the root stays
   * detached.
   */
  @NonNull
  public static ChildFragmentListEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildFragmentListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater only uses parent to build layout params. With
    // true it would return the parent, and bind would then search the parent instead of the layout
    // root.
    View root = inflater.inflate(R.layout.child_fragment_list_entry, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentListEntryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.area_basic;
      // The generic result is cast to LinearLayout on assignment, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      LinearLayout areaBasic = ViewBindings.findChildViewById(rootView, id);
      if (areaBasic == null) {
        break missingId;
      }

      id = R.id.area_photo;
      FrameLayout areaPhoto = ViewBindings.findChildViewById(rootView, id);
      if (areaPhoto == null) {
        break missingId;
      }

      id = R.id.btn_babysee_share;
      Button btnBabyseeShare = ViewBindings.findChildViewById(rootView, id);
      if (btnBabyseeShare == null) {
        break missingId;
      }

      id = R.id.btn_share_movie;
      Button btnShareMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMovie == null) {
        break missingId;
      }

      id = R.id.btn_snapshot;
      DontPressWithParentButton btnSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnSnapshot == null) {
        break missingId;
      }

      id = R.id.img_photo;
      AspectRatioImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.img_play_icon;
      ImageView imgPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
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

      // Reached only when all eleven lookups returned non-null. The cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ChildFragmentListEntryBinding((RelativeLayout) rootView, areaBasic, areaPhoto,
          btnBabyseeShare, btnShareMovie, btnSnapshot, imgPhoto, imgPlayIcon, llBtns, txtDate,
          txtHospital, txtInfo);
    }
    // The id still holds the last lookup that failed, so the message names exactly that view, for
    // example "com.zalvivo:id/txt_info" when only txt_info is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
