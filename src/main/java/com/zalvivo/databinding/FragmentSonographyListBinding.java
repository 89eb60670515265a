/*
 * Wraps the fragment_sonography_list layout in an object holding a typed, non-null reference to
 * each of its twenty-nine named child views, plus the CoordinatorLayout root. Callers either use
 * one of the two inflate overloads, which inflate the layout and pass the result to bind, or call
 * bind directly on a tree they already have. bind resolves every id in a fixed order and only then
 * calls the private constructor, so an instance never holds a null view. If any id is absent, bind
 * throws instead of returning. The fields are final and set once, so a binding keeps pointing at
 * the views it was built from even if the tree is later changed.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalvivo.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing the
 * concrete set of fields.
 */
public final class FragmentSonographyListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it already typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout btnAddChild;

  /**
   * Bound to R.id.btn_add_child__, not to an id ending in 1. The field name and the id differ, so
   * search by the id when tracing this view in the layout.
   */
  @NonNull
  public final LinearLayout btnAddChild1;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout flLoaingLayout;

  @NonNull
  public final LinearLayout headerLoading;

  @NonNull
  public final ImageView ivCollapseSonoNotiCdtype;

  @NonNull
  public final ImageView ivCollapseSonoNotiHospital;

  @NonNull
  public final ImageView ivExpandSonoNotiCdtype;

  @NonNull
  public final ImageView ivExpandSonoNotiHospital;

  @NonNull
  public final ImageView ivExpandViewShadow;

  @NonNull
  public final LinearLayout llCollapedHospitalLayout;

  @NonNull
  public final LinearLayout llExpandedChildInfo;

  @NonNull
  public final LinearLayout llExpandedLayout;

  @NonNull
  public final LinearLayout llHospitalContactLayout;

  @NonNull
  public final LinearLayout llHospitalContactLayout2;

  @NonNull
  public final LinearLayout llNochildLayout;

  @NonNull
  public final NestedScrollView nsvEmptyView;

  @NonNull
  public final RelativeLayout rlCollapseHospitalInfoLayout;

  @NonNull
  public final RelativeLayout rlExpandHospitalInfoLayout;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView, so the caller must supply
   * both before any items appear.
   */
  @NonNull
  public final RecyclerView rvSonographyList;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout must declare
   * the appcompat class (or a subclass) under this id.
   */
  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvBabyDDay;

  @NonNull
  public final TextView tvBabyPregInfo;

  /**
   * Filled from R.id.tv_collapse_hospital_name__, while tvCollapseHospitalName1 below takes
   * R.id.tv_collapse_hospital_name. The suffixes are crossed relative to the ids, so check bind
   * before touching either one.
   */
  @NonNull
  public final TextView tvCollapseHospitalName;

  @NonNull
  public final TextView tvCollapseHospitalName1;

  @NonNull
  public final TextView tvExpandHospitalName;

  @NonNull
  public final TextView txtNochlid;

  /**
   * Declared as plain View, so a widget of any class carrying R.id.v_expand_view_shadow satisfies
   * the lookup. ivExpandViewShadow is a separate ImageView with its own id.
   */
  @NonNull
  public final View vExpandViewShadow;

  /**
   * Private so that bind is the only way in, and bind passes arguments only after each one was
   * found. The constructor just stores references and does no checking of its own.
   */
  private FragmentSonographyListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout btnAddChild,
      @NonNull LinearLayout btnAddChild1, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout flLoaingLayout, @NonNull LinearLayout headerLoading,
      @NonNull ImageView ivCollapseSonoNotiCdtype, @NonNull ImageView ivCollapseSonoNotiHospital,
      @NonNull ImageView ivExpandSonoNotiCdtype, @NonNull ImageView ivExpandSonoNotiHospital,
      @NonNull ImageView ivExpandViewShadow, @NonNull LinearLayout llCollapedHospitalLayout,
      @NonNull LinearLayout llExpandedChildInfo, @NonNull LinearLayout llExpandedLayout,
      @NonNull LinearLayout llHospitalContactLayout, @NonNull LinearLayout llHospitalContactLayout2,
      @NonNull LinearLayout llNochildLayout, @NonNull NestedScrollView nsvEmptyView,
      @NonNull RelativeLayout rlCollapseHospitalInfoLayout,
      @NonNull RelativeLayout rlExpandHospitalInfoLayout, @NonNull RecyclerView rvSonographyList,
      @NonNull Toolbar tbToolbar, @NonNull TextView tvBabyDDay, @NonNull TextView tvBabyPregInfo,
      @NonNull TextView tvCollapseHospitalName, @NonNull TextView tvCollapseHospitalName1,
      @NonNull TextView tvExpandHospitalName, @NonNull TextView txtNochlid,
      @NonNull View vExpandViewShadow) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAddChild = btnAddChild;
    this.btnAddChild1 = btnAddChild1;
    this.collapsingToolbar = collapsingToolbar;
    this.flLoaingLayout = flLoaingLayout;
    this.headerLoading = headerLoading;
    this.ivCollapseSonoNotiCdtype = ivCollapseSonoNotiCdtype;
    this.ivCollapseSonoNotiHospital = ivCollapseSonoNotiHospital;
    this.ivExpandSonoNotiCdtype = ivExpandSonoNotiCdtype;
    this.ivExpandSonoNotiHospital = ivExpandSonoNotiHospital;
    this.ivExpandViewShadow = ivExpandViewShadow;
    this.llCollapedHospitalLayout = llCollapedHospitalLayout;
    this.llExpandedChildInfo = llExpandedChildInfo;
    this.llExpandedLayout = llExpandedLayout;
    this.llHospitalContactLayout = llHospitalContactLayout;
    this.llHospitalContactLayout2 = llHospitalContactLayout2;
    this.llNochildLayout = llNochildLayout;
    this.nsvEmptyView = nsvEmptyView;
    this.rlCollapseHospitalInfoLayout = rlCollapseHospitalInfoLayout;
    this.rlExpandHospitalInfoLayout = rlExpandHospitalInfoLayout;
    this.rvSonographyList = rvSonographyList;
    this.tbToolbar = tbToolbar;
    this.tvBabyDDay = tvBabyDDay;
    this.tvBabyPregInfo = tvBabyPregInfo;
    this.tvCollapseHospitalName = tvCollapseHospitalName;
    this.tvCollapseHospitalName1 = tvCollapseHospitalName1;
    this.tvExpandHospitalName = tvExpandHospitalName;
    this.txtNochlid = txtNochlid;
    this.vExpandViewShadow = vExpandViewShadow;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
   * coordinator-specific API without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSonographyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's layout_* attributes are therefore
    // not turned into LayoutParams, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSonographyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout_* attributes become LayoutParams for that parent type. It
    // always passes false so that attaching happens below through addView, which keeps the
    // returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sonography_list, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    // With parent null and attachToParent false, this call behaves like the one-argument overload.
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated trees also go through bind, so inflating and binding share one set of
    // checks and one failure message.
    return bind(root);
  }

  /**
   * Use this when the layout was inflated elsewhere, for example through setContentView or an
   * include. The root must be a CoordinatorLayout that contains every id looked up below.
   */
  @NonNull
  public static FragmentSonographyListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the return at the end of the block means all 29 lookups succeeded, so that return
    // is the only successful exit. Falling out of the block always means a lookup failed.
    missingId: {
      // The lookup order decides which id the error reports. If appbar and btn_add_child are both
      // missing, only appbar's name appears, and the next missing id surfaces only after that one
      // is restored.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_add_child;
      // findChildViewById is generic, and the cast happens at this assignment. A view found under
      // the right id but of another class therefore fails here with ClassCastException rather than
      // taking the missing-id path.
      LinearLayout btnAddChild = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChild == null) {
        break missingId;
      }

      id = R.id.btn_add_child__;
      LinearLayout btnAddChild1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChild1 == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fl_loaing_layout;
      FrameLayout flLoaingLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLoaingLayout == null) {
        break missingId;
      }

      id = R.id.header_loading;
      LinearLayout headerLoading = ViewBindings.findChildViewById(rootView, id);
      if (headerLoading == null) {
        break missingId;
      }

      id = R.id.iv_collapse_sono_noti_cdtype;
      ImageView ivCollapseSonoNotiCdtype = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseSonoNotiCdtype == null) {
        break missingId;
      }

      id = R.id.iv_collapse_sono_noti_hospital;
      ImageView ivCollapseSonoNotiHospital = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseSonoNotiHospital == null) {
        break missingId;
      }

      id = R.id.iv_expand_sono_noti_cdtype;
      ImageView ivExpandSonoNotiCdtype = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandSonoNotiCdtype == null) {
        break missingId;
      }

      id = R.id.iv_expand_sono_noti_hospital;
      ImageView ivExpandSonoNotiHospital = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandSonoNotiHospital == null) {
        break missingId;
      }

      id = R.id.iv_expand_view_shadow;
      ImageView ivExpandViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandViewShadow == null) {
        break missingId;
      }

      id = R.id.ll_collaped_hospital_layout;
      LinearLayout llCollapedHospitalLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCollapedHospitalLayout == null) {
        break missingId;
      }

      id = R.id.ll_expanded_child_info;
      LinearLayout llExpandedChildInfo = ViewBindings.findChildViewById(rootView, id);
      if (llExpandedChildInfo == null) {
        break missingId;
      }

      id = R.id.ll_expanded_layout;
      LinearLayout llExpandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExpandedLayout == null) {
        break missingId;
      }

      id = R.id.ll_hospital_contact_layout;
      LinearLayout llHospitalContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalContactLayout == null) {
        break missingId;
      }

      id = R.id.ll_hospital_contact_layout_2;
      LinearLayout llHospitalContactLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalContactLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_nochild_layout;
      LinearLayout llNochildLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNochildLayout == null) {
        break missingId;
      }

      id = R.id.nsv_empty_view;
      NestedScrollView nsvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (nsvEmptyView == null) {
        break missingId;
      }

      id = R.id.rl_collapse_hospital_info_layout;
      RelativeLayout rlCollapseHospitalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCollapseHospitalInfoLayout == null) {
        break missingId;
      }

      id = R.id.rl_expand_hospital_info_layout;
      RelativeLayout rlExpandHospitalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlExpandHospitalInfoLayout == null) {
        break missingId;
      }

      id = R.id.rv_sonography_list;
      RecyclerView rvSonographyList = ViewBindings.findChildViewById(rootView, id);
      if (rvSonographyList == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tv_baby_d_day;
      TextView tvBabyDDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyDDay == null) {
        break missingId;
      }

      id = R.id.tv_baby_preg_info;
      TextView tvBabyPregInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyPregInfo == null) {
        break missingId;
      }

      id = R.id.tv_collapse_hospital_name__;
      TextView tvCollapseHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseHospitalName == null) {
        break missingId;
      }

      id = R.id.tv_collapse_hospital_name;
      TextView tvCollapseHospitalName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapseHospitalName1 == null) {
        break missingId;
      }

      id = R.id.tv_expand_hospital_name;
      TextView tvExpandHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandHospitalName == null) {
        break missingId;
      }

      id = R.id.txt_nochlid;
      TextView txtNochlid = ViewBindings.findChildViewById(rootView, id);
      if (txtNochlid == null) {
        break missingId;
      }

      id = R.id.v_expand_view_shadow;
      View vExpandViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (vExpandViewShadow == null) {
        break missingId;
      }

      // Runs only once every lookup above returned non-null. The cast is where a root that is not
      // a CoordinatorLayout throws ClassCastException.
      return new FragmentSonographyListBinding((CoordinatorLayout) rootView, appbar, btnAddChild,
          btnAddChild1, collapsingToolbar, flLoaingLayout, headerLoading, ivCollapseSonoNotiCdtype,
          ivCollapseSonoNotiHospital, ivExpandSonoNotiCdtype, ivExpandSonoNotiHospital,
          ivExpandViewShadow, llCollapedHospitalLayout, llExpandedChildInfo, llExpandedLayout,
          llHospitalContactLayout, llHospitalContactLayout2, llNochildLayout, nsvEmptyView,
          rlCollapseHospitalInfoLayout, rlExpandHospitalInfoLayout, rvSonographyList, tbToolbar,
          tvBabyDDay, tvBabyPregInfo, tvCollapseHospitalName, tvCollapseHospitalName1,
          tvExpandHospitalName, txtNochlid, vExpandViewShadow);
    }
    // getResourceName turns the int id back into its package:type/entry form. The message then
    // names the id, for example com.zalvivo:id/tb_toolbar, rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks one of these ids still compiles as long as the id exists elsewhere in
    // the resources, but binding it fails here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
