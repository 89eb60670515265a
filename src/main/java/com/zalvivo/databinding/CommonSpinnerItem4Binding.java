/*
 * Binds the common_spinner_item_4 layout, which has a LinearLayout root and a TextView with the
 * platform id text1. Callers either inflate through the overloads or pass a ready view to bind.
 * Either way, bind confirms the TextView exists before it builds the binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CommonSpinnerItem4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  private CommonSpinnerItem4Binding(@NonNull LinearLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSpinnerItem4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSpinnerItem4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached, so bind always sees the layout root even when the caller
    // asks for attachment.
    View root = inflater.inflate(R.layout.common_spinner_item_4, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, since addView is invoked on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSpinnerItem4Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // A null result means the view tree has no text1 view under the root, and bind then reports
      // that id.
      TextView text1 = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (text1 == null) {
        id = android.R.id.text1;
        break missingId;
      }
      return new CommonSpinnerItem4Binding((LinearLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing view, and its
    // message names the absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
