/*
 * Binds the community_setting_fragment layout, with a LinearLayout root, four ImageViews, two
 * nested LinearLayouts and a TextView. Inflation goes through the two inflate overloads, which
 * hand the created root to bind. bind resolves all seven child views in a fixed sequence and stops
 * at the first absent one. A NullPointerException then names that id. The private constructor is
 * called only from bind, after every lookup has succeeded. This guarantees that each public field
 * refers to a real view in the inflated tree.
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

public final class CommunitySettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four ImageViews form two pairs, one for card type and one for list type, each a plain
   * image plus a radio image.
   */
  @NonNull
  public final ImageView imgCommunitySetCardType;

  @NonNull
  public final ImageView imgCommunitySetCardTypeRadio;

  @NonNull
  public final ImageView imgCommunitySetListType;

  @NonNull
  public final ImageView imgCommunitySetListTypeRadio;

  /**
   * These two LinearLayouts sit inside the root and are separate from it, since they are located
   * by id rather than taken from rootView.
   */
  @NonNull
  public final LinearLayout llSelectCardType;

  @NonNull
  public final LinearLayout llSelectListType;

  @NonNull
  public final TextView txtSettingListHeader;

  private CommunitySettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCommunitySetCardType,
      @NonNull ImageView imgCommunitySetCardTypeRadio,
      @NonNull ImageView imgCommunitySetListType,
      @NonNull ImageView imgCommunitySetListTypeRadio,
      @NonNull LinearLayout llSelectCardType, @NonNull LinearLayout llSelectListType,
      @NonNull TextView txtSettingListHeader) {
    this.rootView = rootView;
    this.imgCommunitySetCardType = imgCommunitySetCardType;
    this.imgCommunitySetCardTypeRadio = imgCommunitySetCardTypeRadio;
    this.imgCommunitySetListType = imgCommunitySetListType;
    this.imgCommunitySetListTypeRadio = imgCommunitySetListTypeRadio;
    this.llSelectCardType = llSelectCardType;
    this.llSelectListType = llSelectListType;
    this.txtSettingListHeader = txtSettingListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunitySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so its root, not the parent, is what bind receives and casts.
    View root = inflater.inflate(R.layout.community_setting_fragment, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, and it needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunitySettingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The sequence matters for diagnosis. If img_community_set_card_type and
      // txt_setting_list_header were both absent, the message would report only
      // img_community_set_card_type, because the break happens on the first failure.
      ImageView imgCommunitySetCardType = ViewBindings.findChildViewById(rootView, R.id.img_community_set_card_type);
      if (imgCommunitySetCardType == null) {
        id = R.id.img_community_set_card_type;
        break missingId;
      }
      ImageView imgCommunitySetCardTypeRadio = ViewBindings.findChildViewById(rootView, R.id.img_community_set_card_type_radio);
      if (imgCommunitySetCardTypeRadio == null) {
        id = R.id.img_community_set_card_type_radio;
        break missingId;
      }
      ImageView imgCommunitySetListType = ViewBindings.findChildViewById(rootView, R.id.img_community_set_list_type);
      if (imgCommunitySetListType == null) {
        id = R.id.img_community_set_list_type;
        break missingId;
      }
      ImageView imgCommunitySetListTypeRadio = ViewBindings.findChildViewById(rootView, R.id.img_community_set_list_type_radio);
      if (imgCommunitySetListTypeRadio == null) {
        id = R.id.img_community_set_list_type_radio;
        break missingId;
      }
      // The selection layouts are checked after all four images, so a missing image is reported
      // before any missing layout.
      LinearLayout llSelectCardType = ViewBindings.findChildViewById(rootView, R.id.ll_select_card_type);
      if (llSelectCardType == null) {
        id = R.id.ll_select_card_type;
        break missingId;
      }
      LinearLayout llSelectListType = ViewBindings.findChildViewById(rootView, R.id.ll_select_list_type);
      if (llSelectListType == null) {
        id = R.id.ll_select_list_type;
        break missingId;
      }
      // The header TextView is the last lookup, so reaching the constructor means all seven views
      // were found.
      TextView txtSettingListHeader = ViewBindings.findChildViewById(rootView, R.id.txt_setting_list_header);
      if (txtSettingListHeader == null) {
        id = R.id.txt_setting_list_header;
        break missingId;
      }
      // The root cast requires the layout's top element to be a LinearLayout.
      return new CommunitySettingFragmentBinding((LinearLayout) rootView, imgCommunitySetCardType,
          imgCommunitySetCardTypeRadio, imgCommunitySetListType, imgCommunitySetListTypeRadio,
          llSelectCardType, llSelectListType, txtSettingListHeader);
    }
    // The resource name turns the int id into a readable form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
