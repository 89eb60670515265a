/*
 * Binds the common_listview_item_internal layout by inflating it straight into a caller-supplied
 * parent and treating that parent as the binding root. bind then looks up a ViewStub, an ImageView
 * and two TextViews by id, using framework ids for the icon and both texts, and throws naming the
 * first id it cannot find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CommonListviewItemInternalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub buttons;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private CommonListviewItemInternalBinding(@NonNull View rootView, @NonNull ViewStub buttons,
      @NonNull ImageView icon, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.icon = icon;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-free overload: the layout is always added to parent, so a parent is
   * required.
   */
  @NonNull
  public static CommonListviewItemInternalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag the inflater attaches the views to parent, which is
    // why bind searches parent rather than a separately inflated view.
    inflater.inflate(R.layout.common_listview_item_internal, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonListviewItemInternalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttons;
      // An inflated ViewStub replaces itself in the hierarchy, so this lookup only finds it while
      // it is still a stub.
      ViewStub buttons = ViewBindings.findChildViewById(rootView, R.id.buttons);
      if (buttons == null) {
        break missingId;
      }

      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, android.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, android.R.id.text2);
      if (text2 == null) {
        break missingId;
      }

      return new CommonListviewItemInternalBinding(rootView, buttons, icon, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
