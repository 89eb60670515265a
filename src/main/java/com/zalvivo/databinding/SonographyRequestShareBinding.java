/*
 * Gives typed access to the views of the sonography_request_share layout under a RelativeLayout
 * root. Both inflate methods end in bind, which finds four direct views and the list container,
 * then wraps that container in a CommonListview2Binding. An instance is built only when all are
 * present. A missing one ends binding with a NullPointerException naming the resource id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class SonographyRequestShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final Button btnRequest;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etxtRequest;

  /**
   * Nested binding over the view found at android.R.id.list, giving typed access to that included
   * layout's own children.
   */
  @NonNull
  public final CommonListview2Binding list;

  private SonographyRequestShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaInput, @NonNull Button btnRequest, @NonNull Button btnSearch,
      @NonNull EditText etxtRequest, @NonNull CommonListview2Binding list) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnRequest = btnRequest;
    this.btnSearch = btnSearch;
    this.etxtRequest = etxtRequest;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyRequestShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyRequestShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView keeps the returned root as this layout's root. A null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.sonography_request_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyRequestShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss, and id then names that view for the error message.
    missingId: {
      id = R.id.area_input;
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_request;
      Button btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etxt_request;
      EditText etxtRequest = ViewBindings.findChildViewById(rootView, id);
      if (etxtRequest == null) {
        break missingId;
      }

      // Uses the framework id android.R.id.list instead of an app id, so if it is missing the
      // reported resource name is in the android package.
      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // The nested bind runs only after the container is confirmed non-null, and any failure
      // inside it comes from that nested binding.
      CommonListview2Binding binding_list = CommonListview2Binding.bind(list);

      // The cast requires a RelativeLayout root, otherwise ClassCastException.
      return new SonographyRequestShareBinding((RelativeLayout) rootView, areaInput, btnRequest,
          btnSearch, etxtRequest, binding_list);
    }
    // Converts whichever id failed, including the framework list id, to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
