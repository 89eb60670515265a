/*
 * Binds the activity_authenticate_mobile_native layout, a LinearLayout root with seventeen
 * required child views: four buttons, three edit texts, a list view, a list background layout,
 * four radio buttons, two radio groups and two text views. bind looks up each child by its R.id in
 * declaration order and passes all of them to the private constructor, so an instance exists only
 * when every child is present. inflate creates the view without attaching it, adds it to parent
 * only on request, and then calls bind.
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

public final class ActivityAuthenticateMobileNativeBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, while the child fields are public and final,
   * so callers read them directly but cannot reassign them.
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
  public final TextView tvAreYouForeigner;

  @NonNull
  public final TextView tvDisplayCaptcha;

  /**
   * The argument order must match the call in bind exactly, since many parameters share a type and
   * swapping two, such as radioDomestic and radioForeign, would still compile.
   */
  private ActivityAuthenticateMobileNativeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBirthday, @NonNull Button btnNameCheck, @NonNull Button btnOperator,
      @NonNull Button btnRefreshCaptcha, @NonNull EditText etxtComfirmCaptcha,
      @NonNull EditText etxtName, @NonNull EditText etxtPhoneMobile, @NonNull ListView listview,
      @NonNull LinearLayout llBgList, @NonNull RadioButton radioDomestic,
      @NonNull RadioButton radioFemale, @NonNull RadioButton radioForeign,
      @NonNull RadioButton radioMale, @NonNull RadioGroup radiogroupResident,
      @NonNull RadioGroup radiogroupSex, @NonNull TextView tvAreYouForeigner,
      @NonNull TextView tvDisplayCaptcha) {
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
    this.tvAreYouForeigner = tvAreYouForeigner;
    this.tvDisplayCaptcha = tvDisplayCaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must place getRoot() in a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityAuthenticateMobileNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticateMobileNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view; adding happens next, and only when asked.
    View root = inflater.inflate(R.layout.activity_authenticate_mobile_native, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticateMobileNativeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id is assigned
    // before each search, so after a break it holds the id of the first missing child.
    missingId: {
      // Lookups run in this fixed order; for example, if both btn_operator and etxt_name are
      // missing, the error names btn_operator because it is searched first.
      id = R.id.btn_birthday;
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

      // The radio groups are looked up separately from the radio buttons; bind does not check
      // which group holds which button.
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

      id = R.id.tv_are_you_foreigner;
      TextView tvAreYouForeigner = ViewBindings.findChildViewById(rootView, id);
      if (tvAreYouForeigner == null) {
        break missingId;
      }

      // This is the last lookup; a missing tv_display_captcha is reported only when every earlier
      // child was found.
      id = R.id.tv_display_captcha;
      TextView tvDisplayCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayCaptcha == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityAuthenticateMobileNativeBinding((LinearLayout) rootView, btnBirthday,
          btnNameCheck, btnOperator, btnRefreshCaptcha, etxtComfirmCaptcha, etxtName, etxtPhoneMobile,
          listview, llBgList, radioDomestic, radioFemale, radioForeign, radioMale, radiogroupResident,
          radiogroupSex, tvAreYouForeigner, tvDisplayCaptcha);
    }
    // getResourceName turns the recorded id into its resource name for the message, and the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
