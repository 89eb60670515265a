/*
 * Binds the common_listview_item_buttons layout: a LinearLayout root holding two ImageButtons and
 * one Button, found under the framework ids button1, button2 and button3. inflate creates the view
 * and passes it to bind, which looks up each child in turn and fails fast with the id of the first
 * one missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CommonListviewItemButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final Button button3;

  private CommonListviewItemButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull Button button3) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListviewItemButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListviewItemButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_listview_item_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListviewItemButtonsBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path; reaching the
    // return means all three views exist. For example, with button1 and button2 present but
    // button3 absent, id is android.R.id.button3 and the message ends with its resource name.
    missingId: {
      id = android.R.id.button1;
      ImageButton button1 = ViewBindings.findChildViewById(rootView, android.R.id.button1);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      ImageButton button2 = ViewBindings.findChildViewById(rootView, android.R.id.button2);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, android.R.id.button3);
      if (button3 == null) {
        break missingId;
      }

      return new CommonListviewItemButtonsBinding((LinearLayout) rootView, button1, button2,
          button3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
