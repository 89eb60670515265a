/*
 * Inflates or binds the insurance_after_add_card_activity layout and keeps typed references to its
 * root LinearLayout and three required descendants: an ImageButton, a LinearLayout and a
 * PullToRefreshScrollView. Both inflate overloads end in bind. bind looks up each descendant by ID
 * in a fixed order and either builds the instance or throws, naming the first ID it could not
 * find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;

public final class InsuranceAfterAddCardActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton btnJoinEndFlotTop;

  public final LinearLayout linearJoinEndInsuranceListBase;

  public final PullToRefreshScrollView scrollJoinEndInsuranceListBase;

  private InsuranceAfterAddCardActivityBinding(LinearLayout rootView,
      ImageButton btnJoinEndFlotTop, LinearLayout linearJoinEndInsuranceListBase,
      PullToRefreshScrollView scrollJoinEndInsuranceListBase) {
    this.rootView = rootView;
    this.btnJoinEndFlotTop = btnJoinEndFlotTop;
    this.linearJoinEndInsuranceListBase = linearJoinEndInsuranceListBase;
    this.scrollJoinEndInsuranceListBase = scrollJoinEndInsuranceListBase;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InsuranceAfterAddCardActivityBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from, so the root's own
    // layout_ attributes take effect only once a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static InsuranceAfterAddCardActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params while attaching stays with this
    // method. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.insurance_after_add_card_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InsuranceAfterAddCardActivityBinding bind(View rootView) {
    int id;
    // id always holds the ID looked up last, so breaking out at the first null lets the throw
    // below name exactly the missing view.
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

      id = R.id.scroll_join_end_insurance_list_base;
      PullToRefreshScrollView scrollJoinEndInsuranceListBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollJoinEndInsuranceListBase == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new InsuranceAfterAddCardActivityBinding((LinearLayout) rootView, btnJoinEndFlotTop,
          linearJoinEndInsuranceListBase, scrollJoinEndInsuranceListBase);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
