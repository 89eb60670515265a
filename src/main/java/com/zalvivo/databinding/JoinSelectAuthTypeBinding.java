/*
 * Wraps the views of the join_select_auth_type layout: four Buttons and a nested LinearLayout
 * under a LinearLayout root. Inflation always ends in bind, which looks up the five ids in order
 * and throws, naming the first absent one. An instance therefore exists only when every field is
 * set.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class JoinSelectAuthTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectAccMemberJoin;

  @NonNull
  public final Button btnSelectAuthIpin;

  @NonNull
  public final Button btnSelectAuthPhone;

  @NonNull
  public final Button btnSelectForeignerMemberJoin;

  @NonNull
  public final LinearLayout llJoinForeigner;

  /**
   * Private and fed only by bind; the four Button parameters share a type, so swapping two of them
   * at the call would compile and bind the wrong views.
   */
  private JoinSelectAuthTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectAccMemberJoin, @NonNull Button btnSelectAuthIpin,
      @NonNull Button btnSelectAuthPhone, @NonNull Button btnSelectForeignerMemberJoin,
      @NonNull LinearLayout llJoinForeigner) {
    this.rootView = rootView;
    this.btnSelectAccMemberJoin = btnSelectAccMemberJoin;
    this.btnSelectAuthIpin = btnSelectAuthIpin;
    this.btnSelectAuthPhone = btnSelectAuthPhone;
    this.btnSelectForeignerMemberJoin = btnSelectForeignerMemberJoin;
    this.llJoinForeigner = llJoinForeigner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinSelectAuthTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinSelectAuthTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind casts;
    // attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.join_select_auth_type, parent, false);
    // A true attachToParent with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinSelectAuthTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // The labeled block lets any failed lookup skip the return, and id still holds that lookup's
    // id; for example, when only the nested LinearLayout is absent, the message names
    // ll_join_foreigner.
    missingId: {
      id = R.id.btn_select_acc_member_join;
      // A null here means the id is absent below rootView; a view of an incompatible type under
      // the id instead throws ClassCastException at this assignment.
      Button btnSelectAccMemberJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAccMemberJoin == null) {
        break missingId;
      }

      id = R.id.btn_select_auth_ipin;
      Button btnSelectAuthIpin = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAuthIpin == null) {
        break missingId;
      }

      id = R.id.btn_select_auth_phone;
      Button btnSelectAuthPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAuthPhone == null) {
        break missingId;
      }

      id = R.id.btn_select_foreigner_member_join;
      Button btnSelectForeignerMemberJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectForeignerMemberJoin == null) {
        break missingId;
      }

      id = R.id.ll_join_foreigner;
      LinearLayout llJoinForeigner = ViewBindings.findChildViewById(rootView, id);
      if (llJoinForeigner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups, so a root of another type fails
      // with ClassCastException rather than with the missing-view message.
      return new JoinSelectAuthTypeBinding((LinearLayout) rootView, btnSelectAccMemberJoin,
          btnSelectAuthIpin, btnSelectAuthPhone, btnSelectForeignerMemberJoin, llJoinForeigner);
    }
    // getResourceName yields the full name of the missing id, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
