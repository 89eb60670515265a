/*
 * Gives typed access to the auth_authentication_complete_header layout, a LinearLayout root
 * holding a nested LinearLayout and a text view. inflate builds the tree and calls bind. bind
 * finds the two children by id in order, throws naming the first one missing, and otherwise
 * returns an instance whose fields are all non-null.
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

public final class AuthAuthenticationCompleteHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearVerifyCompleteTermAllAgreeBase;

  @NonNull
  public final TextView txtVerifyCompleteTermAllAgree;

  private AuthAuthenticationCompleteHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearVerifyCompleteTermAllAgreeBase,
      @NonNull TextView txtVerifyCompleteTermAllAgree) {
    this.rootView = rootView;
    this.linearVerifyCompleteTermAllAgreeBase = linearVerifyCompleteTermAllAgreeBase;
    this.txtVerifyCompleteTermAllAgree = txtVerifyCompleteTermAllAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthAuthenticationCompleteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthAuthenticationCompleteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the header's own root. addView below does the
    // attaching when asked and requires parent to be non-null then.
    View root = inflater.inflate(R.layout.auth_authentication_complete_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthAuthenticationCompleteHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go in field order: if both views are absent, the message names
      // linear_verify_complete_term_all_agree_base, the first one checked.
      id = R.id.linear_verify_complete_term_all_agree_base;
      LinearLayout linearVerifyCompleteTermAllAgreeBase = ViewBindings.findChildViewById(rootView, id);
      if (linearVerifyCompleteTermAllAgreeBase == null) {
        break missingId;
      }

      id = R.id.txt_verify_complete_term_all_agree;
      TextView txtVerifyCompleteTermAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifyCompleteTermAllAgree == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout; another root type throws
      // ClassCastException after both lookups have passed.
      return new AuthAuthenticationCompleteHeaderBinding((LinearLayout) rootView,
          linearVerifyCompleteTermAllAgreeBase, txtVerifyCompleteTermAllAgree);
    }
    // Reached only through a break, so id is the id that was not found, and getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
