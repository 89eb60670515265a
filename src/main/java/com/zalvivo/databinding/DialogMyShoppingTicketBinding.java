/*
 * Binds the shopping ticket dialog layout: a close image, a title text, the LinearLayout root
 * again as llRoot, and a nested binding for an included list layout. bind finds the close image,
 * then binds the listview subtree through that nested binding's own bind. It then takes the root
 * as llRoot and finally finds the title. Any failure throws, and inflate only builds the tree
 * before deferring to bind.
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

public final class DialogMyShoppingTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * This is a nested binding rather than a plain view, because the listview id marks a subtree
   * whose children CommonListviewPullToRefresh3Binding resolves.
   */
  @NonNull
  public final CommonListviewPullToRefresh3Binding listview;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvPopupTitle;

  private DialogMyShoppingTicketBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull CommonListviewPullToRefresh3Binding listview,
      @NonNull LinearLayout llRoot, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.listview = listview;
    this.llRoot = llRoot;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyShoppingTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyShoppingTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always sees the lone root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_my_shopping_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyShoppingTicketBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.listview;
      // Looked up as a plain View because only its subtree is needed, not a specific widget type.
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // A child missing inside the subtree throws from this nested call, so that message names the
      // nested id rather than listview.
      CommonListviewPullToRefresh3Binding binding_listview = CommonListviewPullToRefresh3Binding.bind(listview);

      // This cast runs before the title lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when tv_popup_title is also missing.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      return new DialogMyShoppingTicketBinding((LinearLayout) rootView, btnClose, binding_listview,
          llRoot, tvPopupTitle);
    }
    // id holds the last lookup tried. For example, a missing title gives a message naming
    // tv_popup_title, after btn_close and listview were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
