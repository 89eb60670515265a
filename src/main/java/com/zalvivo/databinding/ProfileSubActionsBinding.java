/*
 * Binds the profile_sub_actions layout: two Buttons, two LinearLayouts and two TextViews, all
 * below a LinearLayout root. inflate creates the views and passes the root to bind, which finds
 * each view by id in order and throws naming the first one absent. The private constructor only
 * stores what bind found.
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

public final class ProfileSubActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBlockList;

  /**
   * btnFollowList and btnFollowerList are typed as LinearLayout, not Button. A view with either id
   * but of another class makes bind throw ClassCastException at that assignment.
   */
  @NonNull
  public final LinearLayout btnFollowList;

  @NonNull
  public final LinearLayout btnFollowerList;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final TextView numFollow;

  @NonNull
  public final TextView numFollower;

  private ProfileSubActionsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBlockList,
      @NonNull LinearLayout btnFollowList, @NonNull LinearLayout btnFollowerList,
      @NonNull Button btnSearch, @NonNull TextView numFollow, @NonNull TextView numFollower) {
    this.rootView = rootView;
    this.btnBlockList = btnBlockList;
    this.btnFollowList = btnFollowList;
    this.btnFollowerList = btnFollowerList;
    this.btnSearch = btnSearch;
    this.numFollow = numFollow;
    this.numFollower = numFollower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value for bind. With attachToParent true, addView
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_sub_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubActionsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks to the throw after this block. Lookups start at
    // btn_block_list, so a layout missing every id reports btn_block_list.
    missingId: {
      id = R.id.btn_block_list;
      Button btnBlockList = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockList == null) {
        break missingId;
      }

      id = R.id.btn_follow_list;
      LinearLayout btnFollowList = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowList == null) {
        break missingId;
      }

      id = R.id.btn_follower_list;
      LinearLayout btnFollowerList = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowerList == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.num_follow;
      // The view can sit anywhere below the root, not only among its direct children, since
      // findChildViewById calls findViewById on each child.
      TextView numFollow = ViewBindings.findChildViewById(rootView, id);
      if (numFollow == null) {
        break missingId;
      }

      id = R.id.num_follower;
      TextView numFollower = ViewBindings.findChildViewById(rootView, id);
      if (numFollower == null) {
        break missingId;
      }

      // The root is cast here only after all six lookups pass; a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-id message.
      return new ProfileSubActionsBinding((LinearLayout) rootView, btnBlockList, btnFollowList,
          btnFollowerList, btnSearch, numFollow, numFollower);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
