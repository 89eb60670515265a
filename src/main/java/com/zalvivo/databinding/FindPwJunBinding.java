/*
 * Binds the layout R.layout.find_pw_jun, which holds one button and the email and ID inputs, and
 * exposes them as typed fields. inflate hands the unattached root to bind, which looks up the
 * three IDs in order and throws a NullPointerException naming the first one that is missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class FindPwJunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendTempPwJun;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etId;

  /**
   * Called only from bind after all three views were found.
   */
  private FindPwJunBinding(@NonNull LinearLayout rootView, @NonNull Button btnSendTempPwJun,
      @NonNull EditText etEmail, @NonNull EditText etId) {
    this.rootView = rootView;
    this.btnSendTempPwJun = btnSendTempPwJun;
    this.etEmail = etEmail;
    this.etId = etId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindPwJunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is then added to it.
   */
  @NonNull
  public static FindPwJunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.find_pw_jun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindPwJunBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Breaking out leaves id at the failed lookup; for example, a missing et_email skips the et_id
    // lookup and is the only ID reported.
    missingId: {
      id = R.id.btn_send_temp_pw_jun;
      Button btnSendTempPwJun = ViewBindings.findChildViewById(rootView, id);
      if (btnSendTempPwJun == null) {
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

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FindPwJunBinding((LinearLayout) rootView, btnSendTempPwJun, etEmail, etId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
