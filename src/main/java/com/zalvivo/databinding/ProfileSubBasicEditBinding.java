/*
 * Binds the profile_sub_basic_edit layout's three TextViews, name, nickname and uid, below a
 * LinearLayout root. It uses the same inflate-then-bind path, which throws on the first missing
 * id.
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

public final class ProfileSubBasicEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView uid;

  private ProfileSubBasicEditBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView nickname, @NonNull TextView uid) {
    this.rootView = rootView;
    this.name = name;
    this.nickname = nickname;
    this.uid = uid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubBasicEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubBasicEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false yields the layout root itself. With attachToParent true, addView attaches it, and
    // parent must not be null.
    View root = inflater.inflate(R.layout.profile_sub_basic_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubBasicEditBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order is name, nickname, uid; if nickname and uid are both absent, nickname is reported.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // nickname and uid are ids also resolved by ProfileSubBasicBinding. findChildViewById
      // searches only under the given root, so each binding finds its own views when handed its
      // own root.
      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      // The cast runs after the lookups; a root of another class throws ClassCastException.
      return new ProfileSubBasicEditBinding((LinearLayout) rootView, name, nickname, uid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
