/*
 * Gives typed access to the sonography_request_share_header layout, which is a single TextView.
 * The inflate overloads build it and pass it to bind. bind checks it for null, casts it, and
 * stores that one object both as the getRoot() result and as the empty field.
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

public final class SonographyRequestShareHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView empty;

  private SonographyRequestShareHeaderBinding(@NonNull TextView rootView, @NonNull TextView empty) {
    this.rootView = rootView;
    this.empty = empty;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyRequestShareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyRequestShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds root's layout params for parent but still
    // returns the layout root. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.sonography_request_share_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyRequestShareHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView empty = (TextView) rootView;

    return new SonographyRequestShareHeaderBinding((TextView) rootView, empty);
  }
}
