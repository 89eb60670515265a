/*
 * Binds the timeline_item_post layout, a LinearLayout root with subject and text TextViews. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and pass it
 * to bind. bind looks up txt_subject, then txt_text, and throws naming the first one missing.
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

public final class TimelineItemPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtSubject;

  @NonNull
  public final TextView txtText;

  private TimelineItemPostBinding(@NonNull LinearLayout rootView, @NonNull TextView txtSubject,
      @NonNull TextView txtText) {
    this.rootView = rootView;
    this.txtSubject = txtSubject;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params taken from parent, while
    // inflate still returns the root rather than the parent. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.timeline_item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txt_subject;
      TextView txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        // If txt_subject is missing, txt_text is never searched, and the message names txt_subject
        // even when both are absent.
        break missingId;
      }

      id = R.id.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new TimelineItemPostBinding((LinearLayout) rootView, txtSubject, txtText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
