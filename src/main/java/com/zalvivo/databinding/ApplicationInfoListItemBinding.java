/*
 * Gives typed access to the application_info_list_item layout, a LinearLayout root holding one
 * TextView. inflate builds the tree and calls bind, which finds the text view by id and throws
 * naming that id if it is absent. getRoot returns the LinearLayout.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ApplicationInfoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtApplicationInfoListItemTermName;

  private ApplicationInfoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtApplicationInfoListItemTermName) {
    this.rootView = rootView;
    this.txtApplicationInfoListItemTermName = txtApplicationInfoListItemTermName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the inflater returns it rather than parent. With
    // attachToParent true, it is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.application_info_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationInfoListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view if it is missing.
    int id;
    missingId: {
      id = R.id.txt_application_info_list_item_term_name;
      // The search looks below the root only, and the result is cast to TextView on assignment, so
      // a view of another class under this id throws ClassCastException.
      TextView txtApplicationInfoListItemTermName = ViewBindings.findChildViewById(rootView, id);
      if (txtApplicationInfoListItemTermName == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ApplicationInfoListItemBinding((LinearLayout) rootView,
          txtApplicationInfoListItemTermName);
    }
    // Reached only when the lookup above returned null; id still holds that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
