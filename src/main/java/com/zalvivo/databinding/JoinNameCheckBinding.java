/*
 * Holds typed references to the views of the join_name_check layout: a LinearLayout root with four
 * Buttons, three EditTexts, a ListView, a nested LinearLayout, four RadioButtons, two RadioGroups
 * and a TextView. Both inflate overloads pass the inflated root to bind. Bind looks up each id in
 * a fixed order and then either calls the private constructor with every view or throws, naming
 * the first id not found. No field is reassigned after construction, so an instance stays tied to
 * the view tree it was bound against.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

/**
 * Callers read the public fields directly; none of them can be null, because bind builds an
 * instance only when all sixteen lookups succeed.
 */
public final class JoinNameCheckBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBirthday;

  @NonNull
  public final Button btnNameCheck;

  @NonNull
  public final Button btnOperator;

  @NonNull
  public final Button btnRefreshCaptcha;

  @NonNull
  public final EditText etxtComfirmCaptcha;

  @NonNull
  public final EditText etxtName;

  @NonNull
  public final EditText etxtPhoneMobile;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llBgList;

  @NonNull
  public final RadioButton radioDomestic;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioForeign;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioGroup radiogroupResident;

  @NonNull
  public final RadioGroup radiogroupSex;

  @NonNull
  public final TextView tvDisplayCaptcha;

  /**
   * Private, so bind is the only way to build an instance; arguments are stored as given, and bind
   * has already rejected nulls. Parameters are positional, so several of the same type, such as
   * the four Buttons, would still compile if swapped; their order here must match the call in
   * bind.
   */
  private JoinNameCheckBinding(@NonNull LinearLayout rootView, @NonNull Button btnBirthday,
      @NonNull Button btnNameCheck, @NonNull Button btnOperator, @NonNull Button btnRefreshCaptcha,
      @NonNull EditText etxtComfirmCaptcha, @NonNull EditText etxtName,
      @NonNull EditText etxtPhoneMobile, @NonNull ListView listview,
      @NonNull LinearLayout llBgList, @NonNull RadioButton radioDomestic,
      @NonNull RadioButton radioFemale, @NonNull RadioButton radioForeign,
      @NonNull RadioButton radioMale, @NonNull RadioGroup radiogroupResident,
      @NonNull RadioGroup radiogroupSex, @NonNull TextView tvDisplayCaptcha) {
    this.rootView = rootView;
    this.btnBirthday = btnBirthday;
    this.btnNameCheck = btnNameCheck;
    this.btnOperator = btnOperator;
    this.btnRefreshCaptcha = btnRefreshCaptcha;
    this.etxtComfirmCaptcha = etxtComfirmCaptcha;
    this.etxtName = etxtName;
    this.etxtPhoneMobile = etxtPhoneMobile;
    this.listview = listview;
    this.llBgList = llBgList;
    this.radioDomestic = radioDomestic;
    this.radioFemale = radioFemale;
    this.radioForeign = radioForeign;
    this.radioMale = radioMale;
    this.radiogroupResident = radiogroupResident;
    this.radiogroupSex = radiogroupSex;
    this.tvDisplayCaptcha = tvDisplayCaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinNameCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinNameCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that the returned view is the layout root; with true,
    // the inflater would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.join_name_check, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all sixteen ids; the root must also be a LinearLayout, or
   * the cast before the constructor call throws ClassCastException once every lookup has passed.
   */
  @NonNull
  public static JoinNameCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Breaking out of this block skips the return and lands on the throw, with id still holding
    // the value assigned just before the failed lookup, because each step sets id before
    // searching.
    missingId: {
      id = R.id.btn_birthday;
      // findChildViewById returns null when the id is absent below rootView; a view of an
      // incompatible type under the id instead fails this assignment with ClassCastException.
      Button btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btn_name_check;
      Button btnNameCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnNameCheck == null) {
        break missingId;
      }

      id = R.id.btn_operator;
      Button btnOperator = ViewBindings.findChildViewById(rootView, id);
      if (btnOperator == null) {
        break missingId;
      }

      id = R.id.btn_refresh_captcha;
      Button btnRefreshCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshCaptcha == null) {
        break missingId;
      }

      id = R.id.etxt_comfirm_captcha;
      EditText etxtComfirmCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etxtComfirmCaptcha == null) {
        break missingId;
      }

      // For example, if both etxt_name and listview were absent, the search stops here and the
      // message names only etxt_name; listview is never looked up.
      id = R.id.etxt_name;
      EditText etxtName = ViewBindings.findChildViewById(rootView, id);
      if (etxtName == null) {
        break missingId;
      }

      id = R.id.etxt_phone_mobile;
      EditText etxtPhoneMobile = ViewBindings.findChildViewById(rootView, id);
      if (etxtPhoneMobile == null) {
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

      id = R.id.radio_domestic;
      RadioButton radioDomestic = ViewBindings.findChildViewById(rootView, id);
      if (radioDomestic == null) {
        break missingId;
      }

      id = R.id.radio_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radio_foreign;
      RadioButton radioForeign = ViewBindings.findChildViewById(rootView, id);
      if (radioForeign == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radiogroup_resident;
      RadioGroup radiogroupResident = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupResident == null) {
        break missingId;
      }

      id = R.id.radiogroup_sex;
      RadioGroup radiogroupSex = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupSex == null) {
        break missingId;
      }

      id = R.id.tv_display_captcha;
      TextView tvDisplayCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayCaptcha == null) {
        break missingId;
      }

      return new JoinNameCheckBinding((LinearLayout) rootView, btnBirthday, btnNameCheck, btnOperator,
          btnRefreshCaptcha, etxtComfirmCaptcha, etxtName, etxtPhoneMobile, listview, llBgList,
          radioDomestic, radioFemale, radioForeign, radioMale, radiogroupResident, radiogroupSex,
          tvDisplayCaptcha);
    }
    // getResourceName turns the int id into its full name in the form package:type/entry, so the
    // message ends with something like id/etxt_name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets this NullPointerException with the fixed
    // prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
