/*
 * Binds actionbar_join_foreigner_member: a RelativeLayout root with a LinearLayout ll_prev_title
 * and TextViews tv_prev_title and tv_title. bind resolves the three children in that order, and
 * the first one absent aborts with a NullPointerException giving its resource name, so later
 * children are not searched. inflate makes the view unattached, attaches it only on request, then
 * calls bind.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ActionbarJoinForeignerMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPrevTitle;

  @NonNull
  public final TextView tvPrevTitle;

  @NonNull
  public final TextView tvTitle;

  private ActionbarJoinForeignerMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llPrevTitle, @NonNull TextView tvPrevTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llPrevTitle = llPrevTitle;
    this.tvPrevTitle = tvPrevTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarJoinForeignerMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarJoinForeignerMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_join_foreigner_member, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarJoinForeignerMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before the search, and break leaves id on the failed view; for
    // example, a missing tv_prev_title reports the name of R.id.tv_prev_title, not of tv_title.
    missingId: {
      id = R.id.ll_prev_title;
      LinearLayout llPrevTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPrevTitle == null) {
        break missingId;
      }

      id = R.id.tv_prev_title;
      TextView tvPrevTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three children were found; the root cast still throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActionbarJoinForeignerMemberBinding((RelativeLayout) rootView, llPrevTitle,
          tvPrevTitle, tvTitle);
    }
    // getResourceName converts the stored integer id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
