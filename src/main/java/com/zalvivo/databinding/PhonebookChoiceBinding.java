/*
 * Wraps the phonebook_choice layout, whose RelativeLayout root holds a bottom area, OK and cancel
 * buttons, and a list. The list view is itself wrapped in a CommonListview2Binding. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing view to bind. Both
 * routes end in bind, which looks up every child by ID in a fixed order and builds the binding
 * only when all of them are found. The resulting object only holds the view references for the
 * caller to use.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PhonebookChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * A nested binding made by passing the view with the framework list ID to
   * CommonListview2Binding.bind, not the raw view.
   */
  @NonNull
  public final CommonListview2Binding list;

  private PhonebookChoiceBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout areaBottom,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull CommonListview2Binding list) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhonebookChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhonebookChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets the inflater use the parent for the root's
    // layout parameters, and attaching is then done by hand. If attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.phonebook_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhonebookChoiceBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after any break the thrown message names the first view
    // that was not found. For example, a missing btn_ok reports btn_ok even though area_bottom and
    // btn_cancel were found.
    int id;
    missingId: {
      id = R.id.area_bottom;
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      CommonListview2Binding binding_list = CommonListview2Binding.bind(list);

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new PhonebookChoiceBinding((RelativeLayout) rootView, areaBottom, btnCancel, btnOk,
          binding_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
