/*
 * Binds the post_boardlist layout, a LinearLayout root holding an ExpandableListView and a
 * TextView under the framework list and empty IDs. inflate builds the view tree and passes it to
 * bind. bind resolves both children and wraps them together with the root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PostBoardlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ExpandableListView list;

  /**
   * Not a separate view: bind sets it to the root, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private PostBoardlistBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ExpandableListView list, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBoardlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBoardlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.post_boardlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBoardlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The empty view is checked before the list, so if both are absent the exception names the
      // empty ID.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast happens only after both lookups succeed, so a root of the wrong type shows up as
      // ClassCastException and not as a missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new PostBoardlistBinding((LinearLayout) rootView, empty, list, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
