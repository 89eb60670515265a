/*
 * Gives typed access to the age, gender and name views of the
 * kakao_layout_usermgmt_extra_user_property layout. inflate builds the view tree and hands it to
 * bind. bind looks up the three children by id and wraps them with the LinearLayout root in a new
 * instance. The fields are set once in the constructor and never change.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.share.kakao.KakaoDialogSpinner;

public final class KakaoLayoutUsermgmtExtraUserPropertyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText age;

  @NonNull
  public final KakaoDialogSpinner gender;

  @NonNull
  public final EditText name;

  private KakaoLayoutUsermgmtExtraUserPropertyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText age, @NonNull KakaoDialogSpinner gender, @NonNull EditText name) {
    this.rootView = rootView;
    this.age = age;
    this.gender = gender;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoLayoutUsermgmtExtraUserPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KakaoLayoutUsermgmtExtraUserPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. Attaching happens below only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kakao_layout_usermgmt_extra_user_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoLayoutUsermgmtExtraUserPropertyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so leaving the block by break leaves id naming the
    // first view not found. With age present and gender absent, the exception names gender.
    missingId: {
      id = R.id.age;
      EditText age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.gender;
      KakaoDialogSpinner gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all three
      // children were found.
      return new KakaoLayoutUsermgmtExtraUserPropertyBinding((LinearLayout) rootView, age, gender,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
