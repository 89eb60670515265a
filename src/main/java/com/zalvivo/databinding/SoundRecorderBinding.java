/*
 * Gives typed access to the sound_recorder layout: a LinearLayout root holding buttons, image
 * buttons, text views, an image, a progress bar, two inner LinearLayouts and the app's VUMeter.
 * The inflate overloads build the tree and pass its root to bind, which looks up thirteen children
 * by ID in field order. If every lookup succeeds it calls the private constructor. Otherwise it
 * throws a NullPointerException naming the first ID not found, so a live binding never holds a
 * null field.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.util.soundrecorder.VUMeter;

public final class SoundRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button discardButton;

  @NonNull
  public final LinearLayout exitButtons;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final ImageView stateLED;

  @NonNull
  public final TextView stateMessage1;

  @NonNull
  public final TextView stateMessage2;

  /**
   * Bound separately from stateMessage2, so both IDs must exist in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout stateMessage2Layout;

  @NonNull
  public final ProgressBar stateProgressBar;

  @NonNull
  public final ImageButton stopButton;

  @NonNull
  public final TextView timerView;

  /**
   * VUMeter is the app's own view class; the view at R.id.uvMeter must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VUMeter uvMeter;

  private SoundRecorderBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull Button discardButton, @NonNull LinearLayout exitButtons,
      @NonNull ImageButton playButton, @NonNull ImageButton recordButton,
      @NonNull ImageView stateLED, @NonNull TextView stateMessage1, @NonNull TextView stateMessage2,
      @NonNull LinearLayout stateMessage2Layout, @NonNull ProgressBar stateProgressBar,
      @NonNull ImageButton stopButton, @NonNull TextView timerView, @NonNull VUMeter uvMeter) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.discardButton = discardButton;
    this.exitButtons = exitButtons;
    this.playButton = playButton;
    this.recordButton = recordButton;
    this.stateLED = stateLED;
    this.stateMessage1 = stateMessage1;
    this.stateMessage2 = stateMessage2;
    this.stateMessage2Layout = stateMessage2Layout;
    this.stateProgressBar = stateProgressBar;
    this.stopButton = stopButton;
    this.timerView = timerView;
    this.uvMeter = uvMeter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater builds the root's layout params. attachToRoot stays
    // false so the layout root, not parent, comes back. addView then attaches it, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sound_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundRecorderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup starts from rootView rather than from an earlier result, so a view sitting
    // inside another bound container is still found the same way. A break leaves id on the failed
    // lookup. For example, if stateLED is absent, the five lookups before it have run, the seven
    // after it never run, and the message names stateLED.
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.discardButton;
      Button discardButton = ViewBindings.findChildViewById(rootView, id);
      if (discardButton == null) {
        break missingId;
      }

      id = R.id.exitButtons;
      LinearLayout exitButtons = ViewBindings.findChildViewById(rootView, id);
      if (exitButtons == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.stateLED;
      ImageView stateLED = ViewBindings.findChildViewById(rootView, id);
      if (stateLED == null) {
        break missingId;
      }

      id = R.id.stateMessage1;
      TextView stateMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (stateMessage1 == null) {
        break missingId;
      }

      id = R.id.stateMessage2;
      TextView stateMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (stateMessage2 == null) {
        break missingId;
      }

      id = R.id.stateMessage2Layout;
      LinearLayout stateMessage2Layout = ViewBindings.findChildViewById(rootView, id);
      if (stateMessage2Layout == null) {
        break missingId;
      }

      id = R.id.stateProgressBar;
      ProgressBar stateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stateProgressBar == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageButton stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timerView;
      TextView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.uvMeter;
      VUMeter uvMeter = ViewBindings.findChildViewById(rootView, id);
      if (uvMeter == null) {
        break missingId;
      }

      // The root cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SoundRecorderBinding((LinearLayout) rootView, acceptButton, discardButton,
          exitButtons, playButton, recordButton, stateLED, stateMessage1, stateMessage2,
          stateMessage2Layout, stateProgressBar, stopButton, timerView, uvMeter);
    }
    // getResourceName turns the failed numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
