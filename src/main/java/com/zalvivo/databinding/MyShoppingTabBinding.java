/*
 * Wraps the my_shopping_tab layout, one tab entry with a LinearLayout root, a RelativeLayout
 * rl_shop_notice and three TextViews. bind checks the RelativeLayout and the three TextViews under
 * the root. It returns a binding only when all four are present and otherwise throws a
 * NullPointerException with the missing id's name. Both inflate overloads end in bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class MyShoppingTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so changes made through either reach the one view.
   */
  @NonNull
  public final LinearLayout linearMyPageTab;

  @NonNull
  public final RelativeLayout rlShopNotice;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView txtMyPageTab;

  @NonNull
  public final TextView txtMyPageTabCount;

  private MyShoppingTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearMyPageTab, @NonNull RelativeLayout rlShopNotice,
      @NonNull TextView tvNew, @NonNull TextView txtMyPageTab, @NonNull TextView txtMyPageTabCount) {
    this.rootView = rootView;
    this.linearMyPageTab = linearMyPageTab;
    this.rlShopNotice = rlShopNotice;
    this.tvNew = tvNew;
    this.txtMyPageTab = txtMyPageTab;
    this.txtMyPageTabCount = txtMyPageTabCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyShoppingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyShoppingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_shopping_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyShoppingTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById only searches below the
      // root, never the root itself; a root that is not a LinearLayout throws ClassCastException
      // here, before any id is checked.
      LinearLayout linearMyPageTab = (LinearLayout) rootView;

      // id is set before each lookup, so when rl_shop_notice is absent the message names
      // rl_shop_notice even if later views are also missing.
      id = R.id.rl_shop_notice;
      RelativeLayout rlShopNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlShopNotice == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab;
      TextView txtMyPageTab = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTab == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_count;
      TextView txtMyPageTabCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabCount == null) {
        break missingId;
      }

      return new MyShoppingTabBinding((LinearLayout) rootView, linearMyPageTab, rlShopNotice, tvNew,
          txtMyPageTab, txtMyPageTabCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
