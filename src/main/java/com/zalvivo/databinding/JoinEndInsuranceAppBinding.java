/*
 * Inflates or binds the join_end_insurance_app layout, keeping its LinearLayout root and seven
 * required descendants: an ImageButton, two LinearLayouts, a PullToRefreshScrollView from the
 * handmark pull-to-refresh library and three TextViews. The inflate overloads inflate without
 * attaching, optionally add the root to a parent, then pass it to bind. bind resolves each ID in
 * order and throws on the first one missing.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;

public final class JoinEndInsuranceAppBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Uses the same ID, btn_join_end_flot_top, as the field of the same name in
   * InsuranceAfterAddCardActivityBinding; the list-base LinearLayout and scroll view IDs are
   * shared too. Each binding resolves these IDs only against its own root.
   */
  public final ImageButton btnJoinEndFlotTop;

  public final LinearLayout linearJoinEndInsuranceListBase;

  public final LinearLayout llJoinEndBenefitMessage;

  public final PullToRefreshScrollView scrollJoinEndInsuranceListBase;

  public final TextView tvDesc1;

  public final TextView tvDesc2;

  public final TextView tvDesc3;

  private JoinEndInsuranceAppBinding(LinearLayout rootView, ImageButton btnJoinEndFlotTop,
      LinearLayout linearJoinEndInsuranceListBase, LinearLayout llJoinEndBenefitMessage,
      PullToRefreshScrollView scrollJoinEndInsuranceListBase, TextView tvDesc1, TextView tvDesc2,
      TextView tvDesc3) {
    this.rootView = rootView;
    this.btnJoinEndFlotTop = btnJoinEndFlotTop;
    this.linearJoinEndInsuranceListBase = linearJoinEndInsuranceListBase;
    this.llJoinEndBenefitMessage = llJoinEndBenefitMessage;
    this.scrollJoinEndInsuranceListBase = scrollJoinEndInsuranceListBase;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static JoinEndInsuranceAppBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  public static JoinEndInsuranceAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; actual attachment is the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.join_end_insurance_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JoinEndInsuranceAppBinding bind(View rootView) {
    int id;
    // Lookup order is btn_join_end_flot_top, linear_join_end_insurance_list_base,
    // ll_join_end_benefit_message, scroll_join_end_insurance_list_base, then tv_desc_1 to
    // tv_desc_3. For example, a layout lacking only tv_desc_2 passes five checks, fails on the
    // sixth and reports tv_desc_2.
    missingId: {
      id = R.id.btn_join_end_flot_top;
      ImageButton btnJoinEndFlotTop = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinEndFlotTop == null) {
        break missingId;
      }

      id = R.id.linear_join_end_insurance_list_base;
      LinearLayout linearJoinEndInsuranceListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearJoinEndInsuranceListBase == null) {
        break missingId;
      }

      id = R.id.ll_join_end_benefit_message;
      LinearLayout llJoinEndBenefitMessage = ViewBindings.findChildViewById(rootView, id);
      if (llJoinEndBenefitMessage == null) {
        break missingId;
      }

      id = R.id.scroll_join_end_insurance_list_base;
      // findChildViewById is generic and takes its type from this variable. A view with this ID
      // but of another class would fail here with ClassCastException, not with the missing-view
      // exception below.
      PullToRefreshScrollView scrollJoinEndInsuranceListBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollJoinEndInsuranceListBase == null) {
        break missingId;
      }

      id = R.id.tv_desc_1;
      TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_3;
      TextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after all seven descendants are known to
      // exist.
      return new JoinEndInsuranceAppBinding((LinearLayout) rootView, btnJoinEndFlotTop,
          linearJoinEndInsuranceListBase, llJoinEndBenefitMessage, scrollJoinEndInsuranceListBase,
          tvDesc1, tvDesc2, tvDesc3);
    }
    // The ID name comes from the root view's resources, so it is resolved in the context the
    // layout was inflated with.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
