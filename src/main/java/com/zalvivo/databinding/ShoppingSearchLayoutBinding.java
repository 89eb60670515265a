/*
 * Binds the shopping search screen layout, exposing sixteen required child views as final fields
 * next to the LinearLayout root. Inflation runs through the three-argument inflate, which creates
 * the tree, optionally attaches it, and then calls bind. bind looks up every child by id in
 * declaration order, stops at the first missing one, and otherwise builds the instance through the
 * private constructor. The class sets up no listeners, adapters or text of its own; it only
 * collects references, so any behavior is wired by the code that holds the binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class ShoppingSearchLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a LinearLayout; getRoot hands it back so the screen's content
   * view or fragment view can be set from it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRecentSearchKeyAllDelete;

  @NonNull
  public final Button btnTopFlot;

  /**
   * Only the reference is stored; reading input, watchers and IME actions are left to whoever
   * holds the binding.
   */
  @NonNull
  public final EditText editSearchKeyInput;

  @NonNull
  public final FrameLayout frameShoppingSearchFragmentBase;

  @NonNull
  public final LinearLayout linearRecentSearchKey;

  @NonNull
  public final LinearLayout linearRecommentSearchKey;

  @NonNull
  public final LinearLayout linearShoppingSearchResultEmpty;

  @NonNull
  public final LinearLayout linearViewPagerindecator;

  /**
   * Both pagers start without an adapter, because bind only finds them, so neither shows any page
   * until a caller sets one.
   */
  @NonNull
  public final ViewPager pagerShoppingSearchRecentKeyword;

  @NonNull
  public final ViewPager pagerShoppingSearchRecommendKeyword;

  /**
   * A ScrollView can host only one direct child; any content inside it belongs to the layout, not
   * to this binding.
   */
  @NonNull
  public final ScrollView svEmptyView;

  @NonNull
  public final TextView txtEmptyRecentKeyword;

  @NonNull
  public final TextView txtRecentSearchKey;

  @NonNull
  public final TextView txtRecommentSearchKey;

  @NonNull
  public final TextView txtShoppingSearchClose;

  @NonNull
  public final TextView txtShoppingSearchEmptyKeyword;

  private ShoppingSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRecentSearchKeyAllDelete, @NonNull Button btnTopFlot,
      @NonNull EditText editSearchKeyInput, @NonNull FrameLayout frameShoppingSearchFragmentBase,
      @NonNull LinearLayout linearRecentSearchKey, @NonNull LinearLayout linearRecommentSearchKey,
      @NonNull LinearLayout linearShoppingSearchResultEmpty,
      @NonNull LinearLayout linearViewPagerindecator,
      @NonNull ViewPager pagerShoppingSearchRecentKeyword,
      @NonNull ViewPager pagerShoppingSearchRecommendKeyword, @NonNull ScrollView svEmptyView,
      @NonNull TextView txtEmptyRecentKeyword, @NonNull TextView txtRecentSearchKey,
      @NonNull TextView txtRecommentSearchKey, @NonNull TextView txtShoppingSearchClose,
      @NonNull TextView txtShoppingSearchEmptyKeyword) {
    this.rootView = rootView;
    this.btnRecentSearchKeyAllDelete = btnRecentSearchKeyAllDelete;
    this.btnTopFlot = btnTopFlot;
    this.editSearchKeyInput = editSearchKeyInput;
    this.frameShoppingSearchFragmentBase = frameShoppingSearchFragmentBase;
    this.linearRecentSearchKey = linearRecentSearchKey;
    this.linearRecommentSearchKey = linearRecommentSearchKey;
    this.linearShoppingSearchResultEmpty = linearShoppingSearchResultEmpty;
    this.linearViewPagerindecator = linearViewPagerindecator;
    this.pagerShoppingSearchRecentKeyword = pagerShoppingSearchRecentKeyword;
    this.pagerShoppingSearchRecommendKeyword = pagerShoppingSearchRecommendKeyword;
    this.svEmptyView = svEmptyView;
    this.txtEmptyRecentKeyword = txtEmptyRecentKeyword;
    this.txtRecentSearchKey = txtRecentSearchKey;
    this.txtRecommentSearchKey = txtRecommentSearchKey;
    this.txtShoppingSearchClose = txtShoppingSearchClose;
    this.txtShoppingSearchEmptyKeyword = txtShoppingSearchEmptyKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment. The root's layout_ attributes then
    // wait until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. bind therefore receives the LinearLayout it expects.
    View root = inflater.inflate(R.layout.shopping_search_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, and the new tree
      // is appended after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, then breaks out of this block on null. The code after the
    // block therefore always sees the id of the view that was absent.
    missingId: {
      id = R.id.btn_recent_search_key_all_delete;
      // The lookup order sets which view is reported when several are absent. For example, if both
      // btn_top_flot and sv_empty_view are missing, the break happens at btn_top_flot and only
      // that name reaches the message.
      Button btnRecentSearchKeyAllDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentSearchKeyAllDelete == null) {
        break missingId;
      }

      id = R.id.btn_top_flot;
      Button btnTopFlot = ViewBindings.findChildViewById(rootView, id);
      if (btnTopFlot == null) {
        break missingId;
      }

      id = R.id.edit_search_key_input;
      EditText editSearchKeyInput = ViewBindings.findChildViewById(rootView, id);
      if (editSearchKeyInput == null) {
        break missingId;
      }

      id = R.id.frame_shopping_search_fragment_base;
      FrameLayout frameShoppingSearchFragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (frameShoppingSearchFragmentBase == null) {
        break missingId;
      }

      id = R.id.linear_recent_search_key;
      LinearLayout linearRecentSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (linearRecentSearchKey == null) {
        break missingId;
      }

      id = R.id.linear_recomment_search_key;
      LinearLayout linearRecommentSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (linearRecommentSearchKey == null) {
        break missingId;
      }

      id = R.id.linear_shopping_search_result_empty;
      LinearLayout linearShoppingSearchResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingSearchResultEmpty == null) {
        break missingId;
      }

      id = R.id.linear_view_pagerindecator;
      LinearLayout linearViewPagerindecator = ViewBindings.findChildViewById(rootView, id);
      if (linearViewPagerindecator == null) {
        break missingId;
      }

      id = R.id.pager_shopping_search_recent_keyword;
      ViewPager pagerShoppingSearchRecentKeyword = ViewBindings.findChildViewById(rootView, id);
      if (pagerShoppingSearchRecentKeyword == null) {
        break missingId;
      }

      id = R.id.pager_shopping_search_recommend_keyword;
      ViewPager pagerShoppingSearchRecommendKeyword = ViewBindings.findChildViewById(rootView, id);
      if (pagerShoppingSearchRecommendKeyword == null) {
        break missingId;
      }

      id = R.id.sv_empty_view;
      ScrollView svEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (svEmptyView == null) {
        break missingId;
      }

      id = R.id.txt_empty_recent_keyword;
      TextView txtEmptyRecentKeyword = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyRecentKeyword == null) {
        break missingId;
      }

      id = R.id.txt_recent_search_key;
      TextView txtRecentSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (txtRecentSearchKey == null) {
        break missingId;
      }

      id = R.id.txt_recomment_search_key;
      TextView txtRecommentSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommentSearchKey == null) {
        break missingId;
      }

      id = R.id.txt_shopping_search_close;
      TextView txtShoppingSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingSearchClose == null) {
        break missingId;
      }

      id = R.id.txt_shopping_search_empty_keyword;
      TextView txtShoppingSearchEmptyKeyword = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingSearchEmptyKeyword == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast assumes the layout root is a
      // LinearLayout, and any other root type throws ClassCastException here instead of at the
      // later use.
      return new ShoppingSearchLayoutBinding((LinearLayout) rootView, btnRecentSearchKeyAllDelete,
          btnTopFlot, editSearchKeyInput, frameShoppingSearchFragmentBase, linearRecentSearchKey,
          linearRecommentSearchKey, linearShoppingSearchResultEmpty, linearViewPagerindecator,
          pagerShoppingSearchRecentKeyword, pagerShoppingSearchRecommendKeyword, svEmptyView,
          txtEmptyRecentKeyword, txtRecentSearchKey, txtRecommentSearchKey, txtShoppingSearchClose,
          txtShoppingSearchEmptyKeyword);
    }
    // Converts the failing id into its resource name for the message; the failure is raised as
    // NullPointerException so a missing view fails at bind time rather than at first field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
