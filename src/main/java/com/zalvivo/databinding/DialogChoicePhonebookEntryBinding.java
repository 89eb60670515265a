/*
 * Binds the dialog_choice_phonebook_entry layout, whose root is a CheckableRelativeLayout holding
 * a CheckBox, an ImageView and two TextViews. inflate builds the tree and passes it to bind. bind
 * looks up the four children by id in a fixed order and builds the binding only if all four are
 * found.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.util.dialog.CheckableRelativeLayout;

public final class DialogChoicePhonebookEntryBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhone;

  /**
   * Private, so bind is the only path in, which guarantees that all four references are non-null.
   */
  private DialogChoicePhonebookEntryBinding(
      @NonNull com.zalvivo.renewal.util.dialog.CheckableRelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull ImageView imgPhoto, @NonNull TextView txtName,
      @NonNull TextView txtPhone) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.imgPhoto = imgPhoto;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
  }

  /**
   * Returns the CheckableRelativeLayout root without widening it to View.
   */
  @Override
  @NonNull
  public com.zalvivo.renewal.util.dialog.CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoicePhonebookEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoicePhonebookEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root suitable LayoutParams while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.dialog_choice_phonebook_entry, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoicePhonebookEntryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from any check below skips construction and falls through to the exception after the
    // block.
    missingId: {
      // chk_select is checked first, so if several children are missing only its id is reported.
      id = R.id.chk_select;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.img_photo;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CheckableRelativeLayout; only the
      // children's presence has been checked.
      return new DialogChoicePhonebookEntryBinding((com.zalvivo.renewal.util.dialog.CheckableRelativeLayout) rootView,
          chkSelect, imgPhoto, txtName, txtPhone);
    }
    // Builds the message from the id of the lookup that failed, for example a name ending in
    // id/txt_phone when only the last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
