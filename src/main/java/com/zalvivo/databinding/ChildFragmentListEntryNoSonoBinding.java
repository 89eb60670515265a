/*
 * Binds the child_fragment_list_entry_no_sono layout, rooted at a LinearLayout, to typed
 * references for eight views. inflate builds the tree and passes its root to bind. bind checks
 * each required id in order and builds the binding only if all are found; otherwise it throws with
 * the first missing id's name. llEmptySono is the root itself rather than a looked-up child.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ChildFragmentListEntryNoSonoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaNosonography;

  @NonNull
  public final LinearLayout btnCodelist;

  @NonNull
  public final LinearLayout btnCodelist1;

  @NonNull
  public final ImageView ivNoSonoShadow;

  @NonNull
  public final LinearLayout llEmptySono;

  @NonNull
  public final TextView tvCardCount;

  @NonNull
  public final TextView txtNosonography;

  @NonNull
  public final View vNoSonoShadow;

  private ChildFragmentListEntryNoSonoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaNosonography, @NonNull LinearLayout btnCodelist,
      @NonNull LinearLayout btnCodelist1, @NonNull ImageView ivNoSonoShadow,
      @NonNull LinearLayout llEmptySono, @NonNull TextView tvCardCount,
      @NonNull TextView txtNosonography, @NonNull View vNoSonoShadow) {
    this.rootView = rootView;
    this.areaNosonography = areaNosonography;
    this.btnCodelist = btnCodelist;
    this.btnCodelist1 = btnCodelist1;
    this.ivNoSonoShadow = ivNoSonoShadow;
    this.llEmptySono = llEmptySono;
    this.tvCardCount = tvCardCount;
    this.txtNosonography = txtNosonography;
    this.vNoSonoShadow = vNoSonoShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildFragmentListEntryNoSonoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it. The inflater is
   * always told not to attach, so it returns the new root rather than parent.
   */
  @NonNull
  public static ChildFragmentListEntryNoSonoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_fragment_list_entry_no_sono, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildFragmentListEntryNoSonoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it names the missing view; e.g. if
    // btn_codelist is absent, the error names btn_codelist even when later views are missing too.
    int id;
    missingId: {
      id = R.id.area_nosonography;
      LinearLayout areaNosonography = ViewBindings.findChildViewById(rootView, id);
      if (areaNosonography == null) {
        break missingId;
      }

      id = R.id.btn_codelist;
      LinearLayout btnCodelist = ViewBindings.findChildViewById(rootView, id);
      if (btnCodelist == null) {
        break missingId;
      }

      // btnCodelist1 is bound to btn_codelist_, a separate view from btn_codelist.
      id = R.id.btn_codelist_;
      LinearLayout btnCodelist1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCodelist1 == null) {
        break missingId;
      }

      id = R.id.iv_no_sono_shadow;
      ImageView ivNoSonoShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSonoShadow == null) {
        break missingId;
      }

      // Taken as the root cast to LinearLayout, so it is never null-checked and shares its object
      // with rootView; a root of another type throws ClassCastException here.
      LinearLayout llEmptySono = (LinearLayout) rootView;

      id = R.id.tv_card_count;
      TextView tvCardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCount == null) {
        break missingId;
      }

      id = R.id.txt_nosonography;
      TextView txtNosonography = ViewBindings.findChildViewById(rootView, id);
      if (txtNosonography == null) {
        break missingId;
      }

      id = R.id.v_no_sono_shadow;
      // vNoSonoShadow is kept as a plain View, so any view type carrying this id satisfies the
      // lookup.
      View vNoSonoShadow = ViewBindings.findChildViewById(rootView, id);
      if (vNoSonoShadow == null) {
        break missingId;
      }

      return new ChildFragmentListEntryNoSonoBinding((LinearLayout) rootView, areaNosonography,
          btnCodelist, btnCodelist1, ivNoSonoShadow, llEmptySono, tvCardCount, txtNosonography,
          vNoSonoShadow);
    }
    // Reached only through a break; getResourceName turns the saved id into the resource name used
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
