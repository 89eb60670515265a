/*
 * Wraps the post_reply_list layout, a LinearLayout root holding an input area with a send Button,
 * a CommunityReplyEditText and an included pull-to-refresh list. The list is exposed as a nested
 * CommonListviewPullToRefresh2Binding, and the root is exposed again as rootLayout. The inflate
 * overloads lead into bind, which checks the input views first and then the include. It returns
 * the full binding or throws naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.CommunityReplyEditText;

public final class PostReplyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final Button btnSend;

  /**
   * Typed as the app's own CommunityReplyEditText, so the layout must declare that class at
   * etxt_input; a plain EditText there would fail the assignment at runtime.
   */
  @NonNull
  public final CommunityReplyEditText etxtInput;

  /**
   * A nested binding for the included list layout, not a View; its getRoot gives the included root
   * view.
   */
  @NonNull
  public final CommonListviewPullToRefresh2Binding listview;

  @NonNull
  public final LinearLayout rootLayout;

  private PostReplyListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaInput,
      @NonNull Button btnSend, @NonNull CommunityReplyEditText etxtInput,
      @NonNull CommonListviewPullToRefresh2Binding listview, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnSend = btnSend;
    this.etxtInput = etxtInput;
    this.listview = listview;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_reply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostReplyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.area_input;
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etxt_input;
      CommunityReplyEditText etxtInput = ViewBindings.findChildViewById(rootView, id);
      if (etxtInput == null) {
        break missingId;
      }

      id = R.id.listview;
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // The nested bind runs only after the input area, button and text field have been found, and
      // is given the include's root, not this layout's root.
      CommonListviewPullToRefresh2Binding binding_listview = CommonListviewPullToRefresh2Binding.bind(listview);

      // The same object as rootView; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new PostReplyListBinding((LinearLayout) rootView, areaInput, btnSend, etxtInput,
          binding_listview, rootLayout);
    }
    // Only reached through a break, so id names the first absent view in the order area_input,
    // btn_send, etxt_input, listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
