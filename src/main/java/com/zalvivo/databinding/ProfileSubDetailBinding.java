/*
 * Binds the profile_sub_detail layout's single TextView, txtGreeting, below a LinearLayout root.
 * inflate builds the views, and bind fails if the id is absent.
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

public final class ProfileSubDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtGreeting;

  private ProfileSubDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView txtGreeting) {
    this.rootView = rootView;
    this.txtGreeting = txtGreeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the root for bind. Attaching goes through addView and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.profile_sub_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one lookup, the labeled block either returns or breaks, and the break always reports
    // txt_greeting.
    missingId: {
      id = R.id.txt_greeting;
      // findChildViewById returns null when rootView is not a ViewGroup, so a bare view passed to
      // bind ends in the missing-id exception, not a cast error.
      TextView txtGreeting = ViewBindings.findChildViewById(rootView, id);
      if (txtGreeting == null) {
        break missingId;
      }

      return new ProfileSubDetailBinding((LinearLayout) rootView, txtGreeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
