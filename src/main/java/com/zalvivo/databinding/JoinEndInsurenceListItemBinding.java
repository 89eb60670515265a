/*
 * Inflates or binds the join_end_insurence_list_item layout, holding its LinearLayout root and
 * seven required descendants: a Button, a FrameLayout, two ImageViews, a nested LinearLayout, a
 * TextView and a WebView. Each inflate call builds a fresh view tree and a new binding for it, so
 * building several items gives one binding per inflate. bind can also wrap a tree already inflated
 * from this layout. Children are looked up in the order the constructor takes them, and
 * construction stops with an exception at the first missing ID.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class JoinEndInsurenceListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnJoinEndInsuranceApply;

  public final FrameLayout frameJoinEndInsuranceListItemGroup;

  public final ImageView imgJoinEndInsuranceGroupImage;

  public final ImageView imgJoinEndInsuranceGroupState;

  public final LinearLayout linearJoinEndInsuranceListItemChild;

  public final TextView txtJoinEndInsuranceGroupState;

  /**
   * Created with the rest of the tree during inflation, so each inflated item carries its own
   * WebView instance.
   */
  public final WebView webviewJoinEndInsuranceListContent;

  /**
   * Private so the only way in is bind, which supplies the seven children only after each has been
   * found.
   */
  private JoinEndInsurenceListItemBinding(LinearLayout rootView, Button btnJoinEndInsuranceApply,
      FrameLayout frameJoinEndInsuranceListItemGroup, ImageView imgJoinEndInsuranceGroupImage,
      ImageView imgJoinEndInsuranceGroupState, LinearLayout linearJoinEndInsuranceListItemChild,
      TextView txtJoinEndInsuranceGroupState, WebView webviewJoinEndInsuranceListContent) {
    this.rootView = rootView;
    this.btnJoinEndInsuranceApply = btnJoinEndInsuranceApply;
    this.frameJoinEndInsuranceListItemGroup = frameJoinEndInsuranceListItemGroup;
    this.imgJoinEndInsuranceGroupImage = imgJoinEndInsuranceGroupImage;
    this.imgJoinEndInsuranceGroupState = imgJoinEndInsuranceGroupState;
    this.linearJoinEndInsuranceListItemChild = linearJoinEndInsuranceListItemChild;
    this.txtJoinEndInsuranceGroupState = txtJoinEndInsuranceGroupState;
    this.webviewJoinEndInsuranceListContent = webviewJoinEndInsuranceListContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static JoinEndInsurenceListItemBinding inflate(LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout_ attributes are not resolved until a
    // caller adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  public static JoinEndInsurenceListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With a parent given and attachToParent false, the root gets layout params from that parent
    // but is not added, leaving insertion to the caller.
    View root = inflater.inflate(R.layout.join_end_insurence_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JoinEndInsurenceListItemBinding bind(View rootView) {
    int id;
    // Example: if img_join_end_insurance_group_state is missing, the apply button, the group
    // FrameLayout and the group image are found. id is then set to the state image's ID, the check
    // breaks, and the exception names img_join_end_insurance_group_state.
    missingId: {
      id = R.id.btn_join_end_insurance_apply;
      Button btnJoinEndInsuranceApply = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinEndInsuranceApply == null) {
        break missingId;
      }

      id = R.id.frame_join_end_insurance_list_item_group;
      FrameLayout frameJoinEndInsuranceListItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (frameJoinEndInsuranceListItemGroup == null) {
        break missingId;
      }

      id = R.id.img_join_end_insurance_group_image;
      ImageView imgJoinEndInsuranceGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (imgJoinEndInsuranceGroupImage == null) {
        break missingId;
      }

      id = R.id.img_join_end_insurance_group_state;
      ImageView imgJoinEndInsuranceGroupState = ViewBindings.findChildViewById(rootView, id);
      if (imgJoinEndInsuranceGroupState == null) {
        break missingId;
      }

      id = R.id.linear_join_end_insurance_list_item_child;
      LinearLayout linearJoinEndInsuranceListItemChild = ViewBindings.findChildViewById(rootView, id);
      if (linearJoinEndInsuranceListItemChild == null) {
        break missingId;
      }

      id = R.id.txt_join_end_insurance_group_state;
      TextView txtJoinEndInsuranceGroupState = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinEndInsuranceGroupState == null) {
        break missingId;
      }

      id = R.id.webview_join_end_insurance_list_content;
      WebView webviewJoinEndInsuranceListContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewJoinEndInsuranceListContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new JoinEndInsurenceListItemBinding((LinearLayout) rootView, btnJoinEndInsuranceApply,
          frameJoinEndInsuranceListItemGroup, imgJoinEndInsuranceGroupImage,
          imgJoinEndInsuranceGroupState, linearJoinEndInsuranceListItemChild,
          txtJoinEndInsuranceGroupState, webviewJoinEndInsuranceListContent);
    }
    // The thrown NullPointerException carries the resolved resource name of whichever ID id held
    // when the block broke.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
