/*
 * Wraps the auth_term_agreement_entry layout, whose root is a LinearLayout, exposing six views:
 * two TextViews for title and agreement text, a category TextView, a RelativeLayout, a Button and
 * a CheckBox. inflate passes the inflated root to bind, which resolves all six ids in order. bind
 * constructs the binding only when every view is found, otherwise it throws naming the first
 * missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class AuthTermAgreementEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, and bind looks it up as one; a view of another class under this id fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final TextView areaCategory;

  /**
   * A RelativeLayout found by id below the root; it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout areaTerm;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final CheckBox chkAgree;

  @NonNull
  public final TextView txtAgree;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private AuthTermAgreementEntryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView areaCategory, @NonNull RelativeLayout areaTerm,
      @NonNull Button btnDetail, @NonNull CheckBox chkAgree, @NonNull TextView txtAgree,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.areaCategory = areaCategory;
    this.areaTerm = areaTerm;
    this.btnDetail = btnDetail;
    this.chkAgree = chkAgree;
    this.txtAgree = txtAgree;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthTermAgreementEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthTermAgreementEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout's root; manual attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_term_agreement_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthTermAgreementEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so the exception after the block names exactly the id
    // that broke out; ids later in the order are not checked once one fails.
    missingId: {
      id = R.id.area_category;
      TextView areaCategory = ViewBindings.findChildViewById(rootView, id);
      if (areaCategory == null) {
        break missingId;
      }

      id = R.id.area_term;
      RelativeLayout areaTerm = ViewBindings.findChildViewById(rootView, id);
      if (areaTerm == null) {
        break missingId;
      }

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

      id = R.id.txt_agree;
      TextView txtAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtAgree == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all six children are found.
      return new AuthTermAgreementEntryBinding((LinearLayout) rootView, areaCategory, areaTerm,
          btnDetail, chkAgree, txtAgree, txtTitle);
    }
    // Converts the failed id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
