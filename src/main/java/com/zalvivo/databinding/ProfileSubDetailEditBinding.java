/*
 * Holds typed references to the fourteen child views of the profile_sub_detail_edit layout, so
 * callers can reach them without their own id lookups. A binding is made either by inflate, which
 * builds the layout from resources and passes the new root to bind, or by calling bind on a view
 * tree that already exists. bind looks up each required id beneath the root in a fixed order and
 * fails on the first one it cannot find, so a returned binding never holds a null view. All fields
 * are final and set once in the private constructor, so a binding stays tied to the tree it was
 * built from.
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

public final class ProfileSubDetailEditBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; it is the same view that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearchZip;

  @NonNull
  public final EditText etxtAddress1;

  @NonNull
  public final EditText etxtAddress2;

  @NonNull
  public final EditText etxtEmail;

  @NonNull
  public final EditText etxtIntroduce;

  @NonNull
  public final EditText etxtName;

  @NonNull
  public final EditText etxtNickname;

  @NonNull
  public final EditText etxtPhone;

  @NonNull
  public final EditText etxtZip;

  @NonNull
  public final LinearLayout llAddress1;

  @NonNull
  public final LinearLayout llAddress2;

  @NonNull
  public final LinearLayout llHp;

  @NonNull
  public final TextView nameStatus;

  @NonNull
  public final TextView phoneStatus;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ProfileSubDetailEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearchZip,
      @NonNull EditText etxtAddress1, @NonNull EditText etxtAddress2, @NonNull EditText etxtEmail,
      @NonNull EditText etxtIntroduce, @NonNull EditText etxtName, @NonNull EditText etxtNickname,
      @NonNull EditText etxtPhone, @NonNull EditText etxtZip, @NonNull LinearLayout llAddress1,
      @NonNull LinearLayout llAddress2, @NonNull LinearLayout llHp, @NonNull TextView nameStatus,
      @NonNull TextView phoneStatus) {
    this.rootView = rootView;
    this.btnSearchZip = btnSearchZip;
    this.etxtAddress1 = etxtAddress1;
    this.etxtAddress2 = etxtAddress2;
    this.etxtEmail = etxtEmail;
    this.etxtIntroduce = etxtIntroduce;
    this.etxtName = etxtName;
    this.etxtNickname = etxtNickname;
    this.etxtPhone = etxtPhone;
    this.etxtZip = etxtZip;
    this.llAddress1 = llAddress1;
    this.llAddress2 = llAddress2;
    this.llHp = llHp;
    this.nameStatus = nameStatus;
    this.phoneStatus = phoneStatus;
  }

  /**
   * Returns LinearLayout rather than View, a narrower return type that is allowed when overriding
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params generated for a
   * container.
   */
  @NonNull
  public static ProfileSubDetailEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, lets the inflater build layout params for that container; attaching is
   * done separately below. Passing attachToParent as true needs a non-null parent, because
   * parent.addView is then called on it.
   */
  @NonNull
  public static ProfileSubDetailEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.profile_sub_detail_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A binding from inflate passes through the same checks as one made by calling bind directly.
    return bind(root);
  }

  @NonNull
  public static ProfileSubDetailEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if etxt_email is absent, the lookups for btn_search_zip, etxt_address1 and
    // etxt_address2 succeed, id then holds R.id.etxt_email, and the break skips the constructor.
    missingId: {
      id = R.id.btn_search_zip;
      Button btnSearchZip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchZip == null) {
        break missingId;
      }

      id = R.id.etxt_address1;
      EditText etxtAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etxtAddress1 == null) {
        break missingId;
      }

      id = R.id.etxt_address2;
      EditText etxtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etxtAddress2 == null) {
        break missingId;
      }

      id = R.id.etxt_email;
      EditText etxtEmail = ViewBindings.findChildViewById(rootView, id);
      if (etxtEmail == null) {
        break missingId;
      }

      id = R.id.etxt_introduce;
      EditText etxtIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (etxtIntroduce == null) {
        break missingId;
      }

      id = R.id.etxt_name;
      EditText etxtName = ViewBindings.findChildViewById(rootView, id);
      if (etxtName == null) {
        break missingId;
      }

      id = R.id.etxt_nickname;
      EditText etxtNickname = ViewBindings.findChildViewById(rootView, id);
      if (etxtNickname == null) {
        break missingId;
      }

      id = R.id.etxt_phone;
      EditText etxtPhone = ViewBindings.findChildViewById(rootView, id);
      if (etxtPhone == null) {
        break missingId;
      }

      id = R.id.etxt_zip;
      EditText etxtZip = ViewBindings.findChildViewById(rootView, id);
      if (etxtZip == null) {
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

      id = R.id.ll_hp;
      LinearLayout llHp = ViewBindings.findChildViewById(rootView, id);
      if (llHp == null) {
        break missingId;
      }

      id = R.id.name_status;
      TextView nameStatus = ViewBindings.findChildViewById(rootView, id);
      if (nameStatus == null) {
        break missingId;
      }

      id = R.id.phone_status;
      TextView phoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (phoneStatus == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all fourteen lookups succeed; a root of another
      // class throws ClassCastException here, not the missing-view error.
      return new ProfileSubDetailEditBinding((LinearLayout) rootView, btnSearchZip, etxtAddress1,
          etxtAddress2, etxtEmail, etxtIntroduce, etxtName, etxtNickname, etxtPhone, etxtZip,
          llAddress1, llAddress2, llHp, nameStatus, phoneStatus);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a missing view in the layout, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
