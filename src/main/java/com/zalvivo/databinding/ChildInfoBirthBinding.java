/*
 * Binds the child_info_birth layout, whose RelativeLayout root holds four Buttons and two
 * LinearLayouts, to typed fields. The inflate overloads inflate the layout and delegate to bind.
 * bind resolves all six children by id in a fixed order and constructs the holder only when every
 * one is found.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * A view binding class for the {@code child_info_birth.xml} layout.
 */
public final class ChildInfoBirthBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which narrows the ViewBinding return
   * type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button birthday;

  @NonNull
  public final Button btnInitialize;

  @NonNull
  public final LinearLayout llBabyDuedate;

  @NonNull
  public final LinearLayout llBabyDuedateDim;

  @NonNull
  public final Button realBirthday;

  @NonNull
  public final Button time;

  private ChildInfoBirthBinding(@NonNull RelativeLayout rootView, @NonNull Button birthday,
      @NonNull Button btnInitialize, @NonNull LinearLayout llBabyDuedate,
      @NonNull LinearLayout llBabyDuedateDim, @NonNull Button realBirthday, @NonNull Button time) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.btnInitialize = btnInitialize;
    this.llBabyDuedate = llBabyDuedate;
    this.llBabyDuedateDim = llBabyDuedateDim;
    this.realBirthday = realBirthday;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildInfoBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildInfoBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_info_birth, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildInfoBirthBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order the fields are declared, so when several children are absent the
    // error names the first. If birthday is present but btn_initialize and time are not, the
    // message names btn_initialize.
    missingId: {
      id = R.id.birthday;
      Button birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.btn_initialize;
      Button btnInitialize = ViewBindings.findChildViewById(rootView, id);
      if (btnInitialize == null) {
        break missingId;
      }

      id = R.id.ll_baby_duedate;
      LinearLayout llBabyDuedate = ViewBindings.findChildViewById(rootView, id);
      if (llBabyDuedate == null) {
        break missingId;
      }

      id = R.id.ll_baby_duedate_dim;
      LinearLayout llBabyDuedateDim = ViewBindings.findChildViewById(rootView, id);
      if (llBabyDuedateDim == null) {
        break missingId;
      }

      id = R.id.real_birthday;
      Button realBirthday = ViewBindings.findChildViewById(rootView, id);
      if (realBirthday == null) {
        break missingId;
      }

      id = R.id.time;
      Button time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ChildInfoBirthBinding((RelativeLayout) rootView, birthday, btnInitialize,
          llBabyDuedate, llBabyDuedateDim, realBirthday, time);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message. An id unknown to these resources would make it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
