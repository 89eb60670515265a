/*
 * Gives typed access to the application_info_header layout, a LinearLayout root with two buttons
 * and two text views. inflate builds the tree and calls bind. bind looks up the four children by
 * id in a fixed order and passes them to the private constructor, or throws naming the first id
 * not found. Once an instance exists, each public field refers to a view inside getRoot's tree.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ApplicationInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApplicationInfoAppUpdate;

  @NonNull
  public final Button btnApplicationInfoWriteReview;

  @NonNull
  public final TextView txtApplicationInfoNewVersion;

  @NonNull
  public final TextView txtApplicationInfoNowVersion;

  /**
   * Private, so every instance passes through bind's checks first; the arguments are stored as
   * given.
   */
  private ApplicationInfoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnApplicationInfoAppUpdate, @NonNull Button btnApplicationInfoWriteReview,
      @NonNull TextView txtApplicationInfoNewVersion,
      @NonNull TextView txtApplicationInfoNowVersion) {
    this.rootView = rootView;
    this.btnApplicationInfoAppUpdate = btnApplicationInfoAppUpdate;
    this.btnApplicationInfoWriteReview = btnApplicationInfoWriteReview;
    this.txtApplicationInfoNewVersion = txtApplicationInfoNewVersion;
    this.txtApplicationInfoNowVersion = txtApplicationInfoNowVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's root, not parent. Any attaching
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.application_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationInfoHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Buttons are checked before text views. If btn_application_info_app_update is missing, the
      // method stops at once with id holding it, and the remaining three ids are never looked up.
      id = R.id.btn_application_info_app_update;
      Button btnApplicationInfoAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnApplicationInfoAppUpdate == null) {
        break missingId;
      }

      id = R.id.btn_application_info_write_review;
      Button btnApplicationInfoWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (btnApplicationInfoWriteReview == null) {
        break missingId;
      }

      id = R.id.txt_application_info_new_version;
      // A view with this id that is not a TextView fails the assignment cast with
      // ClassCastException instead of being reported as missing.
      TextView txtApplicationInfoNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtApplicationInfoNewVersion == null) {
        break missingId;
      }

      id = R.id.txt_application_info_now_version;
      TextView txtApplicationInfoNowVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtApplicationInfoNowVersion == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout.
      return new ApplicationInfoHeaderBinding((LinearLayout) rootView,
          btnApplicationInfoAppUpdate, btnApplicationInfoWriteReview, txtApplicationInfoNewVersion,
          txtApplicationInfoNowVersion);
    }
    // id is the last id tried, which on this path is the one that returned null; getResourceName
    // gives its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
