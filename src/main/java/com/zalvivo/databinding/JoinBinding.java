/*
 * Inflates or binds the join layout, holding its LinearLayout root and fifteen required
 * descendants: one Button, five EditTexts, six TextViews, one ListView and two LinearLayouts.
 * Callers get an instance through either inflate overload, both of which end in bind, or by
 * calling bind on a tree already inflated from this layout. bind checks every descendant in a
 * fixed order and never builds a partial binding: one missing ID makes it throw.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class JoinBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose covariant return type lets callers use it as
   * a LinearLayout without a cast.
   */
  private final LinearLayout rootView;

  public final Button btnJoin;

  public final EditText etxtEmail;

  public final EditText etxtId;

  public final EditText etxtNickname;

  public final EditText etxtPw;

  public final EditText etxtPwconfirm;

  public final LinearLayout linearTermAllAgreeBase;

  public final ListView listview;

  public final LinearLayout llBgList;

  public final TextView txtEmail;

  public final TextView txtId;

  public final TextView txtNickname;

  public final TextView txtPw;

  public final TextView txtPwconfirm;

  public final TextView txtTermAllAgree;

  /**
   * Private so that instances come only from bind, which passes the fifteen child arguments only
   * after checking each one is non-null.
   */
  private JoinBinding(LinearLayout rootView, Button btnJoin, EditText etxtEmail, EditText etxtId,
      EditText etxtNickname, EditText etxtPw, EditText etxtPwconfirm,
      LinearLayout linearTermAllAgreeBase, ListView listview, LinearLayout llBgList,
      TextView txtEmail, TextView txtId, TextView txtNickname, TextView txtPw, TextView txtPwconfirm,
      TextView txtTermAllAgree) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.etxtEmail = etxtEmail;
    this.etxtId = etxtId;
    this.etxtNickname = etxtNickname;
    this.etxtPw = etxtPw;
    this.etxtPwconfirm = etxtPwconfirm;
    this.linearTermAllAgreeBase = linearTermAllAgreeBase;
    this.listview = listview;
    this.llBgList = llBgList;
    this.txtEmail = txtEmail;
    this.txtId = txtId;
    this.txtNickname = txtNickname;
    this.txtPw = txtPw;
    this.txtPwconfirm = txtPwconfirm;
    this.txtTermAllAgree = txtTermAllAgree;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static JoinBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static JoinBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent but with false gives the root layout params from parent without
    // adding it. The explicit addView then attaches it only on request; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JoinBinding bind(View rootView) {
    int id;
    // Worked example: if etxt_email is absent, btn_join is found first, id is then set to
    // R.id.etxt_email, and the null check breaks out. The message becomes "Missing required view
    // with ID: " plus a name ending in id/etxt_email. The thirteen later views are never looked
    // up.
    missingId: {
      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.etxt_email;
      EditText etxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (etxtEmail == null) {
        break missingId;
      }

      id = R.id.etxt_id;
      EditText etxtId = ViewBindings.findChildViewById(rootView, id);
      if (etxtId == null) {
        break missingId;
      }

      id = R.id.etxt_nickname;
      EditText etxtNickname = ViewBindings.findChildViewById(rootView, id);
      if (etxtNickname == null) {
        break missingId;
      }

      id = R.id.etxt_pw;
      EditText etxtPw = ViewBindings.findChildViewById(rootView, id);
      if (etxtPw == null) {
        break missingId;
      }

      id = R.id.etxt_pwconfirm;
      EditText etxtPwconfirm = ViewBindings.findChildViewById(rootView, id);
      if (etxtPwconfirm == null) {
        break missingId;
      }

      id = R.id.linear_term_all_agree_base;
      LinearLayout linearTermAllAgreeBase = ViewBindings.findChildViewById(rootView, id);
      if (linearTermAllAgreeBase == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_bg_list;
      LinearLayout llBgList = ViewBindings.findChildViewById(rootView, id);
      if (llBgList == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_id;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      TextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      id = R.id.txt_pw;
      TextView txtPw = ViewBindings.findChildViewById(rootView, id);
      if (txtPw == null) {
        break missingId;
      }

      id = R.id.txt_pwconfirm;
      TextView txtPwconfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtPwconfirm == null) {
        break missingId;
      }

      id = R.id.txt_term_all_agree;
      TextView txtTermAllAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtTermAllAgree == null) {
        break missingId;
      }

      // rootView is cast only after all fifteen lookups succeed. A root of the wrong type
      // therefore surfaces as ClassCastException, not as the missing-view exception.
      return new JoinBinding((LinearLayout) rootView, btnJoin, etxtEmail, etxtId, etxtNickname,
          etxtPw, etxtPwconfirm, linearTermAllAgreeBase, listview, llBgList, txtEmail, txtId,
          txtNickname, txtPw, txtPwconfirm, txtTermAllAgree);
    }
    // getResourceName gives package:type/entry form, so the message names the layout ID rather
    // than its raw integer value.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
