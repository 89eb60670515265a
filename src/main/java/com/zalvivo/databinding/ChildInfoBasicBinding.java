/*
 * Binds the views of the child_info_basic layout: a LinearLayout root holding two EditText fields
 * and a Spinner. Callers either inflate the layout through one of the inflate overloads, which end
 * in bind, or hand an already inflated root straight to bind. bind looks up each child by id and
 * builds the holder only when all three are found.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the {@code child_info_basic.xml} layout.
 */
public final class ChildInfoBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etxtName;

  @NonNull
  public final EditText etxtPrename;

  @NonNull
  public final Spinner sequence;

  private ChildInfoBasicBinding(@NonNull LinearLayout rootView, @NonNull EditText etxtName,
      @NonNull EditText etxtPrename, @NonNull Spinner sequence) {
    this.rootView = rootView;
    this.etxtName = etxtName;
    this.etxtPrename = etxtPrename;
    this.sequence = sequence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildInfoBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildInfoBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from the
    // parent but still return the layout's own root, which bind needs. Attaching happens
    // separately, so the returned view is never the parent itself.
    View root = inflater.inflate(R.layout.child_info_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildInfoBasicBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.etxt_name;
      EditText etxtName = ViewBindings.findChildViewById(rootView, id);
      if (etxtName == null) {
        break missingId;
      }

      id = R.id.etxt_prename;
      EditText etxtPrename = ViewBindings.findChildViewById(rootView, id);
      if (etxtPrename == null) {
        break missingId;
      }

      id = R.id.sequence;
      Spinner sequence = ViewBindings.findChildViewById(rootView, id);
      if (sequence == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type fails here with
      // ClassCastException, even when all three children were found.
      return new ChildInfoBasicBinding((LinearLayout) rootView, etxtName, etxtPrename, sequence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
