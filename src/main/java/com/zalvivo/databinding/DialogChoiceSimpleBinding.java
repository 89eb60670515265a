/*
 * Binds the dialog_choice_simple layout: a LinearLayout root whose only required child, listview,
 * is bound in turn by CommonListviewBinding.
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

public final class DialogChoiceSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding for the listview child rather than the child View itself.
   */
  @NonNull
  public final CommonListviewBinding listview;

  private DialogChoiceSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull CommonListviewBinding listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the new root; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_choice_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceSimpleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.listview;
      // Only the listview child is required, so this one lookup decides whether bind returns or
      // throws.
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // Any exception from the nested bind passes through here uncaught.
      CommonListviewBinding binding_listview = CommonListviewBinding.bind(listview);

      return new DialogChoiceSimpleBinding((LinearLayout) rootView, binding_listview);
    }
    // Reached only when listview is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
