/*
 * Binds the join_term_agreement_header layout: a LinearLayout root with one nested LinearLayout
 * and two TextViews, all found by id in bind. Both inflate forms inflate the layout detached and
 * pass its root to bind. bind either returns a binding holding all three children or throws naming
 * the first id it could not find. It checks them in the order linear_join_term_all_agree_base,
 * txt_join_term_all_agree, txt_title.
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

public final class JoinTermAgreementHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearJoinTermAllAgreeBase;

  @NonNull
  public final TextView txtJoinTermAllAgree;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after all three lookups have succeeded, which is why the fields can be
   * declared non-null.
   */
  private JoinTermAgreementHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearJoinTermAllAgreeBase,
      @NonNull TextView txtJoinTermAllAgree, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.linearJoinTermAllAgreeBase = linearJoinTermAllAgreeBase;
    this.txtJoinTermAllAgree = txtJoinTermAllAgree;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinTermAgreementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinTermAgreementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root itself, not parent;
    // attaching, if requested, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.join_term_agreement_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinTermAgreementHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks to the lines after this block with id still set to the failed lookup's
    // id; for example, if only txt_title is missing, the first two lookups pass and the message
    // names txt_title.
    missingId: {
      id = R.id.linear_join_term_all_agree_base;
      LinearLayout linearJoinTermAllAgreeBase = ViewBindings.findChildViewById(rootView, id);
      if (linearJoinTermAllAgreeBase == null) {
        break missingId;
      }

      id = R.id.txt_join_term_all_agree;
      TextView txtJoinTermAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinTermAllAgree == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new JoinTermAgreementHeaderBinding((LinearLayout) rootView,
          linearJoinTermAllAgreeBase, txtJoinTermAllAgree, txtTitle);
    }
    // Resolves that id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
