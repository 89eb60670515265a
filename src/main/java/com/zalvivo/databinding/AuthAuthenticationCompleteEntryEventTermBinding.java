/*
 * Gives typed access to the auth_authentication_complete_entry_event_term layout, a RelativeLayout
 * root with a nested RelativeLayout, a button, a checkbox and two text views. inflate builds the
 * tree and calls bind. bind looks up the five children in a fixed order and passes them to the
 * private constructor, or throws naming the first id it cannot find. A returned instance has all
 * fields set.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class AuthAuthenticationCompleteEntryEventTermBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Private, so instances exist only after bind has found every view; the arguments are stored
   * without checks.
   */
  private AuthAuthenticationCompleteEntryEventTermBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout areaTerm, @NonNull Button btnDetail, @NonNull CheckBox chkAgree,
      @NonNull TextView txtAgree, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.areaTerm = areaTerm;
    this.btnDetail = btnDetail;
    this.chkAgree = chkAgree;
    this.txtAgree = txtAgree;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthAuthenticationCompleteEntryEventTermBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthAuthenticationCompleteEntryEventTermBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the RelativeLayout root for bind. Attaching to
    // parent, when asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_authentication_complete_entry_event_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthAuthenticationCompleteEntryEventTermBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both area_term and chk_agree are missing, the message names area_term, since it is
      // looked up first and the break skips the rest.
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
      // A view under this id that is not a CheckBox fails the cast on assignment instead of
      // hitting the null check.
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

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new AuthAuthenticationCompleteEntryEventTermBinding((RelativeLayout) rootView, areaTerm,
          btnDetail, chkAgree, txtAgree, txtTitle);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
