/*
 * Binds a panel whose root is a LinearLayout holding two Buttons, an ImageView, a FlowLayout, two
 * nested LinearLayouts, a ScrollView and a TextView. inflate builds the view tree from
 * R.layout.view_shopping_filter_panel and passes it to bind. bind resolves the eight children in a
 * fixed order and either returns a binding with every field set or throws for the first child not
 * found. Callers that already hold the inflated panel call bind directly.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

import org.apmem.tools.layouts.FlowLayout;

public final class ViewShoppingFilterPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmFilter;

  @NonNull
  public final Button btnInitialize;

  /**
   * FlowLayout comes from the org.apmem.tools library. The view with this id must be that class,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FlowLayout flSelectedFilterOption;

  @NonNull
  public final ImageView ivCloseFilter;

  @NonNull
  public final LinearLayout llFilterContainer;

  @NonNull
  public final LinearLayout llSelectedFilter;

  @NonNull
  public final ScrollView scrollVariableEventApplyBase;

  @NonNull
  public final TextView tvSelectedCount;

  /**
   * The views are stored exactly as bind found them. No setter exists, so the fields keep these
   * references for the binding's lifetime.
   */
  private ViewShoppingFilterPanelBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmFilter, @NonNull Button btnInitialize,
      @NonNull FlowLayout flSelectedFilterOption, @NonNull ImageView ivCloseFilter,
      @NonNull LinearLayout llFilterContainer, @NonNull LinearLayout llSelectedFilter,
      @NonNull ScrollView scrollVariableEventApplyBase, @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.btnConfirmFilter = btnConfirmFilter;
    this.btnInitialize = btnInitialize;
    this.flSelectedFilterOption = flSelectedFilterOption;
    this.ivCloseFilter = ivCloseFilter;
    this.llFilterContainer = llFilterContainer;
    this.llSelectedFilter = llSelectedFilter;
    this.scrollVariableEventApplyBase = scrollVariableEventApplyBase;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShoppingFilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes declared on the root in XML are not turned into layout
    // parameters, so the caller must supply them when adding the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppingFilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent's layout parameters to the root but
    // leaves attaching as a separate step. The returned root is therefore the panel itself, not
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_shopping_filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppingFilterPanelBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its name.
    int id;
    // Each failed lookup breaks to the error path below and skips the rest. findChildViewById
    // searches every descendant of rootView's children, not only the direct children.
    missingId: {
      id = R.id.btn_confirm_filter;
      Button btnConfirmFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmFilter == null) {
        break missingId;
      }

      id = R.id.btn_initialize;
      Button btnInitialize = ViewBindings.findChildViewById(rootView, id);
      if (btnInitialize == null) {
        break missingId;
      }

      id = R.id.fl_selected_filter_option;
      FlowLayout flSelectedFilterOption = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedFilterOption == null) {
        break missingId;
      }

      id = R.id.iv_close_filter;
      ImageView ivCloseFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFilter == null) {
        break missingId;
      }

      id = R.id.ll_filter_container;
      LinearLayout llFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterContainer == null) {
        break missingId;
      }

      id = R.id.ll_selected_filter;
      LinearLayout llSelectedFilter = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedFilter == null) {
        break missingId;
      }

      id = R.id.scroll_variable_event_apply_base;
      ScrollView scrollVariableEventApplyBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollVariableEventApplyBase == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewShoppingFilterPanelBinding((LinearLayout) rootView, btnConfirmFilter,
          btnInitialize, flSelectedFilterOption, ivCloseFilter, llFilterContainer, llSelectedFilter,
          scrollVariableEventApplyBase, tvSelectedCount);
    }
    // Suppose the two buttons and the FlowLayout are present but iv_close_filter is absent. Then
    // id holds R.id.iv_close_filter here, and the message names that id rather than any later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
