/*
 * Binds the cinsurance_web_activity layout to typed fields for a FrameLayout and a WebView under a
 * LinearLayout root. The inflate methods expand the layout and call bind. bind requires both
 * children, checking customViewContainer first, and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CinsuranceWebActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout customViewContainer;

  @NonNull
  public final WebView webInsurance;

  private CinsuranceWebActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout customViewContainer, @NonNull WebView webInsurance) {
    this.rootView = rootView;
    this.customViewContainer = customViewContainer;
    this.webInsurance = webInsurance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CinsuranceWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CinsuranceWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply layout params only; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cinsurance_web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CinsuranceWebActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.customViewContainer;
      FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.web_insurance;
      // A view with id web_insurance that is not a WebView throws ClassCastException at this
      // assignment rather than reaching the null check.
      WebView webInsurance = ViewBindings.findChildViewById(rootView, id);
      if (webInsurance == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only once both children have been found.
      return new CinsuranceWebActivityBinding((LinearLayout) rootView, customViewContainer,
          webInsurance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
