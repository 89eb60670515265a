/*
 * Binds customer_comment_list_fragment, a LinearLayout root with one child container,
 * linearCustomerCommentListBase. Both inflate overloads reach bind, which throws if that child is
 * missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CustomerCommentListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearCustomerCommentListBase;

  /**
   * Private; bind calls it only once its single lookup has succeeded.
   */
  private CustomerCommentListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearCustomerCommentListBase) {
    this.rootView = rootView;
    this.linearCustomerCommentListBase = linearCustomerCommentListBase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCommentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCommentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout root rather than parent reaches bind.
    View root = inflater.inflate(R.layout.customer_comment_list_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCommentListFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw below can read which id failed. Here
    // the only value it can hold is R.id.linear_customer_comment_list_base.
    int id;
    missingId: {
      id = R.id.linear_customer_comment_list_base;
      LinearLayout linearCustomerCommentListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomerCommentListBase == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CustomerCommentListFragmentBinding((LinearLayout) rootView,
          linearCustomerCommentListBase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
