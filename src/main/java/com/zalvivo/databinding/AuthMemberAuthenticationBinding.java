/*
 * Wraps the inflated auth_member_authentication layout, whose root is a ScrollView, and exposes 21
 * of its descendant views as final fields so callers reach them without repeated lookups. Both
 * inflate overloads inflate the layout and pass the root to bind. bind resolves every view by id
 * and only then calls the private constructor, so an instance exists only when every field is
 * non-null. If the layout lacks any listed id, bind throws instead of returning a partial binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * Instances are immutable after construction: every reference is fixed when bind succeeds and is
 * never reassigned.
 */
public final class AuthMemberAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds the view bind found for the matching id and is set once by the
   * constructor.
   */
  @NonNull
  public final Button btnBirthday;

  @NonNull
  public final Button btnSearchZip;

  @NonNull
  public final CheckBox checkPlanningPregnant;

  @NonNull
  public final EditText etxtAddress2;

  @NonNull
  public final EditText etxtPhoneHome;

  @NonNull
  public final LinearLayout llBabyInfo;

  @NonNull
  public final LinearLayout llBabyInfoDim;

  @NonNull
  public final RadioButton radioEtc;

  @NonNull
  public final RadioButton radioFather;

  @NonNull
  public final RadioButton radioFriend;

  @NonNull
  public final RadioButton radioMother;

  @NonNull
  public final RadioButton radioSeq1;

  @NonNull
  public final RadioButton radioSeq2;

  @NonNull
  public final RadioButton radioSeq3;

  @NonNull
  public final RadioButton radioSeq4;

  @NonNull
  public final RadioGroup radiogroupRelation;

  @NonNull
  public final RadioGroup radiogroupSeq;

  @NonNull
  public final RadioGroup radiogroupSex;

  @NonNull
  public final TextView txtAddress1;

  @NonNull
  public final TextView txtPlanningPregnant;

  @NonNull
  public final TextView txtZip;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without
   * checking them, relying on bind having already rejected every null.
   */
  private AuthMemberAuthenticationBinding(@NonNull ScrollView rootView, @NonNull Button btnBirthday,
      @NonNull Button btnSearchZip, @NonNull CheckBox checkPlanningPregnant,
      @NonNull EditText etxtAddress2, @NonNull EditText etxtPhoneHome,
      @NonNull LinearLayout llBabyInfo, @NonNull LinearLayout llBabyInfoDim,
      @NonNull RadioButton radioEtc, @NonNull RadioButton radioFather,
      @NonNull RadioButton radioFriend, @NonNull RadioButton radioMother,
      @NonNull RadioButton radioSeq1, @NonNull RadioButton radioSeq2,
      @NonNull RadioButton radioSeq3, @NonNull RadioButton radioSeq4,
      @NonNull RadioGroup radiogroupRelation, @NonNull RadioGroup radiogroupSeq,
      @NonNull RadioGroup radiogroupSex, @NonNull TextView txtAddress1,
      @NonNull TextView txtPlanningPregnant, @NonNull TextView txtZip) {
    this.rootView = rootView;
    this.btnBirthday = btnBirthday;
    this.btnSearchZip = btnSearchZip;
    this.checkPlanningPregnant = checkPlanningPregnant;
    this.etxtAddress2 = etxtAddress2;
    this.etxtPhoneHome = etxtPhoneHome;
    this.llBabyInfo = llBabyInfo;
    this.llBabyInfoDim = llBabyInfoDim;
    this.radioEtc = radioEtc;
    this.radioFather = radioFather;
    this.radioFriend = radioFriend;
    this.radioMother = radioMother;
    this.radioSeq1 = radioSeq1;
    this.radioSeq2 = radioSeq2;
    this.radioSeq3 = radioSeq3;
    this.radioSeq4 = radioSeq4;
    this.radiogroupRelation = radiogroupRelation;
    this.radiogroupSeq = radiogroupSeq;
    this.radiogroupSex = radiogroupSex;
    this.txtAddress1 = txtAddress1;
    this.txtPlanningPregnant = txtPlanningPregnant;
    this.txtZip = txtZip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView passed to bind, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static AuthMemberAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root and nothing is
    // attached, so the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthMemberAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, and
    // attachToRoot is always false. Attaching is done by hand below, so the value here is the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.auth_member_authentication, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; a null parent makes this call
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthMemberAuthenticationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so at any break it still holds the id that failed. The
    // checks run in a fixed order, so when several ids are missing only the earliest in this
    // sequence is reported.
    missingId: {
      id = R.id.btn_birthday;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no view there carries the id.
      Button btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btn_search_zip;
      Button btnSearchZip = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchZip == null) {
        break missingId;
      }

      id = R.id.check_planning_pregnant;
      CheckBox checkPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (checkPlanningPregnant == null) {
        break missingId;
      }

      id = R.id.etxt_address2;
      EditText etxtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etxtAddress2 == null) {
        break missingId;
      }

      id = R.id.etxt_phone_home;
      EditText etxtPhoneHome = ViewBindings.findChildViewById(rootView, id);
      if (etxtPhoneHome == null) {
        break missingId;
      }

      id = R.id.ll_baby_info;
      LinearLayout llBabyInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBabyInfo == null) {
        break missingId;
      }

      id = R.id.ll_baby_info_dim;
      LinearLayout llBabyInfoDim = ViewBindings.findChildViewById(rootView, id);
      if (llBabyInfoDim == null) {
        break missingId;
      }

      id = R.id.radio_etc;
      RadioButton radioEtc = ViewBindings.findChildViewById(rootView, id);
      if (radioEtc == null) {
        break missingId;
      }

      id = R.id.radio_father;
      RadioButton radioFather = ViewBindings.findChildViewById(rootView, id);
      if (radioFather == null) {
        break missingId;
      }

      id = R.id.radio_friend;
      RadioButton radioFriend = ViewBindings.findChildViewById(rootView, id);
      if (radioFriend == null) {
        break missingId;
      }

      id = R.id.radio_mother;
      RadioButton radioMother = ViewBindings.findChildViewById(rootView, id);
      if (radioMother == null) {
        break missingId;
      }

      id = R.id.radio_seq1;
      RadioButton radioSeq1 = ViewBindings.findChildViewById(rootView, id);
      if (radioSeq1 == null) {
        break missingId;
      }

      id = R.id.radio_seq2;
      RadioButton radioSeq2 = ViewBindings.findChildViewById(rootView, id);
      if (radioSeq2 == null) {
        break missingId;
      }

      id = R.id.radio_seq3;
      RadioButton radioSeq3 = ViewBindings.findChildViewById(rootView, id);
      if (radioSeq3 == null) {
        break missingId;
      }

      id = R.id.radio_seq4;
      RadioButton radioSeq4 = ViewBindings.findChildViewById(rootView, id);
      if (radioSeq4 == null) {
        break missingId;
      }

      id = R.id.radiogroup_relation;
      RadioGroup radiogroupRelation = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupRelation == null) {
        break missingId;
      }

      id = R.id.radiogroup_seq;
      RadioGroup radiogroupSeq = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupSeq == null) {
        break missingId;
      }

      id = R.id.radiogroup_sex;
      RadioGroup radiogroupSex = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupSex == null) {
        break missingId;
      }

      id = R.id.txt_address1;
      TextView txtAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress1 == null) {
        break missingId;
      }

      id = R.id.txt_planning_pregnant;
      TextView txtPlanningPregnant = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanningPregnant == null) {
        break missingId;
      }

      id = R.id.txt_zip;
      TextView txtZip = ViewBindings.findChildViewById(rootView, id);
      if (txtZip == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup has succeeded, so a root of another type
      // surfaces as ClassCastException rather than as a missing-id error.
      return new AuthMemberAuthenticationBinding((ScrollView) rootView, btnBirthday, btnSearchZip,
          checkPlanningPregnant, etxtAddress2, etxtPhoneHome, llBabyInfo, llBabyInfoDim, radioEtc,
          radioFather, radioFriend, radioMother, radioSeq1, radioSeq2, radioSeq3, radioSeq4,
          radiogroupRelation, radiogroupSeq, radiogroupSex, txtAddress1, txtPlanningPregnant,
          txtZip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception also escapes both inflate overloads, since they end by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
