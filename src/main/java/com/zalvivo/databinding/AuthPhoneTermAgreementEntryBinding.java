/*
 * Wraps the auth_phone_term_agreement_entry layout, whose root is a LinearLayout, exposing a
 * Button, a CheckBox and a TextView found by id. inflate hands the inflated root to bind, which
 * resolves the three ids in order and throws naming the first one absent. Only after all three
 * succeed does it cast the root and build the binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class AuthPhoneTermAgreementEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final CheckBox chkAgree;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller and has already rejected null views.
   */
  private AuthPhoneTermAgreementEntryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDetail, @NonNull CheckBox chkAgree, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.chkAgree = chkAgree;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthPhoneTermAgreementEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthPhoneTermAgreementEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done manually, and attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.auth_phone_term_agreement_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthPhoneTermAgreementEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is btn_detail, chk_agree, txt_title; if the first two are both missing, only
    // btn_detail is reported.
    missingId: {
      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.chk_agree;
      CheckBox chkAgree = ViewBindings.findChildViewById(rootView, id);
      if (chkAgree == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new AuthPhoneTermAgreementEntryBinding((LinearLayout) rootView, btnDetail, chkAgree,
          txtTitle);
    }
    // Reached only after a break; id holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
