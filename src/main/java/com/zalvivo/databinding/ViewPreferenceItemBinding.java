/*
 * Binds a RelativeLayout-rooted row holding a CheckBox and two TextViews. All three are found
 * under platform ids from android.R rather than the app's R. Callers either inflate the row,
 * optionally adding it to a parent, or bind a view that is already inflated; both paths run the
 * same three ordered lookups.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ViewPreferenceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so every instance comes from bind, where all three views have
   * already been checked non-null.
   */
  private ViewPreferenceItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters, and the explicit addView
    // attaches the row only when asked. That step requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_preference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferenceItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its name.
    int id;
    missingId: {
      // Because these ids are the platform's, the layout must declare its children with
      // android:id/ references for the lookups to match.
      id = android.R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a RelativeLayout.
      return new ViewPreferenceItemBinding((RelativeLayout) rootView, checkbox, summary, title);
    }
    // For platform ids the resolved name has the form android:id/summary, so a missing summary is
    // reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
