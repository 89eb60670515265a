/*
 * Binds the child_measure_edit layout: a RelativeLayout root with cancel and save Buttons, a date
 * Button, four EditText fields and two LinearLayout groups. The inflate overloads inflate the
 * layout without attaching, optionally add it to the parent, and call bind. bind resolves the nine
 * children in declaration order and creates the holder only when all of them exist. Otherwise it
 * throws, naming the first absent id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the {@code child_measure_edit.xml} layout.
 */
public final class ChildMeasureEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout buttons;

  /**
   * date is a Button, not an EditText, unlike the headsize, height, text and weight fields.
   */
  @NonNull
  public final Button date;

  @NonNull
  public final EditText headsize;

  @NonNull
  public final EditText height;

  @NonNull
  public final LinearLayout measures;

  @NonNull
  public final EditText text;

  @NonNull
  public final EditText weight;

  private ChildMeasureEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull LinearLayout buttons, @NonNull Button date,
      @NonNull EditText headsize, @NonNull EditText height, @NonNull LinearLayout measures,
      @NonNull EditText text, @NonNull EditText weight) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.buttons = buttons;
    this.date = date;
    this.headsize = headsize;
    this.height = height;
    this.measures = measures;
    this.text = text;
    this.weight = weight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMeasureEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves any attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildMeasureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root so bind can cast it; the parent only contributes
    // layout params here.
    View root = inflater.inflate(R.layout.child_measure_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildMeasureEditBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Each id is stored in id before its lookup, so at the break id holds exactly the id that
    // failed. With nine checks, a layout lacking only weight passes the first eight and reports
    // weight.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.date;
      Button date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The ids headsize, height and weight are also used in other layouts of this package with
      // other view types. The lookup searches only below this root, so the views found here are
      // the EditText fields.
      id = R.id.headsize;
      EditText headsize = ViewBindings.findChildViewById(rootView, id);
      if (headsize == null) {
        break missingId;
      }

      id = R.id.height;
      EditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.measures;
      LinearLayout measures = ViewBindings.findChildViewById(rootView, id);
      if (measures == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for the cast to succeed.
      return new ChildMeasureEditBinding((RelativeLayout) rootView, btnCancel, btnSave, buttons,
          date, headsize, height, measures, text, weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
