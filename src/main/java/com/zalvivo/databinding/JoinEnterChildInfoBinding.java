/*
 * Wraps the join_enter_child_info layout: inflate builds the view tree, bind finds ten child views
 * by id beneath the root, and the private constructor stores them in public final fields next to
 * the root LinearLayout. Both inflate overloads end in bind, so any instance that is returned has
 * found every view and no field is null. A missing child stops bind with a NullPointerException
 * naming the absent id, rather than yielding a partly filled object.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class JoinEnterChildInfoBinding implements ViewBinding {
  /**
   * Top of the inflated layout, kept private and exposed only through getRoot; bind fills it by
   * casting the view it was given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBirthday;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRelation;

  @NonNull
  public final CheckBox checkPlanningPregnant;

  @NonNull
  public final LinearLayout llBabyDuedate;

  @NonNull
  public final LinearLayout llBabyDuedateDim;

  @NonNull
  public final LinearLayout llPlanningPregnant;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final TextView txtPlanningPregnant;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private JoinEnterChildInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnBirthday,
      @NonNull Button btnNext, @NonNull Button btnRelation, @NonNull CheckBox checkPlanningPregnant,
      @NonNull LinearLayout llBabyDuedate, @NonNull LinearLayout llBabyDuedateDim,
      @NonNull LinearLayout llPlanningPregnant, @NonNull TextView tvBirthday,
      @NonNull TextView tvRelation, @NonNull TextView txtPlanningPregnant) {
    this.rootView = rootView;
    this.btnBirthday = btnBirthday;
    this.btnNext = btnNext;
    this.btnRelation = btnRelation;
    this.checkPlanningPregnant = checkPlanningPregnant;
    this.llBabyDuedate = llBabyDuedate;
    this.llBabyDuedateDim = llBabyDuedateDim;
    this.llPlanningPregnant = llPlanningPregnant;
    this.tvBirthday = tvBirthday;
    this.tvRelation = tvRelation;
    this.txtPlanningPregnant = txtPlanningPregnant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinEnterChildInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinEnterChildInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // instead of this layout's root; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.join_enter_child_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinEnterChildInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still naming that view, skipping
    // the constructor; lookups run in a fixed order, so only the first missing view is reported,
    // e.g. with btn_birthday present and btn_next absent, id is R.id.btn_next on exit.
    missingId: {
      id = R.id.btn_birthday;
      Button btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_relation;
      Button btnRelation = ViewBindings.findChildViewById(rootView, id);
      if (btnRelation == null) {
        break missingId;
      }

      id = R.id.check_planning_pregnant;
      CheckBox checkPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (checkPlanningPregnant == null) {
        break missingId;
      }

      id = R.id.ll_baby_duedate;
      LinearLayout llBabyDuedate = ViewBindings.findChildViewById(rootView, id);
      if (llBabyDuedate == null) {
        break missingId;
      }

      id = R.id.ll_baby_duedate_dim;
      LinearLayout llBabyDuedateDim = ViewBindings.findChildViewById(rootView, id);
      if (llBabyDuedateDim == null) {
        break missingId;
      }

      id = R.id.ll_planning_pregnant;
      LinearLayout llPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (llPlanningPregnant == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.txt_planning_pregnant;
      TextView txtPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanningPregnant == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new JoinEnterChildInfoBinding((LinearLayout) rootView, btnBirthday, btnNext,
          btnRelation, checkPlanningPregnant, llBabyDuedate, llBabyDuedateDim, llPlanningPregnant,
          tvBirthday, tvRelation, txtPlanningPregnant);
    }
    // Turns the numeric id into its full resource name, such as com.zalvivo:id/btn_next, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
