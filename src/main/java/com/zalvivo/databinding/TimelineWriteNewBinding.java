/*
 * Binds the timeline_write_new layout, a LinearLayout root whose seventeen typed child views are
 * exposed as public fields: layouts, a Button, an edit text, ImageButtons, text views, an image
 * view, a scroll view and a DefaultTimeBar. bind looks each child up by id in a fixed order inside
 * a labeled block and stops at the first absent one, throwing with that id's name. Only when every
 * lookup succeeds does it call the private constructor. Both inflate overloads end in bind, so
 * inflated and existing views are checked the same way.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.zalvivo.R;
import com.zalvivo.renewal.widget.BackPressListenerEditText;

public final class TimelineWriteNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given view to LinearLayout
   * before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup that already returned
   * non-null, so none is null after bind returns.
   */
  @NonNull
  public final LinearLayout areaPlayControl;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final BackPressListenerEditText etxtText;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final HorizontalScrollView hsImgContainer;

  @NonNull
  public final ImageView imgVoiceDelete;

  @NonNull
  public final LinearLayout llPostWirtePhotoBase;

  @NonNull
  public final RelativeLayout llPostWritePhotoScrollBase;

  @NonNull
  public final RelativeLayout rlPlayerContainer;

  @NonNull
  public final TextView txtPhotoAdd;

  @NonNull
  public final TextView txtVoiceAdd;

  /**
   * Private, so instances come only from bind, which has checked every argument first.
   */
  private TimelineWriteNewBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout areaPlayControl,
      @NonNull Button btnDate,
      @NonNull BackPressListenerEditText etxtText,
      @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRew,
      @NonNull HorizontalScrollView hsImgContainer,
      @NonNull ImageView imgVoiceDelete,
      @NonNull LinearLayout llPostWirtePhotoBase,
      @NonNull RelativeLayout llPostWritePhotoScrollBase,
      @NonNull RelativeLayout rlPlayerContainer,
      @NonNull TextView txtPhotoAdd,
      @NonNull TextView txtVoiceAdd) {
    this.rootView = rootView;
    this.areaPlayControl = areaPlayControl;
    this.btnDate = btnDate;
    this.etxtText = etxtText;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.hsImgContainer = hsImgContainer;
    this.imgVoiceDelete = imgVoiceDelete;
    this.llPostWirtePhotoBase = llPostWirtePhotoBase;
    this.llPostWritePhotoScrollBase = llPostWritePhotoScrollBase;
    this.rlPlayerContainer = rlPlayerContainer;
    this.txtPhotoAdd = txtPhotoAdd;
    this.txtVoiceAdd = txtVoiceAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineWriteNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineWriteNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout's LinearLayout root, not the parent.
    View root = inflater.inflate(R.layout.timeline_write_new, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineWriteNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in constructor-argument order, and the first null stops the rest: if both
    // btn_date and exo_play are absent, only btn_date's name reaches the message.
    missingId: {
      // Each step sets id before searching, which lets the shared throw below report the view that
      // was actually missing.
      id = R.id.area_play_control;
      LinearLayout areaPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (areaPlayControl == null) {
        break missingId;
      }

      id = R.id.btn_date;
      Button btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.etxt_text;
      // findChildViewById is generic, so the declared local type decides the cast; a view with
      // this id but another class fails with ClassCastException instead of the missing-view error.
      BackPressListenerEditText etxtText = ViewBindings.findChildViewById(rootView, id);
      if (etxtText == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The same typing rule applies here: the view with this id must be a DefaultTimeBar.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.hs_img_container;
      HorizontalScrollView hsImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (hsImgContainer == null) {
        break missingId;
      }

      id = R.id.img_voice_delete;
      ImageView imgVoiceDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgVoiceDelete == null) {
        break missingId;
      }

      id = R.id.ll_post_wirte_photo_base;
      LinearLayout llPostWirtePhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostWirtePhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_post_write_photo_scroll_base;
      // This view is bound as a RelativeLayout, so changing its type in the layout means changing
      // this local, the field and the constructor together.
      RelativeLayout llPostWritePhotoScrollBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostWritePhotoScrollBase == null) {
        break missingId;
      }

      id = R.id.rl_player_container;
      RelativeLayout rlPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayerContainer == null) {
        break missingId;
      }

      id = R.id.txt_photo_add;
      TextView txtPhotoAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtPhotoAdd == null) {
        break missingId;
      }

      id = R.id.txt_voice_add;
      // This is the last lookup; getting past it means all seventeen children were found.
      TextView txtVoiceAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtVoiceAdd == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a root that is not a LinearLayout shows up as
      // ClassCastException only once all its children are present.
      return new TimelineWriteNewBinding((LinearLayout) rootView, areaPlayControl, btnDate,
          etxtText, exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoProgress, exoRew,
          hsImgContainer, imgVoiceDelete, llPostWirtePhotoBase, llPostWritePhotoScrollBase,
          rlPlayerContainer, txtPhotoAdd, txtVoiceAdd);
    }
    // Reached only by a break; the unchecked NullPointerException carries the resource name of the
    // first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
