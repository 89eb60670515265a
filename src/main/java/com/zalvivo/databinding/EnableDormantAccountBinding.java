/*
 * Gives typed access to the five child views of the enable_dormant_account layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind finds each child by id
 * in a fixed order, then either constructs the binding or throws, naming the first id it could not
 * find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class EnableDormantAccountBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final Button btnEnableDormantAccount;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  private EnableDormantAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaInput, @NonNull Button btnEnableDormantAccount,
      @NonNull LinearLayout topLayout, @NonNull TextView tvDesc1, @NonNull TextView tvDesc2) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnEnableDormantAccount = btnEnableDormantAccount;
    this.topLayout = topLayout;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnableDormantAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnableDormantAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout root, which bind casts; parent only supplies
    // layout parameters here.
    View root = inflater.inflate(R.layout.enable_dormant_account, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnableDormantAccountBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after the block. id is assigned before each lookup, so it
    // names the missing view. For example, a tree lacking tv_desc1 fails with that id, and
    // tv_desc2 is never checked.
    missingId: {
      id = R.id.area_input;
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_enable_dormant_account;
      Button btnEnableDormantAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableDormantAccount == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new EnableDormantAccountBinding((RelativeLayout) rootView, areaInput,
          btnEnableDormantAccount, topLayout, tvDesc1, tvDesc2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
