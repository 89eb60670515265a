/*
 * Binds the auth_zip_search layout and exposes its Button and EditText as typed fields over a
 * LinearLayout root. inflate creates the view tree and hands it to bind. bind looks up each
 * required child in turn and either builds the binding or throws naming the first id it could not
 * find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class AuthZipSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etxtSearch;

  private AuthZipSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etxtSearch) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etxtSearch = etxtSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthZipSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthZipSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, which is the view bind has to search. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.auth_zip_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthZipSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // Reached only when btn_search was found. If both views are missing, the exception names
      // btn_search, because the first failed lookup leaves the block at once.
      id = R.id.etxt_search;
      EditText etxtSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtSearch == null) {
        break missingId;
      }

      return new AuthZipSearchBinding((LinearLayout) rootView, btnSearch, etxtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
