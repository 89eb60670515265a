/*
 * Gives typed access to the sonography_share_manage layout: a RelativeLayout root with an input
 * area, an invite button and a list subtree. bind finds each child by ID in order and fails on the
 * first one absent. It wraps the list view in its own CommonListview2Binding, so the list's inner
 * views are reached through the list field.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class SonographyShareManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final CommonListview2Binding list;

  private SonographyShareManageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaInput, @NonNull Button btnInvite,
      @NonNull CommonListview2Binding list) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnInvite = btnInvite;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyShareManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyShareManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView so bind always
    // receives the layout root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.sonography_share_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyShareManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.area_input;
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      // This is a platform ID, so if the list is absent the message carries a resource name from
      // the android package, not the app's.
      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Only the list view's presence is checked in this method; its own children are left to
      // CommonListview2Binding.bind.
      CommonListview2Binding binding_list = CommonListview2Binding.bind(list);

      return new SonographyShareManageBinding((RelativeLayout) rootView, areaInput, btnInvite,
          binding_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
