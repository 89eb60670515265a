/*
 * Binds timeline_item_hospital_info_contact_expand, exposing an ImageView and an AutofitTextView
 * found by ID, plus llContact. Unlike the collapse binding, llContact is not looked up: bind fills
 * it with the root itself, so llContact and getRoot() return the same object. Because of that,
 * only iv_contact and tv_contact can be named in the missing-view exception.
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

public final class TimelineItemHospitalInfoContactExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final AutofitTextView tvContact;

  private TimelineItemHospitalInfoContactExpandBinding(@NonNull LinearLayout rootView,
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
  public static TimelineItemHospitalInfoContactExpandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemHospitalInfoContactExpandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; attaching by addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.timeline_item_hospital_info_contact_expand, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemHospitalInfoContactExpandBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      // No lookup and no null check here; if the root is not a LinearLayout, this cast throws
      // ClassCastException, not the missing-view exception.
      LinearLayout llContact = (LinearLayout) rootView;

      id = R.id.tv_contact;
      AutofitTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      // The second argument is the same object as the first, so both fields refer to one view.
      return new TimelineItemHospitalInfoContactExpandBinding((LinearLayout) rootView, ivContact,
          llContact, tvContact);
    }
    // id holds R.id.iv_contact or R.id.tv_contact, depending on which lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
