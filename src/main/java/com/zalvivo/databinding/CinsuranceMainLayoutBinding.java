/*
 * Binds the views of the cinsurance_main_layout resource to typed fields, so callers can reach
 * them without doing their own lookups. Either inflate method expands the layout and passes the
 * resulting root to bind. bind looks up 47 child views by resource id, one at a time in a fixed
 * order, and builds a single holder of final references from them. The first lookup that finds
 * nothing stops the whole bind with a NullPointerException naming that id, so a partly filled
 * binding is never returned. The root itself must be a LinearLayout, because the constructor and
 * getRoot are typed to it.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field holds a
 * view that was present under the root at bind time.
 */
public final class CinsuranceMainLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; bind casts whatever view it receives into
   * this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of 14 ImageView fields, numbered 1 and 3 through 15, with no ImageView numbered 2. The
   * LinearLayout fields below do include 2, so code that walks event numbers cannot assume every
   * number has both an image and a layout.
   */
  @NonNull
  public final ImageView ivInsuranceMoveEvent1;

  @NonNull
  public final ImageView ivInsuranceMoveEvent10;

  @NonNull
  public final ImageView ivInsuranceMoveEvent11;

  @NonNull
  public final ImageView ivInsuranceMoveEvent12;

  @NonNull
  public final ImageView ivInsuranceMoveEvent13;

  @NonNull
  public final ImageView ivInsuranceMoveEvent14;

  @NonNull
  public final ImageView ivInsuranceMoveEvent15;

  @NonNull
  public final ImageView ivInsuranceMoveEvent3;

  @NonNull
  public final ImageView ivInsuranceMoveEvent4;

  @NonNull
  public final ImageView ivInsuranceMoveEvent5;

  @NonNull
  public final ImageView ivInsuranceMoveEvent6;

  @NonNull
  public final ImageView ivInsuranceMoveEvent7;

  @NonNull
  public final ImageView ivInsuranceMoveEvent8;

  @NonNull
  public final ImageView ivInsuranceMoveEvent9;

  /**
   * First of 15 LinearLayout fields, numbered 1 through 15 and declared in string order of their
   * names, so 10 to 15 come before 2.
   */
  @NonNull
  public final LinearLayout llInsuranceMoveEvent1;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent10;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent11;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent12;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent13;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent14;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent15;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent2;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent3;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent4;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent5;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent6;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent7;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent8;

  @NonNull
  public final LinearLayout llInsuranceMoveEvent9;

  /**
   * The only TextView in the binding; bind looks it up after every LinearLayout and before any
   * margin view.
   */
  @NonNull
  public final TextView txtInsuranceGuide;

  /**
   * First of 17 fields numbered 1 through 17 and typed only as View. bind therefore accepts any
   * view class carrying these ids, and callers get only View methods on them without a cast.
   */
  @NonNull
  public final View viewMargin1;

  @NonNull
  public final View viewMargin10;

  @NonNull
  public final View viewMargin11;

  @NonNull
  public final View viewMargin12;

  @NonNull
  public final View viewMargin13;

  @NonNull
  public final View viewMargin14;

  @NonNull
  public final View viewMargin15;

  @NonNull
  public final View viewMargin16;

  @NonNull
  public final View viewMargin17;

  @NonNull
  public final View viewMargin2;

  @NonNull
  public final View viewMargin3;

  @NonNull
  public final View viewMargin4;

  @NonNull
  public final View viewMargin5;

  @NonNull
  public final View viewMargin6;

  @NonNull
  public final View viewMargin7;

  @NonNull
  public final View viewMargin8;

  @NonNull
  public final View viewMargin9;

  /**
   * Takes all 48 views by position, in the same order that bind passes them. Many parameters share
   * a type, so swapping two of the same type in either list would still compile but would put the
   * wrong view in a field; both lists must change together.
   */
  private CinsuranceMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivInsuranceMoveEvent1, @NonNull ImageView ivInsuranceMoveEvent10,
      @NonNull ImageView ivInsuranceMoveEvent11, @NonNull ImageView ivInsuranceMoveEvent12,
      @NonNull ImageView ivInsuranceMoveEvent13, @NonNull ImageView ivInsuranceMoveEvent14,
      @NonNull ImageView ivInsuranceMoveEvent15, @NonNull ImageView ivInsuranceMoveEvent3,
      @NonNull ImageView ivInsuranceMoveEvent4, @NonNull ImageView ivInsuranceMoveEvent5,
      @NonNull ImageView ivInsuranceMoveEvent6, @NonNull ImageView ivInsuranceMoveEvent7,
      @NonNull ImageView ivInsuranceMoveEvent8, @NonNull ImageView ivInsuranceMoveEvent9,
      @NonNull LinearLayout llInsuranceMoveEvent1, @NonNull LinearLayout llInsuranceMoveEvent10,
      @NonNull LinearLayout llInsuranceMoveEvent11, @NonNull LinearLayout llInsuranceMoveEvent12,
      @NonNull LinearLayout llInsuranceMoveEvent13, @NonNull LinearLayout llInsuranceMoveEvent14,
      @NonNull LinearLayout llInsuranceMoveEvent15, @NonNull LinearLayout llInsuranceMoveEvent2,
      @NonNull LinearLayout llInsuranceMoveEvent3, @NonNull LinearLayout llInsuranceMoveEvent4,
      @NonNull LinearLayout llInsuranceMoveEvent5, @NonNull LinearLayout llInsuranceMoveEvent6,
      @NonNull LinearLayout llInsuranceMoveEvent7, @NonNull LinearLayout llInsuranceMoveEvent8,
      @NonNull LinearLayout llInsuranceMoveEvent9, @NonNull TextView txtInsuranceGuide,
      @NonNull View viewMargin1, @NonNull View viewMargin10, @NonNull View viewMargin11,
      @NonNull View viewMargin12, @NonNull View viewMargin13, @NonNull View viewMargin14,
      @NonNull View viewMargin15, @NonNull View viewMargin16, @NonNull View viewMargin17,
      @NonNull View viewMargin2, @NonNull View viewMargin3, @NonNull View viewMargin4,
      @NonNull View viewMargin5, @NonNull View viewMargin6, @NonNull View viewMargin7,
      @NonNull View viewMargin8, @NonNull View viewMargin9) {
    // Only stores references and inspects no view; every check has already happened in bind before
    // this runs.
    this.rootView = rootView;
    this.ivInsuranceMoveEvent1 = ivInsuranceMoveEvent1;
    this.ivInsuranceMoveEvent10 = ivInsuranceMoveEvent10;
    this.ivInsuranceMoveEvent11 = ivInsuranceMoveEvent11;
    this.ivInsuranceMoveEvent12 = ivInsuranceMoveEvent12;
    this.ivInsuranceMoveEvent13 = ivInsuranceMoveEvent13;
    this.ivInsuranceMoveEvent14 = ivInsuranceMoveEvent14;
    this.ivInsuranceMoveEvent15 = ivInsuranceMoveEvent15;
    this.ivInsuranceMoveEvent3 = ivInsuranceMoveEvent3;
    this.ivInsuranceMoveEvent4 = ivInsuranceMoveEvent4;
    this.ivInsuranceMoveEvent5 = ivInsuranceMoveEvent5;
    this.ivInsuranceMoveEvent6 = ivInsuranceMoveEvent6;
    this.ivInsuranceMoveEvent7 = ivInsuranceMoveEvent7;
    this.ivInsuranceMoveEvent8 = ivInsuranceMoveEvent8;
    this.ivInsuranceMoveEvent9 = ivInsuranceMoveEvent9;
    this.llInsuranceMoveEvent1 = llInsuranceMoveEvent1;
    this.llInsuranceMoveEvent10 = llInsuranceMoveEvent10;
    this.llInsuranceMoveEvent11 = llInsuranceMoveEvent11;
    this.llInsuranceMoveEvent12 = llInsuranceMoveEvent12;
    this.llInsuranceMoveEvent13 = llInsuranceMoveEvent13;
    this.llInsuranceMoveEvent14 = llInsuranceMoveEvent14;
    this.llInsuranceMoveEvent15 = llInsuranceMoveEvent15;
    this.llInsuranceMoveEvent2 = llInsuranceMoveEvent2;
    this.llInsuranceMoveEvent3 = llInsuranceMoveEvent3;
    this.llInsuranceMoveEvent4 = llInsuranceMoveEvent4;
    this.llInsuranceMoveEvent5 = llInsuranceMoveEvent5;
    this.llInsuranceMoveEvent6 = llInsuranceMoveEvent6;
    this.llInsuranceMoveEvent7 = llInsuranceMoveEvent7;
    this.llInsuranceMoveEvent8 = llInsuranceMoveEvent8;
    this.llInsuranceMoveEvent9 = llInsuranceMoveEvent9;
    this.txtInsuranceGuide = txtInsuranceGuide;
    this.viewMargin1 = viewMargin1;
    this.viewMargin10 = viewMargin10;
    this.viewMargin11 = viewMargin11;
    this.viewMargin12 = viewMargin12;
    this.viewMargin13 = viewMargin13;
    this.viewMargin14 = viewMargin14;
    this.viewMargin15 = viewMargin15;
    this.viewMargin16 = viewMargin16;
    this.viewMargin17 = viewMargin17;
    this.viewMargin2 = viewMargin2;
    this.viewMargin3 = viewMargin3;
    this.viewMargin4 = viewMargin4;
    this.viewMargin5 = viewMargin5;
    this.viewMargin6 = viewMargin6;
    this.viewMargin7 = viewMargin7;
    this.viewMargin8 = viewMargin8;
    this.viewMargin9 = viewMargin9;
  }

  /**
   * Returns the LinearLayout given to the constructor, narrowing the View return type declared by
   * ViewBinding so callers can use LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CinsuranceMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, which keeps the three-argument form from calling
    // addView on the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static CinsuranceMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build the root's layout params and keeps
    // the returned view the inflated root rather than the parent; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.cinsurance_main_layout, parent, false);
    if (attachToParent) {
      // The add happens before bind, so if bind then throws, the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry all 47 ids and whose own type is LinearLayout. A root
   * of another type passes every lookup and then fails the cast at construction with
   * ClassCastException.
   */
  @NonNull
  public static CinsuranceMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labelled block used as the single exit for every failed lookup: a break skips the return and
    // lands on the exception code below, while success returns from inside the block. Example: if
    // both iv_insurance_move_event_10 and view_margin3 are absent, the second lookup breaks first,
    // so the message names iv_insurance_move_event_10 and view_margin3 is never checked.
    missingId: {
      // id is assigned before each lookup so that, when a lookup fails, the variable still holds
      // that lookup's id for the message. Swapping the assignment and the lookup would report the
      // previous view instead.
      id = R.id.iv_insurance_move_event_1;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when the id is absent or the root is not a ViewGroup. Its generic result is cast to
      // ImageView at this assignment, so a view with this id but a different class throws
      // ClassCastException instead of reaching the null check.
      ImageView ivInsuranceMoveEvent1 = ViewBindings.findChildViewById(rootView, id);
      // Every lookup in this method has this same null check, so each of the 47 ids is required
      // and none is optional.
      if (ivInsuranceMoveEvent1 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_10;
      ImageView ivInsuranceMoveEvent10 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent10 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_11;
      ImageView ivInsuranceMoveEvent11 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent11 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_12;
      ImageView ivInsuranceMoveEvent12 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent12 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_13;
      ImageView ivInsuranceMoveEvent13 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent13 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_14;
      ImageView ivInsuranceMoveEvent14 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent14 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_15;
      ImageView ivInsuranceMoveEvent15 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent15 == null) {
        break missingId;
      }

      // The sequence jumps from 15 to 3 because lookups follow string order of the names, and no
      // ImageView numbered 2 is looked up.
      id = R.id.iv_insurance_move_event_3;
      ImageView ivInsuranceMoveEvent3 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent3 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_4;
      ImageView ivInsuranceMoveEvent4 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent4 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_5;
      ImageView ivInsuranceMoveEvent5 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent5 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_6;
      ImageView ivInsuranceMoveEvent6 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent6 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_7;
      ImageView ivInsuranceMoveEvent7 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent7 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_8;
      ImageView ivInsuranceMoveEvent8 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent8 == null) {
        break missingId;
      }

      id = R.id.iv_insurance_move_event_9;
      ImageView ivInsuranceMoveEvent9 = ViewBindings.findChildViewById(rootView, id);
      if (ivInsuranceMoveEvent9 == null) {
        break missingId;
      }

      // From here on, found views are assigned as LinearLayout, so a view with one of these ids
      // but another class fails with ClassCastException rather than the missing-view message.
      id = R.id.ll_insurance_move_event_1;
      LinearLayout llInsuranceMoveEvent1 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent1 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_10;
      LinearLayout llInsuranceMoveEvent10 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent10 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_11;
      LinearLayout llInsuranceMoveEvent11 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent11 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_12;
      LinearLayout llInsuranceMoveEvent12 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent12 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_13;
      LinearLayout llInsuranceMoveEvent13 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent13 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_14;
      LinearLayout llInsuranceMoveEvent14 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent14 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_15;
      LinearLayout llInsuranceMoveEvent15 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent15 == null) {
        break missingId;
      }

      // LinearLayout number 2 has no ImageView counterpart among the lookups above.
      id = R.id.ll_insurance_move_event_2;
      LinearLayout llInsuranceMoveEvent2 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent2 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_3;
      LinearLayout llInsuranceMoveEvent3 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent3 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_4;
      LinearLayout llInsuranceMoveEvent4 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent4 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_5;
      LinearLayout llInsuranceMoveEvent5 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent5 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_6;
      LinearLayout llInsuranceMoveEvent6 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent6 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_7;
      LinearLayout llInsuranceMoveEvent7 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent7 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_8;
      LinearLayout llInsuranceMoveEvent8 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent8 == null) {
        break missingId;
      }

      id = R.id.ll_insurance_move_event_9;
      LinearLayout llInsuranceMoveEvent9 = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceMoveEvent9 == null) {
        break missingId;
      }

      // Checked after all 29 image and layout views, so a missing text view is reported only if
      // every one of those was found.
      id = R.id.txt_insurance_guide;
      TextView txtInsuranceGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceGuide == null) {
        break missingId;
      }

      // Margin views are checked last, in string order with 10 to 17 before 2. Because they are
      // typed as View, any view class with these ids passes.
      id = R.id.view_margin1;
      View viewMargin1 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin1 == null) {
        break missingId;
      }

      id = R.id.view_margin10;
      View viewMargin10 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin10 == null) {
        break missingId;
      }

      id = R.id.view_margin11;
      View viewMargin11 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin11 == null) {
        break missingId;
      }

      id = R.id.view_margin12;
      View viewMargin12 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin12 == null) {
        break missingId;
      }

      id = R.id.view_margin13;
      View viewMargin13 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin13 == null) {
        break missingId;
      }

      id = R.id.view_margin14;
      View viewMargin14 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin14 == null) {
        break missingId;
      }

      id = R.id.view_margin15;
      View viewMargin15 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin15 == null) {
        break missingId;
      }

      id = R.id.view_margin16;
      View viewMargin16 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin16 == null) {
        break missingId;
      }

      id = R.id.view_margin17;
      View viewMargin17 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin17 == null) {
        break missingId;
      }

      id = R.id.view_margin2;
      View viewMargin2 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin2 == null) {
        break missingId;
      }

      id = R.id.view_margin3;
      View viewMargin3 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin3 == null) {
        break missingId;
      }

      id = R.id.view_margin4;
      View viewMargin4 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin4 == null) {
        break missingId;
      }

      id = R.id.view_margin5;
      View viewMargin5 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin5 == null) {
        break missingId;
      }

      id = R.id.view_margin6;
      View viewMargin6 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin6 == null) {
        break missingId;
      }

      id = R.id.view_margin7;
      View viewMargin7 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin7 == null) {
        break missingId;
      }

      id = R.id.view_margin8;
      View viewMargin8 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin8 == null) {
        break missingId;
      }

      id = R.id.view_margin9;
      View viewMargin9 = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin9 == null) {
        break missingId;
      }

      // Reached only when all 47 lookups succeeded. The cast of rootView runs last, so a root that
      // is not a LinearLayout but has every child throws ClassCastException here rather than the
      // missing-view error.
      return new CinsuranceMainLayoutBinding((LinearLayout) rootView, ivInsuranceMoveEvent1,
          ivInsuranceMoveEvent10, ivInsuranceMoveEvent11, ivInsuranceMoveEvent12,
          ivInsuranceMoveEvent13, ivInsuranceMoveEvent14, ivInsuranceMoveEvent15,
          ivInsuranceMoveEvent3, ivInsuranceMoveEvent4, ivInsuranceMoveEvent5,
          ivInsuranceMoveEvent6, ivInsuranceMoveEvent7, ivInsuranceMoveEvent8, ivInsuranceMoveEvent9,
          llInsuranceMoveEvent1, llInsuranceMoveEvent10, llInsuranceMoveEvent11,
          llInsuranceMoveEvent12, llInsuranceMoveEvent13, llInsuranceMoveEvent14,
          llInsuranceMoveEvent15, llInsuranceMoveEvent2, llInsuranceMoveEvent3,
          llInsuranceMoveEvent4, llInsuranceMoveEvent5, llInsuranceMoveEvent6,
          llInsuranceMoveEvent7, llInsuranceMoveEvent8, llInsuranceMoveEvent9, txtInsuranceGuide,
          viewMargin1, viewMargin10, viewMargin11, viewMargin12, viewMargin13, viewMargin14,
          viewMargin15, viewMargin16, viewMargin17, viewMargin2, viewMargin3, viewMargin4,
          viewMargin5, viewMargin6, viewMargin7, viewMargin8, viewMargin9);
    }
    // Converts the failed numeric id into its full resource name for the message; getResourceName
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException whose message ends with that resource name,
    // so a crash log points directly at the id the inflated tree lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
