/*
 * Binds the common_listview_setting_list_item layout, a LinearLayout root holding a Button, an
 * ImageView, three nested LinearLayouts and three TextViews. inflate creates the view and hands it
 * to bind, which looks up the eight children by id in a fixed order, mixing framework ids (icon,
 * text1) with app ids. Any absent child stops the lookup and raises NullPointerException naming
 * that id, so a binding either has every field set or is never created.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CommonListviewSettingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSettingLogout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearSettingListContentBase;

  @NonNull
  public final LinearLayout linearSettingListHeaderBase;

  @NonNull
  public final LinearLayout linearSettingLogoutBase;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView txtSettingListHeader;

  @NonNull
  public final TextView txtSettingVersionName;

  private CommonListviewSettingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSettingLogout, @NonNull ImageView icon,
      @NonNull LinearLayout linearSettingListContentBase,
      @NonNull LinearLayout linearSettingListHeaderBase,
      @NonNull LinearLayout linearSettingLogoutBase, @NonNull TextView text1,
      @NonNull TextView txtSettingListHeader, @NonNull TextView txtSettingVersionName) {
    this.rootView = rootView;
    this.btnSettingLogout = btnSettingLogout;
    this.icon = icon;
    this.linearSettingListContentBase = linearSettingListContentBase;
    this.linearSettingListHeaderBase = linearSettingListHeaderBase;
    this.linearSettingLogoutBase = linearSettingLogoutBase;
    this.text1 = text1;
    this.txtSettingListHeader = txtSettingListHeader;
    this.txtSettingVersionName = txtSettingVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListviewSettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListviewSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than parent, which bind needs because it
    // casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.common_listview_setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListviewSettingListItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the missing view for the message
    // below.
    int id;
    // Lookups run in field order and only the first missing view is reported: if both icon and
    // text1 are absent, the message names android.R.id.icon and text1 is never checked.
    missingId: {
      id = R.id.btn_setting_logout;
      Button btnSettingLogout = ViewBindings.findChildViewById(rootView, R.id.btn_setting_logout);
      if (btnSettingLogout == null) {
        break missingId;
      }

      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, android.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linear_setting_list_content_base;
      LinearLayout linearSettingListContentBase = ViewBindings.findChildViewById(rootView, R.id.linear_setting_list_content_base);
      if (linearSettingListContentBase == null) {
        break missingId;
      }

      id = R.id.linear_setting_list_header_base;
      LinearLayout linearSettingListHeaderBase = ViewBindings.findChildViewById(rootView, R.id.linear_setting_list_header_base);
      if (linearSettingListHeaderBase == null) {
        break missingId;
      }

      id = R.id.linear_setting_logout_base;
      LinearLayout linearSettingLogoutBase = ViewBindings.findChildViewById(rootView, R.id.linear_setting_logout_base);
      if (linearSettingLogoutBase == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.txt_setting_list_header;
      TextView txtSettingListHeader = ViewBindings.findChildViewById(rootView, R.id.txt_setting_list_header);
      if (txtSettingListHeader == null) {
        break missingId;
      }

      id = R.id.txt_setting_version_name;
      TextView txtSettingVersionName = ViewBindings.findChildViewById(rootView, R.id.txt_setting_version_name);
      if (txtSettingVersionName == null) {
        break missingId;
      }

      // Reaching this return means all eight lookups succeeded; the root itself must still be a
      // LinearLayout or the cast throws ClassCastException.
      return new CommonListviewSettingListItemBinding((LinearLayout) rootView, btnSettingLogout,
          icon, linearSettingListContentBase, linearSettingListHeaderBase, linearSettingLogoutBase,
          text1, txtSettingListHeader, txtSettingVersionName);
    }
    // getResourceName gives the full package:type/entry form, so a missing
    // txt_setting_version_name is reported with the app package, the id type and that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
