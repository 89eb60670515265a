/*
 * Holds the views of the kakao_view_popup layout: a LinearLayout root plus eight children found by
 * id. inflate builds the tree and passes it to bind. bind resolves the children in a fixed order
 * and stops at the first one not found, throwing a NullPointerException with that view's resource
 * name. Each instance is filled once in the constructor, and its fields never change afterwards.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class KakaoViewPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLeft;

  @NonNull
  public final Button btRight;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout contentGroup;

  @NonNull
  public final ImageView divide;

  @NonNull
  public final LinearLayout popup;

  @NonNull
  public final LinearLayout popupHeader;

  /**
   * Same object as rootView. It is not looked up by id but taken from the cast in bind, so getRoot
   * and this field always agree.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckedTextView title;

  private KakaoViewPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btLeft,
      @NonNull Button btRight, @NonNull TextView content, @NonNull FrameLayout contentGroup,
      @NonNull ImageView divide, @NonNull LinearLayout popup, @NonNull LinearLayout popupHeader,
      @NonNull LinearLayout root, @NonNull CheckedTextView title) {
    this.rootView = rootView;
    this.btLeft = btLeft;
    this.btRight = btRight;
    this.content = content;
    this.contentGroup = contentGroup;
    this.divide = divide;
    this.popup = popup;
    this.popupHeader = popupHeader;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoViewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KakaoViewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only provides layout parameters. Passing attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.kakao_view_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoViewPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it names the first missing child in
    // search order. With both content and divide absent, the message names content, not divide.
    missingId: {
      id = R.id.bt_left;
      Button btLeft = ViewBindings.findChildViewById(rootView, id);
      if (btLeft == null) {
        break missingId;
      }

      id = R.id.bt_right;
      Button btRight = ViewBindings.findChildViewById(rootView, id);
      if (btRight == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_group;
      FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.divide;
      ImageView divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.popup;
      LinearLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.popup_header;
      LinearLayout popupHeader = ViewBindings.findChildViewById(rootView, id);
      if (popupHeader == null) {
        break missingId;
      }

      // This cast sits between the popup_header and title lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException here even when title is also missing, and
      // the title check never runs.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      CheckedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as root.
      return new KakaoViewPopupBinding((LinearLayout) rootView, btLeft, btRight, content,
          contentGroup, divide, popup, popupHeader, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
