/*
 * Binds the find-ID screen laid out in R.layout.find_id, holding its buttons, name and birthday
 * inputs, and the search and result containers as typed fields. The inflate overloads inflate the
 * layout without attaching it, optionally add it to a parent, and hand the root to bind. bind
 * checks each of the 11 IDs in order and throws on the first absent one, so any instance it
 * returns has every field set.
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

/**
 * Fields are final and public, and they are fixed once bind succeeds; the views themselves stay
 * mutable.
 */
public final class FindIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIpinAllId;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnPhoneAllId;

  @NonNull
  public final Button btnSearchId;

  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llSearchId;

  @NonNull
  public final LinearLayout llSearchResult;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResultId;

  /**
   * Only bind calls this, with references it has already checked for null.
   */
  private FindIdBinding(@NonNull LinearLayout rootView, @NonNull Button btnIpinAllId,
      @NonNull Button btnLogin, @NonNull Button btnPhoneAllId, @NonNull Button btnSearchId,
      @NonNull EditText etBirthday, @NonNull EditText etName, @NonNull LinearLayout llSearchId,
      @NonNull LinearLayout llSearchResult, @NonNull TextView tvBirthday, @NonNull TextView tvName,
      @NonNull TextView tvResultId) {
    this.rootView = rootView;
    this.btnIpinAllId = btnIpinAllId;
    this.btnLogin = btnLogin;
    this.btnPhoneAllId = btnPhoneAllId;
    this.btnSearchId = btnSearchId;
    this.etBirthday = etBirthday;
    this.etName = etName;
    this.llSearchId = llSearchId;
    this.llSearchResult = llSearchResult;
    this.tvBirthday = tvBirthday;
    this.tvName = tvName;
    this.tvResultId = tvResultId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static FindIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root LinearLayout itself;
    // with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.find_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a LinearLayout that contains all 11 IDs; otherwise it throws
   * ClassCastException or NullPointerException.
   */
  @NonNull
  public static FindIdBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A break from this label skips the constructor call and reaches the error path with id set to
    // the failing lookup.
    missingId: {
      // Setting id before the lookup is what lets the error path name the missing view.
      id = R.id.btn_ipin_all_id;
      Button btnIpinAllId = ViewBindings.findChildViewById(rootView, id);
      if (btnIpinAllId == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_phone_all_id;
      Button btnPhoneAllId = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneAllId == null) {
        break missingId;
      }

      id = R.id.btn_search_id;
      Button btnSearchId = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchId == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_search_id;
      LinearLayout llSearchId = ViewBindings.findChildViewById(rootView, id);
      if (llSearchId == null) {
        break missingId;
      }

      id = R.id.ll_search_result;
      LinearLayout llSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_result_id;
      TextView tvResultId = ViewBindings.findChildViewById(rootView, id);
      if (tvResultId == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root cast fails if the layout
      // root is not a LinearLayout.
      return new FindIdBinding((LinearLayout) rootView, btnIpinAllId, btnLogin, btnPhoneAllId,
          btnSearchId, etBirthday, etName, llSearchId, llSearchResult, tvBirthday, tvName,
          tvResultId);
    }
    // The numeric ID is converted to its resource name for the message; for example, a missing
    // tv_result_id would be reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
