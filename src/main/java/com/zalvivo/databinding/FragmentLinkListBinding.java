/*
 * Binds the list fragment layout R.layout.fragment_link_list, whose root is a
 * PullToRefreshScrollView, exposing a CoordinatorLayout and a RecyclerView found beneath it.
 * inflate passes the root to bind, which looks up the two child IDs and throws a
 * NullPointerException naming the first one that is missing. The scroll view field is not looked
 * up but taken from the root itself.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;

public final class FragmentLinkListBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshScrollView rootView;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final RecyclerView rvSonographyList;

  /**
   * Refers to the same object as rootView; bind assigns the root here rather than searching for a
   * child.
   */
  @NonNull
  public final PullToRefreshScrollView scrollPostDetailBase;

  private FragmentLinkListBinding(@NonNull PullToRefreshScrollView rootView,
      @NonNull CoordinatorLayout clRoot, @NonNull RecyclerView rvSonographyList,
      @NonNull PullToRefreshScrollView scrollPostDetailBase) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.rvSonographyList = rvSonographyList;
    this.scrollPostDetailBase = scrollPostDetailBase;
  }

  @Override
  @NonNull
  public PullToRefreshScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent has to be non-null, because it receives addView.
   */
  @NonNull
  public static FragmentLinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root scroll view because attachment is deferred, which lets bind
    // use it as both root and field.
    View root = inflater.inflate(R.layout.fragment_link_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_root;
      CoordinatorLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.rv_sonography_list;
      RecyclerView rvSonographyList = ViewBindings.findChildViewById(rootView, id);
      if (rvSonographyList == null) {
        break missingId;
      }

      // No ID lookup is made here, so this field cannot trigger the missing-view error; a root
      // that is not a PullToRefreshScrollView throws ClassCastException instead.
      PullToRefreshScrollView scrollPostDetailBase = (PullToRefreshScrollView) rootView;

      // The same cast object is passed twice, as the root and as scrollPostDetailBase.
      return new FragmentLinkListBinding((PullToRefreshScrollView) rootView, clRoot,
          rvSonographyList, scrollPostDetailBase);
    }
    // Only cl_root or rv_sonography_list can reach this point, whichever was checked first and was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
