/*
 * Binds the time picker dialog layout to hour and minute NumberPicker fields under a LinearLayout
 * root. inflate creates the tree and bind resolves the two pickers, hour first, throwing
 * NullPointerException with the resource name of the first missing one. bind only stores
 * references and sets no picker ranges.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogPickerTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker pickerHour;

  @NonNull
  public final NumberPicker pickerMinute;

  private DialogPickerTimeBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker pickerHour, @NonNull NumberPicker pickerMinute) {
    this.rootView = rootView;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickerTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickerTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_picker_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickerTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because hour is checked before minute, a layout missing both reports picker_hour.
      id = R.id.picker_hour;
      NumberPicker pickerHour = ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.picker_minute;
      NumberPicker pickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
        break missingId;
      }

      // The root is cast here, after both lookups, and throws ClassCastException if it is not a
      // LinearLayout.
      return new DialogPickerTimeBinding((LinearLayout) rootView, pickerHour, pickerMinute);
    }
    // id holds whichever lookup failed; the exception message names it by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
