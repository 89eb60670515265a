/*
 * Binds the share popup layout, holding its two close controls, the root LinearLayout and six text
 * views, one for each share target. The inflate overloads create the tree and route it through
 * bind, which checks each child ID in declaration order and builds the holder only when all of
 * them resolve. The first unresolved ID stops the lookups and is reported in a
 * NullPointerException. Callers reach the top view through getRoot or through
 * llShoppingRequestDetailShareRoot, which bind sets to that same object.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CeventShoppingSharePopupBinding implements ViewBinding {
  /**
   * The object getRoot returns; bind also stores it as llShoppingRequestDetailShareRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout, not a button type, so the view under this ID must be a
   * LinearLayout for bind to succeed.
   */
  @NonNull
  public final LinearLayout btnShoppingRequestDetailShareCloseBottom;

  /**
   * Declared as an ImageButton; a view of another class under this ID makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ImageButton btnShoppingRequestDetailShareCloseTop;

  /**
   * Filled from the root cast, so it always equals getRoot() instead of being a nested child.
   */
  @NonNull
  public final LinearLayout llShoppingRequestDetailShareRoot;

  @NonNull
  public final TextView txtShoppingRequestDetailShareFacebook;

  @NonNull
  public final TextView txtShoppingRequestDetailShareInstagram;

  @NonNull
  public final TextView txtShoppingRequestDetailShareKakao;

  @NonNull
  public final TextView txtShoppingRequestDetailShareKakaoStory;

  @NonNull
  public final TextView txtShoppingRequestDetailShareNaver;

  @NonNull
  public final TextView txtShoppingRequestDetailShareTwitter;

  /**
   * Private and reached only from bind once all eight ID lookups have returned views.
   */
  private CeventShoppingSharePopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnShoppingRequestDetailShareCloseBottom,
      @NonNull ImageButton btnShoppingRequestDetailShareCloseTop,
      @NonNull LinearLayout llShoppingRequestDetailShareRoot,
      @NonNull TextView txtShoppingRequestDetailShareFacebook,
      @NonNull TextView txtShoppingRequestDetailShareInstagram,
      @NonNull TextView txtShoppingRequestDetailShareKakao,
      @NonNull TextView txtShoppingRequestDetailShareKakaoStory,
      @NonNull TextView txtShoppingRequestDetailShareNaver,
      @NonNull TextView txtShoppingRequestDetailShareTwitter) {
    this.rootView = rootView;
    this.btnShoppingRequestDetailShareCloseBottom = btnShoppingRequestDetailShareCloseBottom;
    this.btnShoppingRequestDetailShareCloseTop = btnShoppingRequestDetailShareCloseTop;
    this.llShoppingRequestDetailShareRoot = llShoppingRequestDetailShareRoot;
    this.txtShoppingRequestDetailShareFacebook = txtShoppingRequestDetailShareFacebook;
    this.txtShoppingRequestDetailShareInstagram = txtShoppingRequestDetailShareInstagram;
    this.txtShoppingRequestDetailShareKakao = txtShoppingRequestDetailShareKakao;
    this.txtShoppingRequestDetailShareKakaoStory = txtShoppingRequestDetailShareKakaoStory;
    this.txtShoppingRequestDetailShareNaver = txtShoppingRequestDetailShareNaver;
    this.txtShoppingRequestDetailShareTwitter = txtShoppingRequestDetailShareTwitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CeventShoppingSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CeventShoppingSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result; parent, if given, only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.cevent_shopping_share_popup, parent, false);
    // Attaching here calls parent.addView, so a true flag with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CeventShoppingSharePopupBinding bind(@NonNull View rootView) {
    // Holds the current ID before each lookup, so a break leaves the unresolved ID here for the
    // error message.
    int id;
    // The labeled block lets any null lookup jump straight past the return to the throw below.
    missingId: {
      id = R.id.btn_shopping_request_detail_share_close_bottom;
      LinearLayout btnShoppingRequestDetailShareCloseBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingRequestDetailShareCloseBottom == null) {
        break missingId;
      }

      id = R.id.btn_shopping_request_detail_share_close_top;
      ImageButton btnShoppingRequestDetailShareCloseTop = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingRequestDetailShareCloseTop == null) {
        break missingId;
      }

      // A cast of the root, not a lookup; it runs only if both close controls were found, and
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llShoppingRequestDetailShareRoot = (LinearLayout) rootView;

      id = R.id.txt_shopping_request_detail_share_facebook;
      TextView txtShoppingRequestDetailShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRequestDetailShareFacebook == null) {
        break missingId;
      }

      id = R.id.txt_shopping_request_detail_share_instagram;
      TextView txtShoppingRequestDetailShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRequestDetailShareInstagram == null) {
        break missingId;
      }

      id = R.id.txt_shopping_request_detail_share_kakao;
      TextView txtShoppingRequestDetailShareKakao = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRequestDetailShareKakao == null) {
        break missingId;
      }

      id = R.id.txt_shopping_request_detail_share_kakao_story;
      TextView txtShoppingRequestDetailShareKakaoStory = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRequestDetailShareKakaoStory == null) {
        break missingId;
      }

      id = R.id.txt_shopping_request_detail_share_naver;
      TextView txtShoppingRequestDetailShareNaver = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRequestDetailShareNaver == null) {
        break missingId;
      }

      id = R.id.txt_shopping_request_detail_share_twitter;
      TextView txtShoppingRequestDetailShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingRequestDetailShareTwitter == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no field of the new holder is
      // null.
      return new CeventShoppingSharePopupBinding((LinearLayout) rootView,
          btnShoppingRequestDetailShareCloseBottom, btnShoppingRequestDetailShareCloseTop,
          llShoppingRequestDetailShareRoot, txtShoppingRequestDetailShareFacebook,
          txtShoppingRequestDetailShareInstagram, txtShoppingRequestDetailShareKakao,
          txtShoppingRequestDetailShareKakaoStory, txtShoppingRequestDetailShareNaver,
          txtShoppingRequestDetailShareTwitter);
    }
    // e.g. if the first six lookups succeed but txt_shopping_request_detail_share_naver is absent,
    // id holds that ID and the message names it; the later twitter ID is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
