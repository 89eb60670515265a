/*
 * Inflates or binds the insurance_main layout, keeping its root FrameLayout and two required child
 * FrameLayouts. inflate hands the new root to bind, which throws naming whichever of
 * main_insurance or sub_insurance it fails to find first.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class InsuranceMainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout mainInsurance;

  public final FrameLayout subInsurance;

  private InsuranceMainBinding(FrameLayout rootView, FrameLayout mainInsurance,
      FrameLayout subInsurance) {
    this.rootView = rootView;
    this.mainInsurance = mainInsurance;
    this.subInsurance = subInsurance;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static InsuranceMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InsuranceMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used here only for layout params; adding the root to it happens on the next line,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.insurance_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InsuranceMainBinding bind(View rootView) {
    int id;
    // Lookups run main_insurance then sub_insurance. If both are absent, id still holds
    // main_insurance when the block breaks, so only that one is named.
    missingId: {
      id = R.id.main_insurance;
      FrameLayout mainInsurance = ViewBindings.findChildViewById(rootView, id);
      if (mainInsurance == null) {
        break missingId;
      }

      id = R.id.sub_insurance;
      FrameLayout subInsurance = ViewBindings.findChildViewById(rootView, id);
      if (subInsurance == null) {
        break missingId;
      }

      return new InsuranceMainBinding((FrameLayout) rootView, mainInsurance, subInsurance);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view rather than a number.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
