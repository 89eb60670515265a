/*
 * Binds the recent-keyword search panel: a GridView of keywords and a LinearLayout indicator below
 * a LinearLayout root. inflate expands the layout and hands the root to bind. bind finds both
 * children, grid first, and builds the binding only when both exist. Otherwise it throws an
 * exception naming the first id it could not find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * Exposes the grid and the indicator container as final fields. Filling the grid with an adapter
 * and adding indicator children are left to the caller.
 */
public final class ShoppingSearchKeywordRecentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridShoppingRecentKeyword;

  @NonNull
  public final LinearLayout linearRecentPagerIndicator;

  private ShoppingSearchKeywordRecentViewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridShoppingRecentKeyword,
      @NonNull LinearLayout linearRecentPagerIndicator) {
    this.rootView = rootView;
    this.gridShoppingRecentKeyword = gridShoppingRecentKeyword;
    this.linearRecentPagerIndicator = linearRecentPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingSearchKeywordRecentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingSearchKeywordRecentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout parameters, because attachToRoot is false.
    // Attaching happens below, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.shopping_search_keyword_recent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingSearchKeywordRecentViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The grid is checked before the indicator. If both are missing, the exception names
      // grid_shopping_recent_keyword.
      id = R.id.grid_shopping_recent_keyword;
      GridView gridShoppingRecentKeyword = ViewBindings.findChildViewById(rootView, id);
      if (gridShoppingRecentKeyword == null) {
        break missingId;
      }

      id = R.id.linear_recent_pager_indicator;
      LinearLayout linearRecentPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearRecentPagerIndicator == null) {
        break missingId;
      }

      // Both children were found, so neither field can be null. The root must be a LinearLayout
      // for the cast to succeed.
      return new ShoppingSearchKeywordRecentViewBinding((LinearLayout) rootView,
          gridShoppingRecentKeyword, linearRecentPagerIndicator);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
