/*
 * Binds timeline_item_hospital_info_contact_collapse: a LinearLayout root with an ImageView, an
 * inner LinearLayout and an AutofitTextView, found under iv_contact, ll_contact and tv_contact.
 * inflate builds the tree and passes it to bind, which returns a binding only when all three
 * children are present and otherwise throws naming the first missing ID in that order.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

import me.grantland.widget.AutofitTextView;

public final class TimelineItemHospitalInfoContactCollapseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContact;

  /**
   * Looked up under its own ID with findChildViewById, which searches below rootView, so this is a
   * descendant separate from the view getRoot returns.
   */
  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final AutofitTextView tvContact;

  private TimelineItemHospitalInfoContactCollapseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContact, @NonNull LinearLayout llContact,
      @NonNull AutofitTextView tvContact) {
    this.rootView = rootView;
    this.ivContact = ivContact;
    this.llContact = llContact;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemHospitalInfoContactCollapseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemHospitalInfoContactCollapseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; attaching by addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.timeline_item_hospital_info_contact_collapse, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout with iv_contact but no ll_contact breaks at the second check, and the
   * message names ll_contact; tv_contact is not looked up.
   */
  @NonNull
  public static TimelineItemHospitalInfoContactCollapseBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      AutofitTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new TimelineItemHospitalInfoContactCollapseBinding((LinearLayout) rootView, ivContact,
          llContact, tvContact);
    }
    // id names the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
