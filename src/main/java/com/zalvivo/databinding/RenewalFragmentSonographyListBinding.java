/*
 * Wraps the sonography list layout, whose root is a PullToRefreshScrollView, and exposes nine
 * descendant views, plus the root a second time, as final fields. The inflate overloads funnel
 * into bind, which resolves each id in a fixed order. bind stops at the first id it cannot find
 * and reports it through a NullPointerException carrying the resource name. Callers get a
 * RecyclerView, several container views and two add buttons without any further lookups.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;

public final class RenewalFragmentSonographyListBinding implements ViewBinding {
  /**
   * This is the same object as scrollPostDetailBase. getRoot returns it typed as
   * PullToRefreshScrollView.
   */
  @NonNull
  private final PullToRefreshScrollView rootView;

  @NonNull
  public final LinearLayout btnAddChild;

  /**
   * Looked up under btn_add_child__, an id separate from btn_add_child, so bind requires both
   * views to exist.
   */
  @NonNull
  public final LinearLayout btnAddChild1;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final FrameLayout flLoaingLayout;

  @NonNull
  public final LinearLayout headerLoading;

  @NonNull
  public final LinearLayout llNochildLayout;

  @NonNull
  public final NestedScrollView nsvEmptyView;

  @NonNull
  public final RecyclerView rvSonographyList;

  /**
   * Never looked up by id. bind assigns it the root cast to PullToRefreshScrollView, so this field
   * and rootView always refer to the same view.
   */
  @NonNull
  public final PullToRefreshScrollView scrollPostDetailBase;

  @NonNull
  public final TextView txtNochlid;

  private RenewalFragmentSonographyListBinding(@NonNull PullToRefreshScrollView rootView,
      @NonNull LinearLayout btnAddChild, @NonNull LinearLayout btnAddChild1,
      @NonNull CoordinatorLayout clRoot, @NonNull FrameLayout flLoaingLayout,
      @NonNull LinearLayout headerLoading, @NonNull LinearLayout llNochildLayout,
      @NonNull NestedScrollView nsvEmptyView, @NonNull RecyclerView rvSonographyList,
      @NonNull PullToRefreshScrollView scrollPostDetailBase, @NonNull TextView txtNochlid) {
    this.rootView = rootView;
    this.btnAddChild = btnAddChild;
    this.btnAddChild1 = btnAddChild1;
    this.clRoot = clRoot;
    this.flLoaingLayout = flLoaingLayout;
    this.headerLoading = headerLoading;
    this.llNochildLayout = llNochildLayout;
    this.nsvEmptyView = nsvEmptyView;
    this.rvSonographyList = rvSonographyList;
    this.scrollPostDetailBase = scrollPostDetailBase;
    this.txtNochlid = txtNochlid;
  }

  @Override
  @NonNull
  public PullToRefreshScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalFragmentSonographyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved, and the caller attaches
    // the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalFragmentSonographyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only when asked. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.renewal_fragment_sonography_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalFragmentSonographyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so after a break it names the first missing view. For
    // example, with btn_add_child present and btn_add_child__ absent, the message names
    // btn_add_child__ and the later ids are not searched.
    missingId: {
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

      id = R.id.rv_sonography_list;
      RecyclerView rvSonographyList = ViewBindings.findChildViewById(rootView, id);
      if (rvSonographyList == null) {
        break missingId;
      }

      // This cast runs before txt_nochlid is checked. A root of another type therefore throws
      // ClassCastException even if txt_nochlid is also missing. id is left as rv_sonography_list
      // here because no search takes place.
      PullToRefreshScrollView scrollPostDetailBase = (PullToRefreshScrollView) rootView;

      id = R.id.txt_nochlid;
      TextView txtNochlid = ViewBindings.findChildViewById(rootView, id);
      if (txtNochlid == null) {
        break missingId;
      }

      return new RenewalFragmentSonographyListBinding((PullToRefreshScrollView) rootView,
          btnAddChild, btnAddChild1, clRoot, flLoaingLayout, headerLoading, llNochildLayout,
          nsvEmptyView, rvSonographyList, scrollPostDetailBase, txtNochlid);
    }
    // getResourceName gives the package:type/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
