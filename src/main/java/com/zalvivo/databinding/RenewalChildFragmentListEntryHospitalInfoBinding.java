/*
 * Binds the hospital-info list entry layout. It inflates the layout resource, or takes a root that
 * is already inflated, then looks up eleven child views by id and keeps each one in a public final
 * field. Both inflate methods end in bind, so every instance comes out of bind's lookup. A binding
 * is built only when all eleven views were found; a missing one ends in a NullPointerException
 * that names its id. The private constructor sets the fields once, so callers read the views
 * straight from them for as long as the hierarchy lives.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class RenewalChildFragmentListEntryHospitalInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot. bind casts the given root to
   * ConstraintLayout only after every child lookup has succeeded, so a root of another type fails
   * at that point with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Guideline fields are required like every other child: bind gives up if any g_all_* id
   * is absent, even though they only position other views.
   */
  @NonNull
  public final Guideline gAllBottom;

  @NonNull
  public final Guideline gAllLeft;

  @NonNull
  public final Guideline gAllRight;

  @NonNull
  public final Guideline gAllTop;

  @NonNull
  public final ImageView ivHospitalCiImage;

  @NonNull
  public final ImageView ivSonoNotiCdtype;

  @NonNull
  public final ImageView ivSonoNotiHospital;

  @NonNull
  public final LinearLayout llHospitalContactLayout;

  @NonNull
  public final Spinner spinnerChild;

  @NonNull
  public final TextView tvBabyDDay;

  @NonNull
  public final TextView tvHospitalName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RenewalChildFragmentListEntryHospitalInfoBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline gAllBottom,
      @NonNull Guideline gAllLeft,
      @NonNull Guideline gAllRight,
      @NonNull Guideline gAllTop,
      @NonNull ImageView ivHospitalCiImage,
      @NonNull ImageView ivSonoNotiCdtype,
      @NonNull ImageView ivSonoNotiHospital,
      @NonNull LinearLayout llHospitalContactLayout,
      @NonNull Spinner spinnerChild,
      @NonNull TextView tvBabyDDay,
      @NonNull TextView tvHospitalName) {
    this.rootView = rootView;
    this.gAllBottom = gAllBottom;
    this.gAllLeft = gAllLeft;
    this.gAllRight = gAllRight;
    this.gAllTop = gAllTop;
    this.ivHospitalCiImage = ivHospitalCiImage;
    this.ivSonoNotiCdtype = ivSonoNotiCdtype;
    this.ivSonoNotiHospital = ivSonoNotiHospital;
    this.llHospitalContactLayout = llHospitalContactLayout;
    this.spinnerChild = spinnerChild;
    this.tvBabyDDay = tvBabyDDay;
    this.tvHospitalName = tvHospitalName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static RenewalChildFragmentListEntryHospitalInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it.
   */
  @NonNull
  public static RenewalChildFragmentListEntryHospitalInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout's own root rather
    // than parent. Passing parent still lets it build fitting layout params for that root, and the
    // attach is done by hand below.
    View root = inflater.inflate(R.layout.renewal_child_fragment_list_entry_hospital_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here, at inflate time, instead of later when a
    // field is used.
    return bind(root);
  }

  @NonNull
  public static RenewalChildFragmentListEntryHospitalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before it searches, so on a break id holds the id that failed. A full pass
    // returns from inside the block and never reaches the throw.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if g_all_left is
      // absent, id is left at R.id.g_all_left and nothing after it is searched.
      id = R.id.g_all_bottom;
      Guideline gAllBottom = ViewBindings.findChildViewById(rootView, id);
      if (gAllBottom == null) {
        break missingId;
      }

      id = R.id.g_all_left;
      Guideline gAllLeft = ViewBindings.findChildViewById(rootView, id);
      if (gAllLeft == null) {
        break missingId;
      }

      id = R.id.g_all_right;
      Guideline gAllRight = ViewBindings.findChildViewById(rootView, id);
      if (gAllRight == null) {
        break missingId;
      }

      id = R.id.g_all_top;
      Guideline gAllTop = ViewBindings.findChildViewById(rootView, id);
      if (gAllTop == null) {
        break missingId;
      }

      id = R.id.iv_hospital_ci_image;
      ImageView ivHospitalCiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHospitalCiImage == null) {
        break missingId;
      }

      id = R.id.iv_sono_noti_cdtype;
      ImageView ivSonoNotiCdtype = ViewBindings.findChildViewById(rootView, id);
      if (ivSonoNotiCdtype == null) {
        break missingId;
      }

      id = R.id.iv_sono_noti_hospital;
      ImageView ivSonoNotiHospital = ViewBindings.findChildViewById(rootView, id);
      if (ivSonoNotiHospital == null) {
        break missingId;
      }

      id = R.id.ll_hospital_contact_layout;
      LinearLayout llHospitalContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalContactLayout == null) {
        break missingId;
      }

      id = R.id.spinner_child;
      Spinner spinnerChild = ViewBindings.findChildViewById(rootView, id);
      if (spinnerChild == null) {
        break missingId;
      }

      id = R.id.tv_baby_d_day;
      TextView tvBabyDDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyDDay == null) {
        break missingId;
      }

      id = R.id.tv_hospital_name;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
        break missingId;
      }

      // The root cast happens only here, after all eleven children were found.
      return new RenewalChildFragmentListEntryHospitalInfoBinding((ConstraintLayout) rootView,
          gAllBottom, gAllLeft, gAllRight, gAllTop, ivHospitalCiImage, ivSonoNotiCdtype,
          ivSonoNotiHospital, llHospitalContactLayout, spinnerChild, tvBabyDDay, tvHospitalName);
    }
    // Turns the numeric id into its resource name, so the message shows the package:id/name form
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
