/*
 * Holds typed references to the views of the diary_write layout, so callers don't look each one up
 * by id. The inflate overloads build the view tree and hand its root to bind. bind resolves eleven
 * child ids into the final fields and then calls the private constructor. bind can also be used on
 * a tree inflated elsewhere, as long as its root is a LinearLayout.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DiaryWriteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaRecord;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final ImageButton btnPhoto;

  @NonNull
  public final ImageButton btnVoice;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ListView childs;

  @NonNull
  public final ImageButton control;

  @NonNull
  public final EditText etxtText;

  @NonNull
  public final LinearLayout haha;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private DiaryWriteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaRecord,
      @NonNull Button btnDate, @NonNull ImageButton btnPhoto, @NonNull ImageButton btnVoice,
      @NonNull LinearLayout buttons, @NonNull ListView childs, @NonNull ImageButton control,
      @NonNull EditText etxtText, @NonNull LinearLayout haha, @NonNull ImageView photo,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.areaRecord = areaRecord;
    this.btnDate = btnDate;
    this.btnPhoto = btnPhoto;
    this.btnVoice = btnVoice;
    this.buttons = buttons;
    this.childs = childs;
    this.control = control;
    this.etxtText = etxtText;
    this.haha = haha;
    this.photo = photo;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs for its cast; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.diary_write, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryWriteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling to the
    // throw below. Lookups stop at the first miss, so id always names that view. For example, if
    // btn_date and photo are both absent, only btn_date is reported.
    missingId: {
      id = R.id.area_record;
      LinearLayout areaRecord = ViewBindings.findChildViewById(rootView, id);
      if (areaRecord == null) {
        break missingId;
      }

      id = R.id.btn_date;
      Button btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      ImageButton btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ImageButton btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.childs;
      ListView childs = ViewBindings.findChildViewById(rootView, id);
      if (childs == null) {
        break missingId;
      }

      id = R.id.control;
      ImageButton control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.etxt_text;
      EditText etxtText = ViewBindings.findChildViewById(rootView, id);
      if (etxtText == null) {
        break missingId;
      }

      id = R.id.haha;
      LinearLayout haha = ViewBindings.findChildViewById(rootView, id);
      if (haha == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type ends in a
      // ClassCastException.
      return new DiaryWriteBinding((LinearLayout) rootView, areaRecord, btnDate, btnPhoto, btnVoice,
          buttons, childs, control, etxtText, haha, photo, progress);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
