/*
 * Binds the child_list layout: a RelativeLayout root with an input area, an add Button and a list
 * view. bind resolves the two plain children, then finds the list by id and binds it through
 * CommonListview2Binding, so the returned holder nests that binding rather than a raw view. The
 * inflate overloads feed the inflated root into bind.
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

/**
 * A view binding class for the {@code child_list.xml} layout.
 */
public final class ChildListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final Button btnAdd;

  /**
   * Holds the nested binding made from the list view, not the view itself.
   */
  @NonNull
  public final CommonListview2Binding list;

  private ChildListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout areaInput,
      @NonNull Button btnAdd, @NonNull CommonListview2Binding list) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnAdd = btnAdd;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildListBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.area_input;
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The list carries the platform id android.R.id.list, so a missing list is reported under
      // the android package, as android:id/list.
      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // The nested binding is created before the outer holder, so if it throws, no
      // ChildListBinding is returned.
      CommonListview2Binding binding_list = CommonListview2Binding.bind(list);

      return new ChildListBinding((RelativeLayout) rootView, areaInput, btnAdd, binding_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
