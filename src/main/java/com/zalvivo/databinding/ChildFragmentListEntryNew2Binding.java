/*
 * Inflates or wraps the child_fragment_list_entry_new_2 layout and keeps a final, typed reference
 * to its RelativeLayout root and to nine views found beneath it. Both inflate overloads hand the
 * root to bind, which checks each required id in a fixed order. bind throws with the resource name
 * of the first id missing, and builds the object only when all are present. rlListItem is not
 * looked up; it is the root view itself.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.DontPressWithParentButton;

public final class ChildFragmentListEntryNew2Binding implements ViewBinding {
  /**
   * The same object as rlListItem, since bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DontPressWithParentButton btnShareMovie;

  @NonNull
  public final DontPressWithParentButton btnSnapshot;

  @NonNull
  public final ImageView fivContentsThumb;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llWeekLayout;

  @NonNull
  public final RelativeLayout rlListItem;

  @NonNull
  public final TextView tvCenterWeek;

  @NonNull
  public final TextView tvSonoLink;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtInfo;

  /**
   * Private, so every instance comes from bind with all ten views already checked for null.
   */
  private ChildFragmentListEntryNew2Binding(@NonNull RelativeLayout rootView,
      @NonNull DontPressWithParentButton btnShareMovie,
      @NonNull DontPressWithParentButton btnSnapshot, @NonNull ImageView fivContentsThumb,
      @NonNull ImageView ivMore, @NonNull LinearLayout llWeekLayout,
      @NonNull RelativeLayout rlListItem, @NonNull TextView tvCenterWeek,
      @NonNull TextView tvSonoLink, @NonNull TextView txtDate, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.btnShareMovie = btnShareMovie;
    this.btnSnapshot = btnSnapshot;
    this.fivContentsThumb = fivContentsThumb;
    this.ivMore = ivMore;
    this.llWeekLayout = llWeekLayout;
    this.rlListItem = rlListItem;
    this.tvCenterWeek = tvCenterWeek;
    this.tvSonoLink = tvSonoLink;
    this.txtDate = txtDate;
    this.txtInfo = txtInfo;
  }

  /**
   * Returns the view given to bind, typed as RelativeLayout and identical to rlListItem.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and false leave the root detached and without parent-built layout params.
   */
  @NonNull
  public static ChildFragmentListEntryNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildFragmentListEntryNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return the parent, and bind would search the wrong
    // tree; so attachToRoot is false and the view is added by hand.
    View root = inflater.inflate(R.layout.child_fragment_list_entry_new_2, parent, false);
    // attachToParent set to true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentListEntryNew2Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_share_movie;
      // The lookup's generic result is cast to DontPressWithParentButton on assignment, so a view
      // with this id of another class throws ClassCastException instead of breaking out.
      DontPressWithParentButton btnShareMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMovie == null) {
        break missingId;
      }

      id = R.id.btn_snapshot;
      DontPressWithParentButton btnSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (btnSnapshot == null) {
        break missingId;
      }

      id = R.id.fiv_contents_thumb;
      ImageView fivContentsThumb = ViewBindings.findChildViewById(rootView, id);
      if (fivContentsThumb == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_week_layout;
      LinearLayout llWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWeekLayout == null) {
        break missingId;
      }

      // rlListItem is the root itself, so it is cast rather than looked up. A root of another type
      // throws ClassCastException here, before the last four lookups run.
      RelativeLayout rlListItem = (RelativeLayout) rootView;

      id = R.id.tv_center_week;
      TextView tvCenterWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterWeek == null) {
        break missingId;
      }

      id = R.id.tv_sono_link;
      TextView tvSonoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvSonoLink == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast repeats one that already passed
      // above.
      return new ChildFragmentListEntryNew2Binding((RelativeLayout) rootView, btnShareMovie,
          btnSnapshot, fivContentsThumb, ivMore, llWeekLayout, rlListItem, tvCenterWeek, tvSonoLink,
          txtDate, txtInfo);
    }
    // Reached only through a break; id then names the view that was not found, for example
    // "com.zalvivo:id/tv_sono_link".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract, so no caller sees a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
