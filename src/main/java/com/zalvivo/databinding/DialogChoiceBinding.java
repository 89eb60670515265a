/*
 * Binds the dialog_choice layout: a LinearLayout root with a bottom area, cancel and OK buttons, a
 * title TextView, and a child whose tree is bound in turn by CommonListviewBinding. bind finds
 * each child by id. It passes the listview child on to CommonListviewBinding.bind and keeps the
 * nested binding rather than the raw view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaBottom;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * Holds a nested binding, not a View; reach the listview child's own views through this object's
   * fields.
   */
  @NonNull
  public final CommonListviewBinding listview;

  @NonNull
  public final TextView txtTitle;

  private DialogChoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaBottom,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull CommonListviewBinding listview,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.areaBottom = areaBottom;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.listview = listview;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.area_bottom;
      LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
      if (areaBottom == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.listview;
      // Typed as plain View because it is only handed on to CommonListviewBinding.bind below.
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      // Anything CommonListviewBinding.bind throws is not caught here and leaves before txt_title
      // is checked.
      CommonListviewBinding binding_listview = CommonListviewBinding.bind(listview);

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind have succeeded; the root must be a
      // LinearLayout or the cast throws.
      return new DialogChoiceBinding((LinearLayout) rootView, areaBottom, btnCancel, btnOk,
          binding_listview, txtTitle);
    }
    // Names the failed id in the exception message, using the id value left by the last
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
