/*
 * Binds the link_cd_item layout, whose root is itself a TextView, so no child lookup is needed and
 * rootView and tvLinkSortCd end up as the same object.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class LinkCdItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLinkSortCd;

  private LinkCdItemBinding(@NonNull TextView rootView, @NonNull TextView tvLinkSortCd) {
    this.rootView = rootView;
    this.tvLinkSortCd = tvLinkSortCd;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkCdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkCdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.link_cd_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkCdItemBinding bind(@NonNull View rootView) {
    // There is no missing-id case here; a null root is the only check, and it throws with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched for, so a root that is not a TextView throws
    // ClassCastException here.
    TextView tvLinkSortCd = (TextView) rootView;
    return new LinkCdItemBinding((TextView) rootView, tvLinkSortCd);
  }
}
