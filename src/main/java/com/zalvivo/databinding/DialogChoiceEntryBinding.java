/*
 * Binds the dialog_choice_entry layout, whose root is a CheckableRelativeLayout holding a
 * RadioButton and a title TextView. bind finds both children by id and builds the binding only
 * when both are present; otherwise it throws, naming the absent one.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.util.dialog.CheckableRelativeLayout;

public final class DialogChoiceEntryBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final RadioButton radioSelect;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only path in, which guarantees that both children were found.
   */
  private DialogChoiceEntryBinding(
      @NonNull com.zalvivo.renewal.util.dialog.CheckableRelativeLayout rootView,
      @NonNull RadioButton radioSelect, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.radioSelect = radioSelect;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root typed as CheckableRelativeLayout, so callers need no cast to reach its own
   * methods.
   */
  @Override
  @NonNull
  public com.zalvivo.renewal.util.dialog.CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the new root rather than parent; attaching then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_choice_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceEntryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.radio_select;
      RadioButton radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }

      // DialogChoiceBinding uses the same txt_title id, but the search is limited to views below
      // this rootView, so the two layouts do not interfere.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CheckableRelativeLayout, because
      // the lookups above check only the children.
      return new DialogChoiceEntryBinding((com.zalvivo.renewal.util.dialog.CheckableRelativeLayout) rootView,
          radioSelect, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
