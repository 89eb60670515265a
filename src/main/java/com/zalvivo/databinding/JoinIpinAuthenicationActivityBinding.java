/*
 * Binds the join_ipin_authenication_activity layout, whose root LinearLayout is exposed twice, as
 * getRoot() and as rootLayout, alongside one WebView looked up by id. Only the web view can be
 * missing; bind then throws a NullPointerException naming web_ipn_authentication.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class JoinIpinAuthenicationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child, so changes made through either reference affect
   * the one root view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView webIpnAuthentication;

  private JoinIpinAuthenicationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull WebView webIpnAuthentication) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.webIpnAuthentication = webIpnAuthentication;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinIpinAuthenicationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinIpinAuthenicationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.join_ipin_authenication_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinIpinAuthenicationActivityBinding bind(@NonNull View rootView) {
    // The root view itself doubles as rootLayout; only the web view is looked up.
    LinearLayout rootLayout = (LinearLayout) rootView;

    // The cast above already fails with ClassCastException before any lookup if the root is not a
    // LinearLayout.
    int id;
    missingId: {
      id = R.id.web_ipn_authentication;
      // A null result leaves id at R.id.web_ipn_authentication, so the message names the web view.
      WebView webIpnAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (webIpnAuthentication == null) {
        break missingId;
      }

      return new JoinIpinAuthenicationActivityBinding((LinearLayout) rootView, rootLayout,
          webIpnAuthentication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
