/*
 * Holds typed references to the views of the join_sns_term_agreement_footer layout so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which end in bind, or passes an existing root view straight to bind. bind
 * finds each of the 26 child views by id, in a fixed order. It builds an instance only when every
 * one of them is present, and otherwise throws naming the first id it could not find. The
 * resulting object never changes: every field is final and is set once in the private constructor.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class JoinSnsTermAgreementFooterBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and exposed only through getRoot; bind casts it
   * to LinearLayout, so a root of another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field from here on is filled by a successful lookup in bind, so a built
   * binding never holds a null view.
   */
  @NonNull
  public final Button btnIdCheck;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final Button btnSearchZip;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAddress2;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etPw;

  @NonNull
  public final EditText etPwConfirm;

  @NonNull
  public final EditText etZip;

  @NonNull
  public final LinearLayout llAddress1;

  @NonNull
  public final LinearLayout llAddress2;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final LinearLayout llIdPassword;

  @NonNull
  public final LinearLayout llPw;

  @NonNull
  public final LinearLayout llPwConfirm;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvDescSetEmailAddress;

  @NonNull
  public final TextView tvDescSetIdPw;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvPw;

  @NonNull
  public final TextView tvPwConfirm;

  @NonNull
  public final TextView tvTitleAddress;

  /**
   * Private so that bind is the only way to create an instance, which is what makes the non-null
   * fields hold; it only stores the arguments and does no checking of its own.
   */
  private JoinSnsTermAgreementFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnIdCheck,
      @NonNull Button btnJoin, @NonNull Button btnSearchZip, @NonNull EditText etAddress,
      @NonNull EditText etAddress2, @NonNull EditText etEmail, @NonNull EditText etId,
      @NonNull EditText etPw, @NonNull EditText etPwConfirm, @NonNull EditText etZip,
      @NonNull LinearLayout llAddress1, @NonNull LinearLayout llAddress2,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llId, @NonNull LinearLayout llIdPassword,
      @NonNull LinearLayout llPw, @NonNull LinearLayout llPwConfirm, @NonNull TextView tvAddress,
      @NonNull TextView tvAddress2, @NonNull TextView tvDescSetEmailAddress,
      @NonNull TextView tvDescSetIdPw, @NonNull TextView tvEmail, @NonNull TextView tvId,
      @NonNull TextView tvPw, @NonNull TextView tvPwConfirm, @NonNull TextView tvTitleAddress) {
    this.rootView = rootView;
    this.btnIdCheck = btnIdCheck;
    this.btnJoin = btnJoin;
    this.btnSearchZip = btnSearchZip;
    this.etAddress = etAddress;
    this.etAddress2 = etAddress2;
    this.etEmail = etEmail;
    this.etId = etId;
    this.etPw = etPw;
    this.etPwConfirm = etPwConfirm;
    this.etZip = etZip;
    this.llAddress1 = llAddress1;
    this.llAddress2 = llAddress2;
    this.llEmail = llEmail;
    this.llId = llId;
    this.llIdPassword = llIdPassword;
    this.llPw = llPw;
    this.llPwConfirm = llPwConfirm;
    this.tvAddress = tvAddress;
    this.tvAddress2 = tvAddress2;
    this.tvDescSetEmailAddress = tvDescSetEmailAddress;
    this.tvDescSetIdPw = tvDescSetIdPw;
    this.tvEmail = tvEmail;
    this.tvId = tvId;
    this.tvPw = tvPw;
    this.tvPwConfirm = tvPwConfirm;
    this.tvTitleAddress = tvTitleAddress;
  }

  /**
   * Returns the same root object the binding was built from; for inflate callers this is the
   * freshly inflated layout view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static JoinSnsTermAgreementFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, parent must be non-null because
   * it is used directly to add the view.
   */
  @NonNull
  public static JoinSnsTermAgreementFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attach false lets the inflater build layout
    // parameters suited to parent without attaching. The attach, if wanted, happens on the next
    // lines, so that bind still receives the layout's own root and not the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.join_sns_term_agreement_footer, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required child of rootView by id and wraps them. It throws NullPointerException
   * naming the first missing id, and ClassCastException if rootView is not a LinearLayout or a
   * found view is not of the declared type.
   */
  @NonNull
  public static JoinSnsTermAgreementFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: every lookup that comes back null breaks out to the code after the block,
    // skipping the return, so reaching that code always means a view was missing; id is written
    // before each lookup so that, at the break, it still holds the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the first missing view
      // is reported. For example, if the layout lacks et_email but has everything before it, the
      // first five lookups succeed and id becomes R.id.et_email. The sixth lookup returns null,
      // and the error names et_email even if later ids are missing too.
      id = R.id.btn_id_check;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id.
      Button btnIdCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnIdCheck == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_search_zip;
      Button btnSearchZip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchZip == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_address2;
      EditText etAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_pw;
      EditText etPw = ViewBindings.findChildViewById(rootView, id);
      if (etPw == null) {
        break missingId;
      }

      id = R.id.et_pw_confirm;
      EditText etPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPwConfirm == null) {
        break missingId;
      }

      id = R.id.et_zip;
      EditText etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
        break missingId;
      }

      id = R.id.ll_address1;
      LinearLayout llAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (llAddress1 == null) {
        break missingId;
      }

      id = R.id.ll_address2;
      LinearLayout llAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (llAddress2 == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_id_password;
      LinearLayout llIdPassword = ViewBindings.findChildViewById(rootView, id);
      if (llIdPassword == null) {
        break missingId;
      }

      id = R.id.ll_pw;
      LinearLayout llPw = ViewBindings.findChildViewById(rootView, id);
      if (llPw == null) {
        break missingId;
      }

      id = R.id.ll_pw_confirm;
      LinearLayout llPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llPwConfirm == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address2;
      TextView tvAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_set_email_address;
      TextView tvDescSetEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDescSetEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_desc_set_id_pw;
      TextView tvDescSetIdPw = ViewBindings.findChildViewById(rootView, id);
      if (tvDescSetIdPw == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_pw;
      TextView tvPw = ViewBindings.findChildViewById(rootView, id);
      if (tvPw == null) {
        break missingId;
      }

      id = R.id.tv_pw_confirm;
      TextView tvPwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPwConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title_address;
      TextView tvTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAddress == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed; the cast of rootView to LinearLayout happens
      // here, after the lookups, so a wrong root type shows up only when no child is missing.
      return new JoinSnsTermAgreementFooterBinding((LinearLayout) rootView, btnIdCheck, btnJoin,
          btnSearchZip, etAddress, etAddress2, etEmail, etId, etPw, etPwConfirm, etZip, llAddress1,
          llAddress2, llEmail, llId, llIdPassword, llPw, llPwConfirm, tvAddress, tvAddress2,
          tvDescSetEmailAddress, tvDescSetIdPw, tvEmail, tvId, tvPw, tvPwConfirm, tvTitleAddress);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, in the
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these views surfaces as this exception from bind and from both
    // inflate forms, never as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
