/*
 * Wraps the view_cevent_variable_check_type layout, a LinearLayout with a CheckBox and two
 * TextViews, in final typed fields. Either inflate overload or a direct bind call produces an
 * instance. bind performs the child lookups and throws before construction if any child is
 * missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewCeventVariableCheckTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkVariable;

  @NonNull
  public final TextView txtCeventVariableCheckQuestions;

  @NonNull
  public final TextView txtVariableDesc;

  /**
   * Private, so instances come only from bind, which guarantees that all four arguments are
   * non-null.
   */
  private ViewCeventVariableCheckTypeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkVariable, @NonNull TextView txtCeventVariableCheckQuestions,
      @NonNull TextView txtVariableDesc) {
    this.rootView = rootView;
    this.checkVariable = checkVariable;
    this.txtCeventVariableCheckQuestions = txtCeventVariableCheckQuestions;
    this.txtVariableDesc = txtVariableDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCeventVariableCheckTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off; without a parent, the inflater builds no
    // LayoutParams from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCeventVariableCheckTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cevent_variable_check_type, parent, false);
    // Attachment happens here rather than in the inflater, so the view is added exactly once;
    // parent must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCeventVariableCheckTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Order matters only for which ID is reported: if check_variable and txt_variable_desc are
      // both missing, the error names check_variable.
      id = R.id.check_variable;
      CheckBox checkVariable = ViewBindings.findChildViewById(rootView, id);
      if (checkVariable == null) {
        break missingId;
      }

      id = R.id.txt_cevent_variable_check_questions;
      TextView txtCeventVariableCheckQuestions = ViewBindings.findChildViewById(rootView, id);
      if (txtCeventVariableCheckQuestions == null) {
        break missingId;
      }

      id = R.id.txt_variable_desc;
      TextView txtVariableDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtVariableDesc == null) {
        break missingId;
      }

      // Casting rootView assumes a LinearLayout root; any other root type throws
      // ClassCastException.
      return new ViewCeventVariableCheckTypeBinding((LinearLayout) rootView, checkVariable,
          txtCeventVariableCheckQuestions, txtVariableDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
