/*
 * Gives typed access to the sonography_snapshot_list_entry layout, whose root is the app's
 * CheckableRelativeLayout holding an ImageView and a CheckedTextView. The inflate overloads build
 * it and pass the root to bind, which finds both children by ID and throws on the first one
 * absent.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.util.dialog.CheckableRelativeLayout;

public final class SonographySnapshotListEntryBinding implements ViewBinding {
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final ImageView content;

  @NonNull
  public final CheckedTextView text1;

  private SonographySnapshotListEntryBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull ImageView content, @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.content = content;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographySnapshotListEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographySnapshotListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. addView attaches afterwards, so bind gets the layout
    // root and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sonography_snapshot_list_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographySnapshotListEntryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Both children carry platform IDs, so a missing one is reported under the android package.
      // If both are absent, content is the one reported, since it is looked up before text1.
      id = android.R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = android.R.id.text1;
      CheckedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root must be a CheckableRelativeLayout; any other root type fails this cast.
      return new SonographySnapshotListEntryBinding((CheckableRelativeLayout) rootView, content,
          text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
