/*
 * Binds the join_term_agreement_term_entry layout, whose root is a CheckableRelativeLayout holding
 * a CheckBox and two TextViews. inflate creates the root detached, attaches it only when asked,
 * and passes it to bind. bind looks up chk_agree, txt_agree and txt_title in that order. It either
 * returns the binding or throws naming the first one absent.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.util.dialog.CheckableRelativeLayout;

public final class JoinTermAgreementTermEntryBinding implements ViewBinding {
  /**
   * Typed as the root's own class, so getRoot returns a CheckableRelativeLayout without a cast by
   * the caller.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckBox chkAgree;

  @NonNull
  public final TextView txtAgree;

  @NonNull
  public final TextView txtTitle;

  private JoinTermAgreementTermEntryBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckBox chkAgree, @NonNull TextView txtAgree, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.chkAgree = chkAgree;
    this.txtAgree = txtAgree;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinTermAgreementTermEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinTermAgreementTermEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the inflated root, not parent, as the value handed to bind;
    // attaching below requires parent to be non-null.
    View root = inflater.inflate(R.layout.join_term_agreement_term_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinTermAgreementTermEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If chk_agree is missing, id holds R.id.chk_agree at the break and the other two lookups
    // never run.
    missingId: {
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

      // rootView must be a CheckableRelativeLayout; another root type fails with
      // ClassCastException here, after all three lookups pass.
      return new JoinTermAgreementTermEntryBinding((CheckableRelativeLayout) rootView, chkAgree,
          txtAgree, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
