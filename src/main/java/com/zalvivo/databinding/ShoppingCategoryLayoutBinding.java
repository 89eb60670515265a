/*
 * Binds the shopping_category_layout tree, whose LinearLayout root holds one required LinearLayout
 * found by id. The inflate overloads build the tree and hand it to bind. bind throws a
 * NullPointerException naming the id when that child is absent, and otherwise wraps the root and
 * the child.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ShoppingCategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearShoppingCategoryBase;

  private ShoppingCategoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearShoppingCategoryBase) {
    this.rootView = rootView;
    this.linearShoppingCategoryBase = linearShoppingCategoryBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingCategoryLayoutBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; the check and the throw sit inline.
    int id = R.id.linear_shopping_category_base;
    LinearLayout linearShoppingCategoryBase = ViewBindings.findChildViewById(rootView, id);
    if (linearShoppingCategoryBase == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the tree's root itself to be a LinearLayout. findChildViewById searches
    // only below the root, never the root itself.
    return new ShoppingCategoryLayoutBinding((LinearLayout) rootView, linearShoppingCategoryBase);
  }
}
