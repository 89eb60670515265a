/*
 * Binds the view_cevent_variable_preg_status_type layout, a LinearLayout root with three
 * TextViews. Callers get an instance either from inflate, which inflates detached and optionally
 * adds the root to a parent, or from bind on an existing view. Both paths run the same ID checks,
 * so the fields are never null once the instance is constructed.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewCeventVariablePregStatusTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtApplyStatusMonth;

  @NonNull
  public final TextView txtApplyStatusWeek;

  @NonNull
  public final TextView txtCeventVariableQuestions;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private ViewCeventVariablePregStatusTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtApplyStatusMonth, @NonNull TextView txtApplyStatusWeek,
      @NonNull TextView txtCeventVariableQuestions) {
    this.rootView = rootView;
    this.txtApplyStatusMonth = txtApplyStatusMonth;
    this.txtApplyStatusWeek = txtApplyStatusWeek;
    this.txtCeventVariableQuestions = txtCeventVariableQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCeventVariablePregStatusTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root is detached and must be added by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCeventVariablePregStatusTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only; attachment is left to the explicit addView, so the
    // root is added exactly once.
    View root = inflater.inflate(R.layout.view_cevent_variable_preg_status_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCeventVariablePregStatusTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each lookup reassigns id first. If txt_apply_status_week is missing, the month lookup has
      // already passed and the exception names txt_apply_status_week.
      id = R.id.txt_apply_status_month;
      TextView txtApplyStatusMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtApplyStatusMonth == null) {
        break missingId;
      }

      id = R.id.txt_apply_status_week;
      TextView txtApplyStatusWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtApplyStatusWeek == null) {
        break missingId;
      }

      id = R.id.txt_cevent_variable_questions;
      TextView txtCeventVariableQuestions = ViewBindings.findChildViewById(rootView, id);
      if (txtCeventVariableQuestions == null) {
        break missingId;
      }

      return new ViewCeventVariablePregStatusTypeBinding((LinearLayout) rootView,
          txtApplyStatusMonth, txtApplyStatusWeek, txtCeventVariableQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
