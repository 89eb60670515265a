/*
 * Binds the shopping_order_list_item2 tree: a LinearLayout root with nine required child views,
 * namely one ImageView, three LinearLayouts and five TextViews. The inflate overloads create the
 * tree and hand it to bind. bind resolves the views by id in field order and calls the private
 * constructor only once all nine are found. If any is absent it breaks out early and throws a
 * NullPointerException naming that id, so no binding with a null field is returned. Holding the
 * references lets a caller fill the item repeatedly without searching the tree again.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ShoppingOrderListItem2Binding implements ViewBinding {
  /**
   * The tree's root as passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMyPageStateIcon;

  @NonNull
  public final LinearLayout linearMyPageStateBase;

  @NonNull
  public final LinearLayout linearProductLayout;

  @NonNull
  public final LinearLayout llProductOrderDetail;

  @NonNull
  public final TextView myPageUserName;

  @NonNull
  public final TextView tvProductDuedate;

  @NonNull
  public final TextView tvProductOrderDetail;

  @NonNull
  public final TextView tvProductOrderNumber;

  @NonNull
  public final TextView txtMypageStateGuideText;

  /**
   * Private; bind is the only caller, and only after all nine lookups returned a view.
   */
  private ShoppingOrderListItem2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMyPageStateIcon, @NonNull LinearLayout linearMyPageStateBase,
      @NonNull LinearLayout linearProductLayout,
      @NonNull LinearLayout llProductOrderDetail, @NonNull TextView myPageUserName,
      @NonNull TextView tvProductDuedate, @NonNull TextView tvProductOrderDetail,
      @NonNull TextView tvProductOrderNumber, @NonNull TextView txtMypageStateGuideText) {
    this.rootView = rootView;
    this.imgMyPageStateIcon = imgMyPageStateIcon;
    this.linearMyPageStateBase = linearMyPageStateBase;
    this.linearProductLayout = linearProductLayout;
    this.llProductOrderDetail = llProductOrderDetail;
    this.myPageUserName = myPageUserName;
    this.tvProductDuedate = tvProductDuedate;
    this.tvProductOrderDetail = tvProductOrderDetail;
    this.tvProductOrderNumber = tvProductOrderNumber;
    this.txtMypageStateGuideText = txtMypageStateGuideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied and the view is
   * not attached. The caller must place it in a hierarchy.
   */
  @NonNull
  public static ShoppingOrderListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingOrderListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root, not the parent,
    // while still taking layout params from the parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shopping_order_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingOrderListItem2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If my_page_user_name and tv_product_duedate are both missing, the break happens at
    // my_page_user_name, and that id goes into the message.
    missingId: {
      id = R.id.img_my_page_state_icon;
      // The generic lookup casts on assignment. A non-ImageView under this id throws
      // ClassCastException instead of reaching the missing-view message.
      ImageView imgMyPageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgMyPageStateIcon == null) {
        break missingId;
      }

      id = R.id.linear_my_page_state_base;
      LinearLayout linearMyPageStateBase = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageStateBase == null) {
        break missingId;
      }

      id = R.id.linear_product_layout;
      LinearLayout linearProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearProductLayout == null) {
        break missingId;
      }

      id = R.id.ll_product_order_detail;
      LinearLayout llProductOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (llProductOrderDetail == null) {
        break missingId;
      }

      id = R.id.my_page_user_name;
      TextView myPageUserName = ViewBindings.findChildViewById(rootView, id);
      if (myPageUserName == null) {
        break missingId;
      }

      id = R.id.tv_product_duedate;
      TextView tvProductDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDuedate == null) {
        break missingId;
      }

      id = R.id.tv_product_order_detail;
      TextView tvProductOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOrderDetail == null) {
        break missingId;
      }

      id = R.id.tv_product_order_number;
      TextView tvProductOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvProductOrderNumber == null) {
        break missingId;
      }

      id = R.id.txt_mypage_state_guide_text;
      TextView txtMypageStateGuideText = ViewBindings.findChildViewById(rootView, id);
      if (txtMypageStateGuideText == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root cast fails if the layout's root is not
      // a LinearLayout.
      return new ShoppingOrderListItem2Binding((LinearLayout) rootView, imgMyPageStateIcon,
          linearMyPageStateBase, linearProductLayout, llProductOrderDetail, myPageUserName,
          tvProductDuedate, tvProductOrderDetail, tvProductOrderNumber, txtMypageStateGuideText);
    }
    // id holds the lookup that failed, because every later assignment was skipped. getResourceName
    // gives its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
