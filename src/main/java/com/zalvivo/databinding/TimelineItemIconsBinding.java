/*
 * Binds the timeline_item_icons layout, rooted in a LinearLayout, to its interest, reply and
 * snapshot count TextViews. Both inflate overloads end in bind, which finds each child by id in
 * field order. It then either builds the binding or throws a NullPointerException naming the first
 * id not found.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemIconsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtInterestCount;

  @NonNull
  public final TextView txtReplyCount;

  @NonNull
  public final TextView txtSnapshotCount;

  private TimelineItemIconsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtInterestCount, @NonNull TextView txtReplyCount,
      @NonNull TextView txtSnapshotCount) {
    this.rootView = rootView;
    this.txtInterestCount = txtInterestCount;
    this.txtReplyCount = txtReplyCount;
    this.txtSnapshotCount = txtSnapshotCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so inflate returns the layout root rather than parent,
    // and parent only supplies layout params. The addView below does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_item_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemIconsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txt_interest_count;
      TextView txtInterestCount = ViewBindings.findChildViewById(rootView, id);
      if (txtInterestCount == null) {
        // Example: if txt_interest_count is found but txt_reply_count is not, id is left at
        // R.id.txt_reply_count and the snapshot lookup is skipped.
        break missingId;
      }

      id = R.id.txt_reply_count;
      TextView txtReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtReplyCount == null) {
        break missingId;
      }

      id = R.id.txt_snapshot_count;
      TextView txtSnapshotCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSnapshotCount == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new TimelineItemIconsBinding((LinearLayout) rootView, txtInterestCount, txtReplyCount,
          txtSnapshotCount);
    }
    // Turns the int id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
