/*
 * Binds the reagree_child_list layout, whose root is a RelativeLayout, and nests a second binding
 * for an included list section. inflate builds the layout and calls bind. bind finds each child in
 * a fixed order, throws on the first missing id, and wraps the found list view in
 * CommonListview2Binding. The list field therefore gives typed access to that nested binding's
 * views rather than a plain View.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ReagreeChildListBinding implements ViewBinding {
  /**
   * Root of the tree, typed RelativeLayout, unlike the LinearLayout roots of the other bindings in
   * this package.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final Button btnRenewal;

  /**
   * Nested binding built from the view found under the platform id android.R.id.list, not an app
   * id.
   */
  @NonNull
  public final CommonListview2Binding list;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView txtGuide;

  private ReagreeChildListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout areaInput, @NonNull Button btnRenewal,
      @NonNull CommonListview2Binding list, @NonNull LinearLayout topLayout,
      @NonNull TextView txtGuide) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnRenewal = btnRenewal;
    this.list = list;
    this.topLayout = topLayout;
    this.txtGuide = txtGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReagreeChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ReagreeChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reagree_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReagreeChildListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.area_input;
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_renewal;
      Button btnRenewal = ViewBindings.findChildViewById(rootView, id);
      if (btnRenewal == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding knows the list section's type.
      id = android.R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // Built as soon as the list view is found, before top_layout and txt_guide are checked, so
      // the nested bind has already run when a later required view turns out to be missing.
      CommonListview2Binding listBinding = CommonListview2Binding.bind(list);

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.txt_guide;
      TextView txtGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtGuide == null) {
        break missingId;
      }

      return new ReagreeChildListBinding((RelativeLayout) rootView, areaInput, btnRenewal,
          listBinding, topLayout, txtGuide);
    }
    // For the list id the reported name comes from the android package rather than the app's own,
    // since android.R.id.list is a framework resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
