/*
 * Wraps the views of one inflated layout so screen code can reach each child through a typed final
 * field instead of repeated lookups. Control enters through inflate, which inflates the layout,
 * attaches it if asked, and hands the root to bind. bind looks up every required child by ID and
 * calls the private constructor only if all of them are found. The root must be a
 * PullToRefreshScrollView: getRoot returns it, and scrollPostDetailBase holds the same object. A
 * missing child stops the build with a NullPointerException that names the resource.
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Every public field is
 * final and set once by the private constructor, so a binding stays tied to the one view tree it
 * was built from and must be rebuilt through bind or inflate if that tree is recreated.
 */
public final class FragmentSonographyList2Binding implements ViewBinding {
  /**
   * The root of the bound tree; bind casts it to PullToRefreshScrollView, so it is the same object
   * that scrollPostDetailBase holds.
   */
  @NonNull
  private final PullToRefreshScrollView rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout btnAddChild;

  /**
   * Bound to R.id.btn_add_child__, a different ID from the one behind btnAddChild, so the two
   * fields refer to separate views.
   */
  @NonNull
  public final LinearLayout btnAddChild1;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout flLoaingLayout;

  @NonNull
  public final LinearLayout headerLoading;

  @NonNull
  public final ImageView ivCollapseHospitalCiImage;

  @NonNull
  public final ImageView ivCollapseSonoNotiCdtype;

  @NonNull
  public final ImageView ivCollapseSonoNotiHospital;

  @NonNull
  public final ImageView ivExpandHospitalCiImage;

  @NonNull
  public final ImageView ivExpandSonoNotiCdtype;

  @NonNull
  public final ImageView ivExpandSonoNotiHospital;

  /**
   * Looked up from R.id.iv_expand_view_shadow, which is distinct from R.id.v_expand_view_shadow
   * behind vExpandViewShadow; one is typed as ImageView and the other only as View.
   */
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

  @NonNull
  public final RecyclerView rvSonographyList;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this field and getRoot return the
   * same instance.
   */
  @NonNull
  public final PullToRefreshScrollView scrollPostDetailBase;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvBabyDDay;

  @NonNull
  public final TextView tvBabyPregInfo;

