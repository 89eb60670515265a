/*
 * Wraps the auth_zip_search_entry layout, whose root is itself the TextView. No child lookup is
 * needed, and the rootView and txtZip fields refer to the same view object.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class AuthZipSearchEntryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtZip;

  private AuthZipSearchEntryBinding(@NonNull TextView rootView, @NonNull TextView txtZip) {
    this.rootView = rootView;
    this.txtZip = txtZip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthZipSearchEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthZipSearchEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_zip_search_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthZipSearchEntryBinding bind(@NonNull View rootView) {
    // A null root is rejected before either cast runs, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast straight to TextView, so a layout whose root is another type throws
    // ClassCastException here.
    TextView txtZip = (TextView) rootView;

    return new AuthZipSearchEntryBinding((TextView) rootView, txtZip);
  }
}
