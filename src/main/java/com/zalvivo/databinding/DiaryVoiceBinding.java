/*
 * Binds the diary_voice layout: a RelativeLayout root with nine children, namely two LinearLayout
 * areas, four Buttons, an EditText, a ProgressBar and a time TextView. inflate builds the tree and
 * passes its root to bind, which looks up each child by id in field order. It returns a binding
 * only if every child is found. The first missing id stops the lookups and becomes the text of a
 * NullPointerException, so no partly filled binding is ever built.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DiaryVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both area fields are plain LinearLayouts located by id. This class sets no visibility or state
   * on them or on any other view.
   */
  @NonNull
  public final LinearLayout areaPlayControl;

  @NonNull
  public final LinearLayout areaRec;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnRec;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final EditText etxtText;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView txtTime;

  /**
   * Parameter order must match the arguments in bind. Four parameters are Buttons, so swapping two
   * of them would still compile but would connect the fields to the wrong views.
   */
  private DiaryVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaPlayControl, @NonNull LinearLayout areaRec,
      @NonNull Button btnDate, @NonNull Button btnPlay, @NonNull Button btnRec,
      @NonNull Button btnStop, @NonNull EditText etxtText, @NonNull ProgressBar progressbar,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.areaPlayControl = areaPlayControl;
    this.areaRec = areaRec;
    this.btnDate = btnDate;
    this.btnPlay = btnPlay;
    this.btnRec = btnRec;
    this.btnStop = btnStop;
    this.etxtText = etxtText;
    this.progressbar = progressbar;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root rather than the parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.diary_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryVoiceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Nine lookups run in a fixed order. Example: if btn_stop is missing, area_play_control,
    // area_rec, btn_date, btn_play and btn_rec are found, id becomes R.id.btn_stop, and etxt_text,
    // progressbar and txt_time are never looked up.
    missingId: {
      id = R.id.area_play_control;
      LinearLayout areaPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (areaPlayControl == null) {
        break missingId;
      }

      id = R.id.area_rec;
      LinearLayout areaRec = ViewBindings.findChildViewById(rootView, id);
      if (areaRec == null) {
        break missingId;
      }

      id = R.id.btn_date;
      Button btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_play;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_rec;
      Button btnRec = ViewBindings.findChildViewById(rootView, id);
      if (btnRec == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.etxt_text;
      EditText etxtText = ViewBindings.findChildViewById(rootView, id);
      if (etxtText == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, and only then is the root cast to
      // RelativeLayout.
      return new DiaryVoiceBinding((RelativeLayout) rootView, areaPlayControl, areaRec, btnDate,
          btnPlay, btnRec, btnStop, etxtText, progressbar, txtTime);
    }
    // Turns the id of the failed lookup into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