  /**
   * This field comes from R.id.tv_collapse_hospital_name__, while tvCollapseHospitalName1 comes
   * from the unsuffixed R.id.tv_collapse_hospital_name, so the suffix on the field name does not
   * match the suffix on the ID.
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
   * Typed as plain View, so bind only requires that some view with this ID exists; callers need a
   * cast to use any subclass behaviour.
   */
  @NonNull
  public final View vExpandViewShadow;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument, and
   * the references are stored without further checks. The argument order in bind must match this
   * parameter list exactly, because many neighbouring parameters share a type and a swap would
   * still compile.
   */
  private FragmentSonographyList2Binding(@NonNull PullToRefreshScrollView rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout btnAddChild,
      @NonNull LinearLayout btnAddChild1, @NonNull CoordinatorLayout clRoot,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout flLoaingLayout,
      @NonNull LinearLayout headerLoading, @NonNull ImageView ivCollapseHospitalCiImage,
      @NonNull ImageView ivCollapseSonoNotiCdtype, @NonNull ImageView ivCollapseSonoNotiHospital,
      @NonNull ImageView ivExpandHospitalCiImage, @NonNull ImageView ivExpandSonoNotiCdtype,
      @NonNull ImageView ivExpandSonoNotiHospital, @NonNull ImageView ivExpandViewShadow,
      @NonNull LinearLayout llCollapedHospitalLayout, @NonNull LinearLayout llExpandedChildInfo,
      @NonNull LinearLayout llExpandedLayout, @NonNull LinearLayout llHospitalContactLayout,
      @NonNull LinearLayout llHospitalContactLayout2, @NonNull LinearLayout llNochildLayout,
      @NonNull NestedScrollView nsvEmptyView, @NonNull RelativeLayout rlCollapseHospitalInfoLayout,
      @NonNull RelativeLayout rlExpandHospitalInfoLayout, @NonNull RecyclerView rvSonographyList,
      @NonNull PullToRefreshScrollView scrollPostDetailBase, @NonNull Toolbar tbToolbar,
      @NonNull TextView tvBabyDDay, @NonNull TextView tvBabyPregInfo,
      @NonNull TextView tvCollapseHospitalName, @NonNull TextView tvCollapseHospitalName1,
      @NonNull TextView tvExpandHospitalName, @NonNull TextView txtNochlid,
      @NonNull View vExpandViewShadow) {
    // rootView and scrollPostDetailBase receive the same object from bind.
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnAddChild = btnAddChild;
    this.btnAddChild1 = btnAddChild1;
    this.clRoot = clRoot;
    this.collapsingToolbar = collapsingToolbar;
    this.flLoaingLayout = flLoaingLayout;
    this.headerLoading = headerLoading;
    this.ivCollapseHospitalCiImage = ivCollapseHospitalCiImage;
    this.ivCollapseSonoNotiCdtype = ivCollapseSonoNotiCdtype;
    this.ivCollapseSonoNotiHospital = ivCollapseSonoNotiHospital;
    this.ivExpandHospitalCiImage = ivExpandHospitalCiImage;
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
    this.scrollPostDetailBase = scrollPostDetailBase;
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
   * The return type is narrowed from View to PullToRefreshScrollView, so callers get the
   * pull-to-refresh methods without a cast.
   */
  @Override
  @NonNull
  public PullToRefreshScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attach; with no parent, the inflater has nothing to build
   * layout params from.
   */
  @NonNull
  public static FragmentSonographyList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, or addView throws
   * NullPointerException. If it is false, parent may be null and only guides the layout params.
   */
  @NonNull
  public static FragmentSonographyList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than the
    // parent, while a non-null parent still supplies matching layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_sonography_list2, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a child turns out to be missing, the root has already
      // been added to parent when the exception is thrown.
      parent.addView(root);
    }
    // All checks happen in bind, and any failure there passes straight out of inflate.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere. The root must be a PullToRefreshScrollView, or the
   * casts below throw ClassCastException, and every listed child ID must be present under it.
   */
  @NonNull
  public static FragmentSonographyList2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Labelled block: each failed lookup breaks out of it and skips the return. Control then falls
    // to the exception code, with id still holding the ID that was not found.
    missingId: {
      // id is set before each lookup so that, after a break, it names the lookup that failed
      // rather than an earlier one.
      id = R.id.appbar;
      // findChildViewById searches the descendants of rootView. Assigning its result to a typed
      // local is an unchecked generic cast, so a view with the right ID but the wrong class fails
      // here with ClassCastException rather than being reported as missing.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so only the earliest missing ID is reported: if both
      // btn_add_child and tb_toolbar are absent, the message names btn_add_child alone.
      id = R.id.btn_add_child;
      LinearLayout btnAddChild = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChild == null) {
        break missingId;
      }

      id = R.id.btn_add_child__;
      LinearLayout btnAddChild1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChild1 == null) {
        break missingId;
      }

      id = R.id.cl_root;
      CoordinatorLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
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

      id = R.id.iv_collapse_hospital_ci_image;
      ImageView ivCollapseHospitalCiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseHospitalCiImage == null) {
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

      id = R.id.iv_expand_hospital_ci_image;
      ImageView ivExpandHospitalCiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandHospitalCiImage == null) {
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

      // No lookup and no null check here: the root is reused directly, so this step can never
      // break out of the block. The cast fails with ClassCastException if the root is another
      // type.
      PullToRefreshScrollView scrollPostDetailBase = (PullToRefreshScrollView) rootView;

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

      // The last check; getting past it means all 32 views looked up by ID are non-null.
      id = R.id.v_expand_view_shadow;
      View vExpandViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (vExpandViewShadow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as scrollPostDetailBase.
      return new FragmentSonographyList2Binding((PullToRefreshScrollView) rootView, appbar,
          btnAddChild, btnAddChild1, clRoot, collapsingToolbar, flLoaingLayout, headerLoading,
          ivCollapseHospitalCiImage, ivCollapseSonoNotiCdtype, ivCollapseSonoNotiHospital,
          ivExpandHospitalCiImage, ivExpandSonoNotiCdtype, ivExpandSonoNotiHospital,
          ivExpandViewShadow, llCollapedHospitalLayout, llExpandedChildInfo, llExpandedLayout,
          llHospitalContactLayout, llHospitalContactLayout2, llNochildLayout, nsvEmptyView,
          rlCollapseHospitalInfoLayout, rlExpandHospitalInfoLayout, rvSonographyList,
          scrollPostDetailBase, tbToolbar, tvBabyDDay, tvBabyPregInfo, tvCollapseHospitalName,
          tvCollapseHospitalName1, tvExpandHospitalName, txtNochlid, vExpandViewShadow);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so a missing tv_baby_d_day gives a message ending in the form package:id/tv_baby_d_day
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never get a binding with absent
    // views; no binding is created in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
