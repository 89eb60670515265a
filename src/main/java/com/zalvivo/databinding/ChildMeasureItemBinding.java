/*
 * Binds the child_measure_item layout, a RelativeLayout root holding six TextViews and a
 * LinearLayout, to a holder with one field per view. Each inflate overload inflates unattached and
 * passes the layout's root to bind. bind finds the seven children by id in declaration order and,
 * if any is absent, throws naming the first missing one.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the {@code child_measure_item.xml} layout.
 */
public final class ChildMeasureItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView headsize;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView info;

  /**
   * measures is the only LinearLayout child; the other six are TextViews.
   */
  @NonNull
  public final LinearLayout measures;

  @NonNull
  public final TextView weight;

  private ChildMeasureItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView comment,
      @NonNull TextView date, @NonNull TextView headsize, @NonNull TextView height,
      @NonNull TextView info, @NonNull LinearLayout measures, @NonNull TextView weight) {
    this.rootView = rootView;
    this.comment = comment;
    this.date = date;
    this.headsize = headsize;
    this.height = height;
    this.info = info;
    this.measures = measures;
    this.weight = weight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMeasureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout params are not applied. Callers that
    // need those params should use the overload taking a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildMeasureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_measure_item, parent, false);
    // Attaching is done here rather than by the inflater, so that the returned root, not the
    // parent, reaches bind. This needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildMeasureItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups search below rootView only, so ids shared with other layouts, such as date or
      // headsize, match the views of this tree.
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.headsize;
      TextView headsize = ViewBindings.findChildViewById(rootView, id);
      if (headsize == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.measures;
      LinearLayout measures = ViewBindings.findChildViewById(rootView, id);
      if (measures == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the holder keeps references to these views for as long
      // as it lives.
      return new ChildMeasureItemBinding((RelativeLayout) rootView, comment, date, headsize, height,
          info, measures, weight);
    }
    // An id missing from the resources would make getResourceName throw before the message is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
