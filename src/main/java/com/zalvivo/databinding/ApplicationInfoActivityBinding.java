/*
 * Gives typed access to the application_info_activity layout, a LinearLayout root holding one
 * ListView. inflate builds the tree and calls bind, which finds the ListView by id and throws
 * naming that id if it is absent. getRoot returns the LinearLayout.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ApplicationInfoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listApplicationInfoTerms;

  private ApplicationInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listApplicationInfoTerms) {
    this.rootView = rootView;
    this.listApplicationInfoTerms = listApplicationInfoTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the LinearLayout itself comes back. When
    // attachToParent is true, it is added to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.application_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationInfoActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view if it is missing.
    int id;
    missingId: {
      id = R.id.list_application_info_terms;
      // The search covers views below the root, so a root that is itself the ListView would not
      // match this id.
      ListView listApplicationInfoTerms = ViewBindings.findChildViewById(rootView, id);
      if (listApplicationInfoTerms == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout, as this layout's root is.
      return new ApplicationInfoActivityBinding((LinearLayout) rootView, listApplicationInfoTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
