/*
 * Binds the profile_sub_basic layout's eight views below a LinearLayout root: three Buttons, three
 * LinearLayouts and two TextViews. Either inflate overload builds the hierarchy and hands the root
 * to bind. bind resolves each id in order and throws on the first missing one, so an instance
 * always holds all eight.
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

public final class ProfileSubBasicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button block;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final LinearLayout follow;

  /**
   * The ids nickname and uid are also looked up by ProfileSubBasicEditBinding. Each bind searches
   * only under its own root, so the two don't collide when given separate roots.
   */
  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView uid;

  @NonNull
  public final Button unblock;

  @NonNull
  public final LinearLayout unfollow;

  @NonNull
  public final Button update;

  private ProfileSubBasicBinding(@NonNull LinearLayout rootView, @NonNull Button block,
      @NonNull LinearLayout controls, @NonNull LinearLayout follow, @NonNull TextView nickname,
      @NonNull TextView uid, @NonNull Button unblock, @NonNull LinearLayout unfollow,
      @NonNull Button update) {
    this.rootView = rootView;
    this.block = block;
    this.controls = controls;
    this.follow = follow;
    this.nickname = nickname;
    this.uid = uid;
    this.unblock = unblock;
    this.unfollow = unfollow;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than parent. The addView below attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_sub_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubBasicBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that yields null breaks to the throw after this block. With both block and
    // update absent, block is checked first and is the one reported.
    missingId: {
      id = R.id.block;
      Button block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.follow;
      // Typed as LinearLayout, as are controls and unfollow. A view with one of these ids but
      // another class throws ClassCastException at its assignment, not the missing-id exception.
      LinearLayout follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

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

      id = R.id.unblock;
      Button unblock = ViewBindings.findChildViewById(rootView, id);
      if (unblock == null) {
        break missingId;
      }

      id = R.id.unfollow;
      LinearLayout unfollow = ViewBindings.findChildViewById(rootView, id);
      if (unfollow == null) {
        break missingId;
      }

      id = R.id.update;
      Button update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // rootView is cast only here, after all eight lookups. A root that is not a LinearLayout
      // still passes the lookups first and then throws ClassCastException.
      return new ProfileSubBasicBinding((LinearLayout) rootView, block, controls, follow, nickname,
          uid, unblock, unfollow, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
