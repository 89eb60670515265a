/*
 * Binds the list entry layout shown when there is no sonography entry. Five child views are found
 * by id, and the sixth field, llEmptySono, is the LinearLayout root itself. inflate builds the
 * views and calls bind; bind checks each lookup in turn and either returns a full binding or
 * throws a NullPointerException naming the first missing id. Fields are set once in the private
 * constructor and never change.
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

public final class RenewalChildFragmentListEntryNoSonoBinding implements ViewBinding {
  /**
   * Root of the layout; it is the same object as llEmptySono, so both fields point at one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaNosonography;

  @NonNull
  public final LinearLayout btnCodelist;

  @NonNull
  public final LinearLayout btnCodelist1;

  @NonNull
  public final LinearLayout llEmptySono;

  @NonNull
  public final TextView tvCardCount;

  @NonNull
  public final TextView txtNosonography;

  /**
   * Private, so bindings are created only in bind, after every looked-up view was found.
   */
  private RenewalChildFragmentListEntryNoSonoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaNosonography, @NonNull LinearLayout btnCodelist,
      @NonNull LinearLayout btnCodelist1, @NonNull LinearLayout llEmptySono,
      @NonNull TextView tvCardCount, @NonNull TextView txtNosonography) {
    this.rootView = rootView;
    this.areaNosonography = areaNosonography;
    this.btnCodelist = btnCodelist;
    this.btnCodelist1 = btnCodelist1;
    this.llEmptySono = llEmptySono;
    this.tvCardCount = tvCardCount;
    this.txtNosonography = txtNosonography;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalChildFragmentListEntryNoSonoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails on parent.addView. Passing a parent but false
   * only gives the root layout params from it.
   */
  @NonNull
  public static RenewalChildFragmentListEntryNoSonoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renewal_child_fragment_list_entry_no_sono, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalChildFragmentListEntryNoSonoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id behind for the
    // message. A full match returns from inside the block.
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

      // The id stands as written; the view found under it goes into btnCodelist1.
      id = R.id.btn_codelist_;
      LinearLayout btnCodelist1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCodelist1 == null) {
        break missingId;
      }

      // No lookup here: the root itself is the llEmptySono view. id is not reassigned at this
      // step, and the LinearLayout cast runs before tv_card_count is searched, so a root of
      // another type fails with a ClassCastException first.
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

      return new RenewalChildFragmentListEntryNoSonoBinding((LinearLayout) rootView,
          areaNosonography, btnCodelist, btnCodelist1, llEmptySono, tvCardCount, txtNosonography);
    }
    // Reached only after a break; it maps the stored id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
