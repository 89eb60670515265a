/*
 * Binds the views of the total_search_layout resource to typed, final fields, so callers reach
 * them without looking each one up themselves. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up all forty child ids in a fixed order and builds the object only
 * when every one is found. A missing id stops the lookups at that point and raises a
 * NullPointerException that names it, so no partly filled instance can exist. Besides the search
 * key field, the empty-result views and a close text, the fields form six parallel sets: event,
 * insurance, link, post, rental and shopping.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * Only bind calls the private constructor, so once an instance exists every public field refers to
 * a view that was found under the root. The class never changes the text, visibility or listeners
 * of any view; callers do all of that through these fields.
 */
public final class TotalSearchLayoutBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout, rather than one of the looked-up children; it
   * stays private and is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only EditText in the binding. It is looked up first, so when it is absent the error names
   * it even if later ids are missing too.
   */
  @NonNull
  public final EditText editTotalSearchKey;

  /**
   * Six bottom more-base layouts, one per category in the order event, insurance, link, post,
   * rental, shopping. That same category order repeats in every group of fields below, in the
   * constructor and in bind.
   */
  @NonNull
  public final LinearLayout linearBottomEventMoreBase;

  @NonNull
  public final LinearLayout linearBottomInsuranceMoreBase;

  @NonNull
  public final LinearLayout linearBottomLinkMoreBase;

  @NonNull
  public final LinearLayout linearBottomPostMoreBase;

  @NonNull
  public final LinearLayout linearBottomRentalMoreBase;

  @NonNull
  public final LinearLayout linearBottomShoppingMoreBase;

  /**
   * For each category, a container layout and a list-base layout sit side by side. They share the
   * LinearLayout type, so only the constructor argument order keeps each one in its right field.
   */
  @NonNull
  public final LinearLayout linearEventContainer;

  @NonNull
  public final LinearLayout linearEventListBase;

  @NonNull
  public final LinearLayout linearInsuranceContainer;

  @NonNull
  public final LinearLayout linearInsuranceListBase;

  @NonNull
  public final LinearLayout linearLinkContainer;

  @NonNull
  public final LinearLayout linearLinkListBase;

  @NonNull
  public final LinearLayout linearPostContainer;

  @NonNull
  public final LinearLayout linearPostListBase;

  @NonNull
  public final LinearLayout linearRentalContainer;

  @NonNull
  public final LinearLayout linearRentalListBase;

  /**
   * The empty-result layout and tvEmptyMessage are bound like every other view and get no special
   * treatment here. What they show, and when, is decided outside this class.
   */
  @NonNull
  public final LinearLayout linearSearchResultEmpty;

  @NonNull
  public final LinearLayout linearShoppingContainer;

  @NonNull
  public final LinearLayout linearShoppingListBase;

  /**
   * The TextView fields follow in three groups of six: list-more texts, title texts and top-more
   * texts, each in the shared category order.
   */
  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEventListMore;

  @NonNull
  public final TextView tvInsuranceListMore;

  @NonNull
  public final TextView tvLinkListMore;

  @NonNull
  public final TextView tvPostListMore;

  @NonNull
  public final TextView tvRentalListMore;

  @NonNull
  public final TextView tvShoppingListMore;

  @NonNull
  public final TextView tvTitleEvent;

  @NonNull
  public final TextView tvTitleInsurance;

  @NonNull
  public final TextView tvTitleLink;

  @NonNull
  public final TextView tvTitlePost;

  @NonNull
  public final TextView tvTitleRental;

  @NonNull
  public final TextView tvTitleShopping;

  /**
   * tvTotalSearchClose is a plain TextView, and no click listener is set on it in this class.
   */
  @NonNull
  public final TextView tvTotalSearchClose;

  @NonNull
  public final TextView tvTotalSearchEventTopMore;

  @NonNull
  public final TextView tvTotalSearchInsuranceTopMore;

  @NonNull
  public final TextView tvTotalSearchLinkTopMore;

  @NonNull
  public final TextView tvTotalSearchPostTopMore;

  @NonNull
  public final TextView tvTotalSearchRentalTopMore;

  @NonNull
  public final TextView tvTotalSearchShoppingTopMore;

  /**
   * The constructor takes the root plus forty views, and many of them share a type. Swapping two
   * LinearLayout or TextView arguments here or at the call in bind would still compile but would
   * bind the wrong views, so keep the parameter order, the assignments and the call in step.
   */
  private TotalSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTotalSearchKey, @NonNull LinearLayout linearBottomEventMoreBase,
      @NonNull LinearLayout linearBottomInsuranceMoreBase,
      @NonNull LinearLayout linearBottomLinkMoreBase, @NonNull LinearLayout linearBottomPostMoreBase,
      @NonNull LinearLayout linearBottomRentalMoreBase,
      @NonNull LinearLayout linearBottomShoppingMoreBase, @NonNull LinearLayout linearEventContainer,
      @NonNull LinearLayout linearEventListBase, @NonNull LinearLayout linearInsuranceContainer,
      @NonNull LinearLayout linearInsuranceListBase, @NonNull LinearLayout linearLinkContainer,
      @NonNull LinearLayout linearLinkListBase, @NonNull LinearLayout linearPostContainer,
      @NonNull LinearLayout linearPostListBase, @NonNull LinearLayout linearRentalContainer,
      @NonNull LinearLayout linearRentalListBase,
      @NonNull LinearLayout linearSearchResultEmpty,
      @NonNull LinearLayout linearShoppingContainer,
      @NonNull LinearLayout linearShoppingListBase, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvEventListMore, @NonNull TextView tvInsuranceListMore,
      @NonNull TextView tvLinkListMore, @NonNull TextView tvPostListMore,
      @NonNull TextView tvRentalListMore, @NonNull TextView tvShoppingListMore,
      @NonNull TextView tvTitleEvent, @NonNull TextView tvTitleInsurance,
      @NonNull TextView tvTitleLink, @NonNull TextView tvTitlePost, @NonNull TextView tvTitleRental,
      @NonNull TextView tvTitleShopping, @NonNull TextView tvTotalSearchClose,
      @NonNull TextView tvTotalSearchEventTopMore,
      @NonNull TextView tvTotalSearchInsuranceTopMore,
      @NonNull TextView tvTotalSearchLinkTopMore, @NonNull TextView tvTotalSearchPostTopMore,
      @NonNull TextView tvTotalSearchRentalTopMore,
      @NonNull TextView tvTotalSearchShoppingTopMore) {
    // Nothing is checked here, because @NonNull is not enforced at run time. Non-null fields rely
    // entirely on bind having rejected every null lookup first.
    this.rootView = rootView;
    this.editTotalSearchKey = editTotalSearchKey;
    this.linearBottomEventMoreBase = linearBottomEventMoreBase;
    this.linearBottomInsuranceMoreBase = linearBottomInsuranceMoreBase;
    this.linearBottomLinkMoreBase = linearBottomLinkMoreBase;
    this.linearBottomPostMoreBase = linearBottomPostMoreBase;
    this.linearBottomRentalMoreBase = linearBottomRentalMoreBase;
    this.linearBottomShoppingMoreBase = linearBottomShoppingMoreBase;
    this.linearEventContainer = linearEventContainer;
    this.linearEventListBase = linearEventListBase;
    this.linearInsuranceContainer = linearInsuranceContainer;
    this.linearInsuranceListBase = linearInsuranceListBase;
    this.linearLinkContainer = linearLinkContainer;
    this.linearLinkListBase = linearLinkListBase;
    this.linearPostContainer = linearPostContainer;
    this.linearPostListBase = linearPostListBase;
    this.linearRentalContainer = linearRentalContainer;
    this.linearRentalListBase = linearRentalListBase;
    this.linearSearchResultEmpty = linearSearchResultEmpty;
    this.linearShoppingContainer = linearShoppingContainer;
    this.linearShoppingListBase = linearShoppingListBase;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEventListMore = tvEventListMore;
    this.tvInsuranceListMore = tvInsuranceListMore;
    this.tvLinkListMore = tvLinkListMore;
    this.tvPostListMore = tvPostListMore;
    this.tvRentalListMore = tvRentalListMore;
    this.tvShoppingListMore = tvShoppingListMore;
    this.tvTitleEvent = tvTitleEvent;
    this.tvTitleInsurance = tvTitleInsurance;
    this.tvTitleLink = tvTitleLink;
    this.tvTitlePost = tvTitlePost;
    this.tvTitleRental = tvTitleRental;
    this.tvTitleShopping = tvTitleShopping;
    this.tvTotalSearchClose = tvTotalSearchClose;
    this.tvTotalSearchEventTopMore = tvTotalSearchEventTopMore;
    this.tvTotalSearchInsuranceTopMore = tvTotalSearchInsuranceTopMore;
    this.tvTotalSearchLinkTopMore = tvTotalSearchLinkTopMore;
    this.tvTotalSearchPostTopMore = tvTotalSearchPostTopMore;
    this.tvTotalSearchRentalTopMore = tvTotalSearchRentalTopMore;
    this.tvTotalSearchShoppingTopMore = tvTotalSearchShoppingTopMore;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. Without a parent the inflater has nothing to
   * build layout params from, so the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static TotalSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams. Attaching is
    // always false here because inflate with attach set to true returns the parent instead of the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.total_search_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a view is missing the root is already attached to the parent
    // when the NullPointerException propagates.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout, provided it is a LinearLayout with all
   * forty ids among its descendants.
   */
  @NonNull
  public static TotalSearchLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Success returns from inside the labelled block. Control only reaches the code after the
    // block through a break, which means a lookup failed.
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the id that failed.
      // For example, if linear_event_container is missing, the seven lookups before it succeed, id
      // holds R.id.linear_event_container when the break happens, and the message names that
      // entry.
      id = R.id.edit_total_search_key;
      // findChildViewById searches the root's descendants and returns null when nothing matches.
      // Its generic result is cast to the declared type at this assignment, so a view with the
      // right id but another type throws ClassCastException here instead of taking the missing-id
      // path.
      EditText editTotalSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (editTotalSearchKey == null) {
        break missingId;
      }

      id = R.id.linear_bottom_event_more_base;
      LinearLayout linearBottomEventMoreBase = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomEventMoreBase == null) {
        break missingId;
      }

      id = R.id.linear_bottom_insurance_more_base;
      LinearLayout linearBottomInsuranceMoreBase = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomInsuranceMoreBase == null) {
        break missingId;
      }

      id = R.id.linear_bottom_link_more_base;
      LinearLayout linearBottomLinkMoreBase = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomLinkMoreBase == null) {
        break missingId;
      }

      id = R.id.linear_bottom_post_more_base;
      LinearLayout linearBottomPostMoreBase = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomPostMoreBase == null) {
        break missingId;
      }

      id = R.id.linear_bottom_rental_more_base;
      LinearLayout linearBottomRentalMoreBase = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomRentalMoreBase == null) {
        break missingId;
      }

      id = R.id.linear_bottom_shopping_more_base;
      LinearLayout linearBottomShoppingMoreBase = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomShoppingMoreBase == null) {
        break missingId;
      }

      // Container and list-base lookups alternate per category. Moving one of them changes which
      // missing id is reported first, but not whether bind succeeds.
      id = R.id.linear_event_container;
      LinearLayout linearEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearEventContainer == null) {
        break missingId;
      }

      id = R.id.linear_event_list_base;
      LinearLayout linearEventListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearEventListBase == null) {
        break missingId;
      }

      id = R.id.linear_insurance_container;
      LinearLayout linearInsuranceContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearInsuranceContainer == null) {
        break missingId;
      }

      id = R.id.linear_insurance_list_base;
      LinearLayout linearInsuranceListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearInsuranceListBase == null) {
        break missingId;
      }

      id = R.id.linear_link_container;
      LinearLayout linearLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLinkContainer == null) {
        break missingId;
      }

      id = R.id.linear_link_list_base;
      LinearLayout linearLinkListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearLinkListBase == null) {
        break missingId;
      }

      id = R.id.linear_post_container;
      LinearLayout linearPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearPostContainer == null) {
        break missingId;
      }

      id = R.id.linear_post_list_base;
      LinearLayout linearPostListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearPostListBase == null) {
        break missingId;
      }

      id = R.id.linear_rental_container;
      LinearLayout linearRentalContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearRentalContainer == null) {
        break missingId;
      }

      id = R.id.linear_rental_list_base;
      LinearLayout linearRentalListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearRentalListBase == null) {
        break missingId;
      }

      // The empty-result layout is looked up between the rental and shopping pairs, following the
      // order of the field list, not any layout order.
      id = R.id.linear_search_result_empty;
      LinearLayout linearSearchResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchResultEmpty == null) {
        break missingId;
      }

      id = R.id.linear_shopping_container;
      LinearLayout linearShoppingContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingContainer == null) {
        break missingId;
      }

      id = R.id.linear_shopping_list_base;
      LinearLayout linearShoppingListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearShoppingListBase == null) {
        break missingId;
      }

      // TextView lookups begin here. The same null check and break apply to each one.
      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_event_list_more;
      TextView tvEventListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvEventListMore == null) {
        break missingId;
      }

      id = R.id.tv_insurance_list_more;
      TextView tvInsuranceListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceListMore == null) {
        break missingId;
      }

      id = R.id.tv_link_list_more;
      TextView tvLinkListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkListMore == null) {
        break missingId;
      }

      id = R.id.tv_post_list_more;
      TextView tvPostListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPostListMore == null) {
        break missingId;
      }

      id = R.id.tv_rental_list_more;
      TextView tvRentalListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalListMore == null) {
        break missingId;
      }

      id = R.id.tv_shopping_list_more;
      TextView tvShoppingListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingListMore == null) {
        break missingId;
      }

      id = R.id.tv_title_event;
      TextView tvTitleEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEvent == null) {
        break missingId;
      }

      id = R.id.tv_title_insurance;
      TextView tvTitleInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInsurance == null) {
        break missingId;
      }

      id = R.id.tv_title_link;
      TextView tvTitleLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLink == null) {
        break missingId;
      }

      id = R.id.tv_title_post;
      TextView tvTitlePost = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePost == null) {
        break missingId;
      }

      id = R.id.tv_title_rental;
      TextView tvTitleRental = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRental == null) {
        break missingId;
      }

      id = R.id.tv_title_shopping;
      TextView tvTitleShopping = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShopping == null) {
        break missingId;
      }

      // The close text is looked up before the six top-more texts, again in field order.
      id = R.id.tv_total_search_close;
      TextView tvTotalSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSearchClose == null) {
        break missingId;
      }

      id = R.id.tv_total_search_event_top_more;
      TextView tvTotalSearchEventTopMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSearchEventTopMore == null) {
        break missingId;
      }

      id = R.id.tv_total_search_insurance_top_more;
      TextView tvTotalSearchInsuranceTopMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSearchInsuranceTopMore == null) {
        break missingId;
      }

      id = R.id.tv_total_search_link_top_more;
      TextView tvTotalSearchLinkTopMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSearchLinkTopMore == null) {
        break missingId;
      }

      id = R.id.tv_total_search_post_top_more;
      TextView tvTotalSearchPostTopMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSearchPostTopMore == null) {
        break missingId;
      }

      id = R.id.tv_total_search_rental_top_more;
      TextView tvTotalSearchRentalTopMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSearchRentalTopMore == null) {
        break missingId;
      }

      // Last lookup; once it passes, all forty children are known to be non-null.
      id = R.id.tv_total_search_shopping_top_more;
      TextView tvTotalSearchShoppingTopMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSearchShoppingTopMore == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every child is found. A root of another
      // type therefore fails with ClassCastException, not with the missing-view message.
      return new TotalSearchLayoutBinding((LinearLayout) rootView, editTotalSearchKey,
          linearBottomEventMoreBase, linearBottomInsuranceMoreBase, linearBottomLinkMoreBase,
          linearBottomPostMoreBase, linearBottomRentalMoreBase, linearBottomShoppingMoreBase,
          linearEventContainer, linearEventListBase, linearInsuranceContainer,
          linearInsuranceListBase, linearLinkContainer, linearLinkListBase, linearPostContainer,
          linearPostListBase, linearRentalContainer, linearRentalListBase, linearSearchResultEmpty,
          linearShoppingContainer, linearShoppingListBase, tvEmptyMessage, tvEventListMore,
          tvInsuranceListMore, tvLinkListMore, tvPostListMore, tvRentalListMore, tvShoppingListMore,
          tvTitleEvent, tvTitleInsurance, tvTitleLink, tvTitlePost, tvTitleRental, tvTitleShopping,
          tvTotalSearchClose, tvTotalSearchEventTopMore, tvTotalSearchInsuranceTopMore,
          tvTotalSearchLinkTopMore, tvTotalSearchPostTopMore, tvTotalSearchRentalTopMore,
          tvTotalSearchShoppingTopMore);
    }
    // getResourceName turns the failing id into its full resource name, in the form
    // package:type/entry, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it. A missing view
    // surfaces at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
