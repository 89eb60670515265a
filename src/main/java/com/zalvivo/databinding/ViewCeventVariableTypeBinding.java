/*
 * Binds the view_cevent_variable_type layout, a LinearLayout root with one EditText and one
 * TextView. Instances come either from inflate, which inflates detached, optionally adds the root
 * to the parent and then binds, or straight from bind on an existing view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewCeventVariableTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editCeventVariableAnswer;

  @NonNull
  public final TextView txtCeventVariableQuestions;

  private ViewCeventVariableTypeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editCeventVariableAnswer,
      @NonNull TextView txtCeventVariableQuestions) {
    this.rootView = rootView;
    this.editCeventVariableAnswer = editCeventVariableAnswer;
    this.txtCeventVariableQuestions = txtCeventVariableQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCeventVariableTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCeventVariableTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce LayoutParams for the root. The false keeps
    // attachment under the attachToParent check below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_cevent_variable_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCeventVariableTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The EditText is checked before the TextView, so when both are absent the error names
      // edit_cevent_variable_answer.
      id = R.id.edit_cevent_variable_answer;
      EditText editCeventVariableAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editCeventVariableAnswer == null) {
        break missingId;
      }

      id = R.id.txt_cevent_variable_questions;
      TextView txtCeventVariableQuestions = ViewBindings.findChildViewById(rootView, id);
      if (txtCeventVariableQuestions == null) {
        break missingId;
      }

      // Only reached when both lookups returned non-null; the root must be a LinearLayout for the
      // cast to succeed.
      return new ViewCeventVariableTypeBinding((LinearLayout) rootView, editCeventVariableAnswer,
          txtCeventVariableQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
