/*
 * Binds the child_code_list layout, whose RelativeLayout root holds a LinearLayout, a Button and a
 * list view. The list view is wrapped in its own CommonListview2Binding instead of being stored as
 * a plain view. bind looks up the three ids in order and throws a NullPointerException naming the
 * first one that is absent.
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

public final class ChildCodeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottoms;

  @NonNull
  public final Button btnCodeadd;

  /**
   * A nested binding built from the view with the framework list id, so its views are reached
   * through this object.
   */
  @NonNull
  public final CommonListview2Binding list;

  private ChildCodeListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottoms,
      @NonNull Button btnCodeadd, @NonNull CommonListview2Binding list) {
    this.rootView = rootView;
    this.bottoms = bottoms;
    this.btnCodeadd = btnCodeadd;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildCodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildCodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_code_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildCodeListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottoms;
      LinearLayout bottoms = ViewBindings.findChildViewById(rootView, id);
      if (bottoms == null) {
        break missingId;
      }

      id = R.id.btn_codeadd;
      Button btnCodeadd = ViewBindings.findChildViewById(rootView, id);
      if (btnCodeadd == null) {
        break missingId;
      }

      // A framework id rather than one of this app's ids; if it is missing, the message names it
      // as android:id/list.
      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Called only after the list view is known to exist; any exception thrown by this nested
      // bind propagates as is and skips the message built below.
      CommonListview2Binding binding_list = CommonListview2Binding.bind(list);

      return new ChildCodeListBinding((RelativeLayout) rootView, bottoms, btnCodeadd, binding_list);
    }
    // id is the lookup that failed, since control gets here only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
