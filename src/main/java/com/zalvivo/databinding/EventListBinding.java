/*
 * Binds the event_list layout, whose only named child is an included layout. That child is exposed
 * as its own nested binding rather than a raw view. bind finds the child by id and hands it to the
 * nested binding's bind.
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

public final class EventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included layout's views are reached through this nested binding's own fields.
   */
  @NonNull
  public final CommonListviewPullToRefresh3Binding listview;

  private EventListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonListviewPullToRefresh3Binding listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListBinding bind(@NonNull View rootView) {
    int id;
    // Only the include's root view is looked up here; if it is absent, the block exits to the
    // throw below.
    missingId: {
      id = R.id.listview;
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // Any exception the nested bind throws for its own missing views propagates out unchanged.
      CommonListviewPullToRefresh3Binding binding_listview = CommonListviewPullToRefresh3Binding.bind(listview);

      return new EventListBinding((LinearLayout) rootView, binding_listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
