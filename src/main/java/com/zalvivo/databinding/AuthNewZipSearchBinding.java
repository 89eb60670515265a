/*
 * Wraps the auth_new_zip_search layout, whose root is a LinearLayout, exposing a Button, an
 * EditText, an InteractiveScrollView from com.zalvivo.renewal.widget and an inner LinearLayout.
 * inflate hands the root to bind, which looks up four ids below the root and throws naming the
 * first absent one. The fifth field, llZipSearchRoot, is not looked up: it is the root view
 * itself.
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
import com.zalvivo.renewal.widget.InteractiveScrollView;

public final class AuthNewZipSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etxtSearch;

  /**
   * Typed as the app's own InteractiveScrollView. The lookup returns whatever view has the id, so
   * a view of another class under that id fails with ClassCastException when assigned in bind.
   */
  @NonNull
  public final InteractiveScrollView isvZip;

  @NonNull
  public final LinearLayout llZipBase;

  /**
   * Same object as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout llZipSearchRoot;

  private AuthNewZipSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etxtSearch, @NonNull InteractiveScrollView isvZip,
      @NonNull LinearLayout llZipBase, @NonNull LinearLayout llZipSearchRoot) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etxtSearch = etxtSearch;
    this.isvZip = isvZip;
    this.llZipBase = llZipBase;
    this.llZipSearchRoot = llZipSearchRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthNewZipSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthNewZipSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false with the parent used for layout params only; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.auth_new_zip_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthNewZipSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because each lookup overwrites id first, the exception after the block names whichever of
    // the four ids failed first in this order.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etxt_search;
      EditText etxtSearch = ViewBindings.findChildViewById(rootView, id);
      if (etxtSearch == null) {
        break missingId;
      }

      id = R.id.isv_zip;
      InteractiveScrollView isvZip = ViewBindings.findChildViewById(rootView, id);
      if (isvZip == null) {
        break missingId;
      }

      id = R.id.ll_zip_base;
      LinearLayout llZipBase = ViewBindings.findChildViewById(rootView, id);
      if (llZipBase == null) {
        break missingId;
      }

      // Taken as the root itself rather than searched for, so no missing-id failure can arise for
      // it; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llZipSearchRoot = (LinearLayout) rootView;

      return new AuthNewZipSearchBinding((LinearLayout) rootView, btnSearch, etxtSearch, isvZip,
          llZipBase, llZipSearchRoot);
    }
    // Only reached through a break; the id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
