/*
 * Wraps the my_shopping_main_layout layout: a LinearLayout root, four tab containers, the
 * ViewPager pager_my_page, and a label TextView and a count TextView for each of the same four
 * tabs (coupon, order list, recent list and wish list), thirteen child views in all. inflate
 * produces the view tree and always ends in bind. bind resolves all thirteen by id and either
 * returns a fully populated binding or throws, so a caller never holds an instance with a missing
 * view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class MyShoppingMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four linear fields are the tab containers; which child sits inside which is set by the
   * layout, not by this class, since every lookup searches the whole tree under the root.
   */
  @NonNull
  public final LinearLayout linearMyPageTabCoupon;

  @NonNull
  public final LinearLayout linearMyPageTabOrderList;

  @NonNull
  public final LinearLayout linearMyPageTabRecentList;

  @NonNull
  public final LinearLayout linearMyPageTabWishList;

  @NonNull
  public final ViewPager pagerMyPage;

  /**
   * Each tab has a pair of TextViews, the plain one and the one ending in Count; a pair is matched
   * to its tab only by name, and nothing here links it to its LinearLayout.
   */
  @NonNull
  public final TextView txtMyPageTabCoupon;

  @NonNull
  public final TextView txtMyPageTabCouponCount;

  @NonNull
  public final TextView txtMyPageTabOrderList;

  @NonNull
  public final TextView txtMyPageTabOrderListCount;

  @NonNull
  public final TextView txtMyPageTabRecentList;

  @NonNull
  public final TextView txtMyPageTabRecentListCount;

  @NonNull
  public final TextView txtMyPageTabWishList;

  @NonNull
  public final TextView txtMyPageTabWishListCount;

  /**
   * Parameter order mirrors the fields: root, the four containers, the pager, then label and count
   * pairs tab by tab. bind must pass them in this order, because many share a type and a swapped
   * pair would still compile.
   */
  private MyShoppingMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearMyPageTabCoupon, @NonNull LinearLayout linearMyPageTabOrderList,
      @NonNull LinearLayout linearMyPageTabRecentList,
      @NonNull LinearLayout linearMyPageTabWishList, @NonNull ViewPager pagerMyPage,
      @NonNull TextView txtMyPageTabCoupon, @NonNull TextView txtMyPageTabCouponCount,
      @NonNull TextView txtMyPageTabOrderList, @NonNull TextView txtMyPageTabOrderListCount,
      @NonNull TextView txtMyPageTabRecentList, @NonNull TextView txtMyPageTabRecentListCount,
      @NonNull TextView txtMyPageTabWishList, @NonNull TextView txtMyPageTabWishListCount) {
    this.rootView = rootView;
    this.linearMyPageTabCoupon = linearMyPageTabCoupon;
    this.linearMyPageTabOrderList = linearMyPageTabOrderList;
    this.linearMyPageTabRecentList = linearMyPageTabRecentList;
    this.linearMyPageTabWishList = linearMyPageTabWishList;
    this.pagerMyPage = pagerMyPage;
    this.txtMyPageTabCoupon = txtMyPageTabCoupon;
    this.txtMyPageTabCouponCount = txtMyPageTabCouponCount;
    this.txtMyPageTabOrderList = txtMyPageTabOrderList;
    this.txtMyPageTabOrderListCount = txtMyPageTabOrderListCount;
    this.txtMyPageTabRecentList = txtMyPageTabRecentList;
    this.txtMyPageTabRecentListCount = txtMyPageTabRecentListCount;
    this.txtMyPageTabWishList = txtMyPageTabWishList;
    this.txtMyPageTabWishListCount = txtMyPageTabWishListCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyShoppingMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the returned root is free-standing and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyShoppingMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps both attach choices on one path, so
    // bind always receives the root as inflated from this layout; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.my_shopping_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyShoppingMainLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run containers first, then the pager, then the TextViews tab by tab, and id is
    // updated before each one. With txt_my_page_tab_coupon_count and txt_my_page_tab_wish_list
    // both missing, the break comes at the coupon count and only that name is reported.
    missingId: {
      id = R.id.linear_my_page_tab_coupon;
      LinearLayout linearMyPageTabCoupon = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageTabCoupon == null) {
        break missingId;
      }

      id = R.id.linear_my_page_tab_order_list;
      LinearLayout linearMyPageTabOrderList = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageTabOrderList == null) {
        break missingId;
      }

      id = R.id.linear_my_page_tab_recent_list;
      LinearLayout linearMyPageTabRecentList = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageTabRecentList == null) {
        break missingId;
      }

      id = R.id.linear_my_page_tab_wish_list;
      LinearLayout linearMyPageTabWishList = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageTabWishList == null) {
        break missingId;
      }

      // pager_my_page is the same id name that MyShoppingMainLayout2Binding looks up in its own
      // layout.
      id = R.id.pager_my_page;
      ViewPager pagerMyPage = ViewBindings.findChildViewById(rootView, id);
      if (pagerMyPage == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_coupon;
      TextView txtMyPageTabCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabCoupon == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_coupon_count;
      TextView txtMyPageTabCouponCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabCouponCount == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_order_list;
      TextView txtMyPageTabOrderList = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabOrderList == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_order_list_count;
      TextView txtMyPageTabOrderListCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabOrderListCount == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_recent_list;
      TextView txtMyPageTabRecentList = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabRecentList == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_recent_list_count;
      TextView txtMyPageTabRecentListCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabRecentListCount == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_wish_list;
      TextView txtMyPageTabWishList = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabWishList == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_wish_list_count;
      TextView txtMyPageTabWishListCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabWishListCount == null) {
        break missingId;
      }

      return new MyShoppingMainLayoutBinding((LinearLayout) rootView, linearMyPageTabCoupon,
          linearMyPageTabOrderList, linearMyPageTabRecentList, linearMyPageTabWishList, pagerMyPage,
          txtMyPageTabCoupon, txtMyPageTabCouponCount, txtMyPageTabOrderList,
          txtMyPageTabOrderListCount, txtMyPageTabRecentList, txtMyPageTabRecentListCount,
          txtMyPageTabWishList, txtMyPageTabWishListCount);
    }
    // The error names the resource, not the field, so the id in the message is what to search for
    // in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
