/*
 * Wraps the auth_term_agreement_header layout, whose root is a LinearLayout, exposing an inner
 * LinearLayout and a TextView found by id. inflate gives the inflated root to bind, which resolves
 * both ids in order and throws naming the first one missing. Only after both succeed does it cast
 * the root and build the binding.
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

public final class AuthTermAgreementHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An inner LinearLayout found by id below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout linearVerifyTermAllAgreeBase;

  @NonNull
  public final TextView txtVerifyTermAllAgree;

  private AuthTermAgreementHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearVerifyTermAllAgreeBase,
      @NonNull TextView txtVerifyTermAllAgree) {
    this.rootView = rootView;
    this.linearVerifyTermAllAgreeBase = linearVerifyTermAllAgreeBase;
    this.txtVerifyTermAllAgree = txtVerifyTermAllAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthTermAgreementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthTermAgreementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching is manual and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.auth_term_agreement_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthTermAgreementHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If both ids are missing, only linear_verify_term_all_agree_base is reported, since it is
    // checked first.
    missingId: {
      id = R.id.linear_verify_term_all_agree_base;
      LinearLayout linearVerifyTermAllAgreeBase = ViewBindings.findChildViewById(rootView, id);
      if (linearVerifyTermAllAgreeBase == null) {
        break missingId;
      }

      id = R.id.txt_verify_term_all_agree;
      TextView txtVerifyTermAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifyTermAllAgree == null) {
        break missingId;
      }

      return new AuthTermAgreementHeaderBinding((LinearLayout) rootView,
          linearVerifyTermAllAgreeBase, txtVerifyTermAllAgree);
    }
    // Reached only through a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
