/*
 * Gives typed access to the sonography_snapshot_list layout: a FrameLayout root holding a
 * GridView, a RelativeLayout, a CustomViewPager and three TextViews. The inflate overloads build
 * the tree and pass its root to bind. bind checks the six IDs in field order, then either builds
 * the binding with all of them or throws naming the first one missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.util.CustomViewPager;

public final class SonographySnapshotListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView grid;

  @NonNull
  public final RelativeLayout info;

  /**
   * Typed as the app's CustomViewPager, so the view at R.id.pager must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  private SonographySnapshotListBinding(@NonNull FrameLayout rootView, @NonNull GridView grid,
      @NonNull RelativeLayout info, @NonNull CustomViewPager pager, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.grid = grid;
    this.info = info;
    this.pager = pager;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographySnapshotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographySnapshotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attaching happens through addView so bind gets the
    // layout root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sonography_snapshot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographySnapshotListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Because the first failing break leaves id unchanged, only one ID is ever reported. With
    // text2 and text3 both absent, the five lookups up to text2 run and the message names text2.
    missingId: {
      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.info;
      RelativeLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root itself must be a FrameLayout for this
      // cast.
      return new SonographySnapshotListBinding((FrameLayout) rootView, grid, info, pager, text1,
          text2, text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
