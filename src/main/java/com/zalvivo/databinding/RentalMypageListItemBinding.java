/*
 * Holds typed references to the views of one list item layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the hierarchy and passes it to bind. bind finds
 * each required child by id, also wraps the included block in its own RentalListItemBinding, and
 * only then calls the private constructor. Fields are final once built. The first view that cannot
 * be found stops construction with a NullPointerException naming that view's id.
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
import com.zalvivo.renewal.widget.AutoScrollViewPager;

/**
 * A view binding class for the layout file 'rental_mypage_list_item.xml'.
 */
public final class RentalMypageListItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the passed view to
   * LinearLayout, so the layout must have a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDivLine;

  @NonNull
  public final ImageView imgRentalMyPageStateIcon;

  /**
   * A binding for the nested included layout rather than a raw view, giving typed access to that
   * block's own children.
   */
  @NonNull
  public final RentalListItemBinding incRentalBase;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout linearRentalBaseLayout;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final LinearLayout llRentalMyPageListAllDel;

  @NonNull
  public final LinearLayout llRentalMyPageStateBase;

  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvRentalMyPageUserName;

  @NonNull
  public final TextView tvRentalMypageStateGuideText;

  @NonNull
  public final TextView tvRentalTxtMyPageStateText;

  /**
   * Called only from bind, and only after every lookup there has returned non-null.
   */
  private RentalMypageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDivLine, @NonNull ImageView imgRentalMyPageStateIcon,
      @NonNull RentalListItemBinding incRentalBase, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout linearRentalBaseLayout, @NonNull LinearLayout llAppBannerBase,
      @NonNull LinearLayout llRentalMyPageListAllDel,
      @NonNull LinearLayout llRentalMyPageStateBase,
      @NonNull AutoScrollViewPager pagerAppBannerContent, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvRentalMyPageUserName, @NonNull TextView tvRentalMypageStateGuideText,
      @NonNull TextView tvRentalTxtMyPageStateText) {
    this.rootView = rootView;
    this.imgDivLine = imgDivLine;
    this.imgRentalMyPageStateIcon = imgRentalMyPageStateIcon;
    this.incRentalBase = incRentalBase;
    this.linearEmptyView = linearEmptyView;
    this.linearRentalBaseLayout = linearRentalBaseLayout;
    this.llAppBannerBase = llAppBannerBase;
    this.llRentalMyPageListAllDel = llRentalMyPageListAllDel;
    this.llRentalMyPageStateBase = llRentalMyPageStateBase;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvRentalMyPageUserName = tvRentalMyPageUserName;
    this.tvRentalMypageStateGuideText = tvRentalMypageStateGuideText;
    this.tvRentalTxtMyPageStateText = tvRentalTxtMyPageStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to resolve against;
   * use the three-argument form when the view goes inside a list or another parent.
   */
  @NonNull
  public static RentalMypageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentalMypageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent supply layout params for the root, and attaching
    // is done separately below; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.rental_mypage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentalMypageListItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Any lookup that returns null leaves the labeled block and skips construction. The lookups
    // run in a fixed order, so if both the state icon and the empty view are missing, only
    // img_rental_my_page_state_icon is reported.
    missingId: {
      id = R.id.img_div_line;
      ImageView imgDivLine = ViewBindings.findChildViewById(rootView, id);
      if (imgDivLine == null) {
        break missingId;
      }

      id = R.id.img_rental_my_page_state_icon;
      ImageView imgRentalMyPageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRentalMyPageStateIcon == null) {
        break missingId;
      }

      id = R.id.inc_rental_base;
      // Found as a plain View because it is then handed to RentalListItemBinding.bind, which
      // resolves the children inside the include; an exception from that call surfaces before the
      // remaining lookups run.
      View incRentalBase = ViewBindings.findChildViewById(rootView, id);
      if (incRentalBase == null) {
        break missingId;
      }
      RentalListItemBinding binding_incRentalBase = RentalListItemBinding.bind(incRentalBase);

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.linear_rental_base_layout;
      LinearLayout linearRentalBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearRentalBaseLayout == null) {
        break missingId;
      }

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      id = R.id.ll_rental_my_page_list_all_del;
      LinearLayout llRentalMyPageListAllDel = ViewBindings.findChildViewById(rootView, id);
      if (llRentalMyPageListAllDel == null) {
        break missingId;
      }

      id = R.id.ll_rental_my_page_state_base;
      LinearLayout llRentalMyPageStateBase = ViewBindings.findChildViewById(rootView, id);
      if (llRentalMyPageStateBase == null) {
        break missingId;
      }

      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_rental_my_page_user_name;
      TextView tvRentalMyPageUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalMyPageUserName == null) {
        break missingId;
      }

      id = R.id.tv_rental_mypage_state_guide_text;
      TextView tvRentalMypageStateGuideText = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalMypageStateGuideText == null) {
        break missingId;
      }

      id = R.id.tv_rental_txt_my_page_state_text;
      TextView tvRentalTxtMyPageStateText = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalTxtMyPageStateText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new RentalMypageListItemBinding((LinearLayout) rootView, imgDivLine,
          imgRentalMyPageStateIcon, binding_incRentalBase, linearEmptyView, linearRentalBaseLayout,
          llAppBannerBase, llRentalMyPageListAllDel, llRentalMyPageStateBase, pagerAppBannerContent,
          tvEmptyMessage, tvRentalMyPageUserName, tvRentalMypageStateGuideText,
          tvRentalTxtMyPageStateText);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
