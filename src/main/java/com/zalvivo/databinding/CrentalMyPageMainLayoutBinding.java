/*
 * Binds the crental_my_page_main_layout layout, whose LinearLayout root holds two tab containers
 * with their labels and a ViewPager. Both inflate overloads end in bind. bind resolves the five
 * children in a fixed order and throws on the first one missing, so an instance it returns never
 * has a null field.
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

public final class CrentalMyPageMainLayoutBinding implements ViewBinding {
  /**
   * Not one of the looked-up children; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearMyPageTabRecentList;

  @NonNull
  public final LinearLayout linearMyPageTabWishList;

  @NonNull
  public final ViewPager pagerMyPage;

  @NonNull
  public final TextView txtMyPageTabRecentList;

  @NonNull
  public final TextView txtMyPageTabWishList;

  /**
   * Private; callers get instances only through bind, after all five lookups have succeeded.
   */
  private CrentalMyPageMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearMyPageTabRecentList,
      @NonNull LinearLayout linearMyPageTabWishList, @NonNull ViewPager pagerMyPage,
      @NonNull TextView txtMyPageTabRecentList, @NonNull TextView txtMyPageTabWishList) {
    this.rootView = rootView;
    this.linearMyPageTabRecentList = linearMyPageTabRecentList;
    this.linearMyPageTabWishList = linearMyPageTabWishList;
    this.pagerMyPage = pagerMyPage;
    this.txtMyPageTabRecentList = txtMyPageTabRecentList;
    this.txtMyPageTabWishList = txtMyPageTabWishList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrentalMyPageMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrentalMyPageMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. Attaching,
    // when requested, happens separately below.
    View root = inflater.inflate(R.layout.crental_my_page_main_layout, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrentalMyPageMainLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup the block is left with id naming that view. For example, a layout that
    // lacks only pager_my_page exits after the third lookup with id equal to R.id.pager_my_page.
    missingId: {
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

      id = R.id.pager_my_page;
      ViewPager pagerMyPage = ViewBindings.findChildViewById(rootView, id);
      if (pagerMyPage == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_recent_list;
      TextView txtMyPageTabRecentList = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabRecentList == null) {
        break missingId;
      }

      id = R.id.txt_my_page_tab_wish_list;
      TextView txtMyPageTabWishList = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageTabWishList == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new CrentalMyPageMainLayoutBinding((LinearLayout) rootView,
          linearMyPageTabRecentList, linearMyPageTabWishList, pagerMyPage, txtMyPageTabRecentList,
          txtMyPageTabWishList);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
