/*
 * Wraps the my_page_view_empty layout so its LinearLayout root and five required child views are
 * reached through final fields. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each child by id in a fixed order and creates the binding only when all are found;
 * otherwise it throws, so no instance ever has a missing view.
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

public final class MyPageViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgMyPageStateIcon;

  @NonNull
  public final LinearLayout linearMyPageStateBase;

  @NonNull
  public final TextView myPageUserName;

  @NonNull
  public final TextView txtMyPageEmptyMessage;

  @NonNull
  public final TextView txtMyPageStateText;

  private MyPageViewEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgMyPageStateIcon, @NonNull LinearLayout linearMyPageStateBase,
      @NonNull TextView myPageUserName, @NonNull TextView txtMyPageEmptyMessage,
      @NonNull TextView txtMyPageStateText) {
    this.rootView = rootView;
    this.imgMyPageStateIcon = imgMyPageStateIcon;
    this.linearMyPageStateBase = linearMyPageStateBase;
    this.myPageUserName = myPageUserName;
    this.txtMyPageEmptyMessage = txtMyPageEmptyMessage;
    this.txtMyPageStateText = txtMyPageStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPageViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPageViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.my_page_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPageViewEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before each lookup, so a break leaves it naming the first view not found: if
    // txt_my_page_empty_message and txt_my_page_state_text are both absent, only the former is
    // reported.
    missingId: {
      id = R.id.img_my_page_state_icon;
      ImageView imgMyPageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgMyPageStateIcon == null) {
        break missingId;
      }

      id = R.id.linear_my_page_state_base;
      LinearLayout linearMyPageStateBase = ViewBindings.findChildViewById(rootView, id);
      if (linearMyPageStateBase == null) {
        break missingId;
      }

      id = R.id.my_page_user_name;
      TextView myPageUserName = ViewBindings.findChildViewById(rootView, id);
      if (myPageUserName == null) {
        break missingId;
      }

      id = R.id.txt_my_page_empty_message;
      TextView txtMyPageEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageEmptyMessage == null) {
        break missingId;
      }

      id = R.id.txt_my_page_state_text;
      TextView txtMyPageStateText = ViewBindings.findChildViewById(rootView, id);
      if (txtMyPageStateText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, else a ClassCastException is thrown.
      return new MyPageViewEmptyBinding((LinearLayout) rootView, imgMyPageStateIcon,
          linearMyPageStateBase, myPageUserName, txtMyPageEmptyMessage, txtMyPageStateText);
    }
    // getResourceName turns the numeric id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
