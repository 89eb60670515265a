/*
 * Binds the recommended-keyword search panel, which has the same shape as the recent-keyword one
 * but different ids. There is a GridView of keywords and a LinearLayout indicator under a
 * LinearLayout root. inflate expands the layout and passes the root to bind. bind looks up both
 * children in order and returns a binding only if both are present. Otherwise it throws an
 * exception naming the first absent id.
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
 * The two public fields are final and set once in the constructor. Callers supply the grid's
 * adapter and the indicator's children through them.
 */
public final class ShoppingSearchKeywordRecommendViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridShoppingRecommendKeyword;

  @NonNull
  public final LinearLayout linearRecommendPagerIndicator;

  private ShoppingSearchKeywordRecommendViewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridShoppingRecommendKeyword,
      @NonNull LinearLayout linearRecommendPagerIndicator) {
    this.rootView = rootView;
    this.gridShoppingRecommendKeyword = gridShoppingRecommendKeyword;
    this.linearRecommendPagerIndicator = linearRecommendPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingSearchKeywordRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingSearchKeywordRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root. The separate
    // addView then attaches it, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.shopping_search_keyword_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingSearchKeywordRecommendViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The ids differ from those in the recent-keyword panel. Swapping layouts between the two
      // bindings fails at this first lookup rather than binding the wrong grid.
      id = R.id.grid_shopping_recommend_keyword;
      GridView gridShoppingRecommendKeyword = ViewBindings.findChildViewById(rootView, id);
      if (gridShoppingRecommendKeyword == null) {
        break missingId;
      }

      id = R.id.linear_recommend_pager_indicator;
      LinearLayout linearRecommendPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearRecommendPagerIndicator == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a LinearLayout or the cast
      // throws.
      return new ShoppingSearchKeywordRecommendViewBinding((LinearLayout) rootView,
          gridShoppingRecommendKeyword, linearRecommendPagerIndicator);
    }
    // id holds whichever lookup failed, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
