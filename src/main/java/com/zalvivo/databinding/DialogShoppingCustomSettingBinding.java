/*
 * Binds the dialog_shopping_custom_setting layout to typed fields: a LinearLayout root holding two
 * Buttons, an ImageButton, two Spinners and two TextViews. Either inflate overload builds the view
 * tree and hands its root to bind. bind can also run on a tree that already exists. It looks up
 * each child by id and either returns a binding or throws, naming the first id it could not find.
 * All fields are final and set once in the private constructor, so callers read them and getRoot
 * to attach listeners or adapters.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogShoppingCustomSettingBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the view passed to bind. A root of any other type throws
   * ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShoppingCustomSettingBottomClose;

  @NonNull
  public final Button btnShoppingCustomSettingBottomComfirm;

  @NonNull
  public final ImageButton btnShoppingCustomSettingHeaderClose;

  /**
   * The two Spinners and the two TextViews below are found by id under the root, like the buttons
   * above. None can be null once the constructor runs, because bind throws first.
   */
  @NonNull
  public final Spinner spinnerShoppingCustomSettingChild;

  @NonNull
  public final Spinner spinnerShoppingCustomSettingDate;

  @NonNull
  public final TextView txtShoppingCustomSettingChild;

  @NonNull
  public final TextView txtShoppingCustomSettingDate;

  /**
   * Private, so every instance comes from bind, which has already checked that all seven children
   * were found.
   */
  private DialogShoppingCustomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShoppingCustomSettingBottomClose,
      @NonNull Button btnShoppingCustomSettingBottomComfirm,
      @NonNull ImageButton btnShoppingCustomSettingHeaderClose,
      @NonNull Spinner spinnerShoppingCustomSettingChild,
      @NonNull Spinner spinnerShoppingCustomSettingDate,
      @NonNull TextView txtShoppingCustomSettingChild,
      @NonNull TextView txtShoppingCustomSettingDate) {
    this.rootView = rootView;
    this.btnShoppingCustomSettingBottomClose = btnShoppingCustomSettingBottomClose;
    this.btnShoppingCustomSettingBottomComfirm = btnShoppingCustomSettingBottomComfirm;
    this.btnShoppingCustomSettingHeaderClose = btnShoppingCustomSettingHeaderClose;
    this.spinnerShoppingCustomSettingChild = spinnerShoppingCustomSettingChild;
    this.spinnerShoppingCustomSettingDate = spinnerShoppingCustomSettingDate;
    this.txtShoppingCustomSettingChild = txtShoppingCustomSettingChild;
    this.txtShoppingCustomSettingDate = txtShoppingCustomSettingDate;
  }

  /**
   * Returns the root stored when bind ran, not a new inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout_ attributes get no parent LayoutParams, and the
   * view stays detached until the caller adds it.
   */
  @NonNull
  public static DialogShoppingCustomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, because LayoutInflater would otherwise return the
   * parent instead of the new root, and bind needs the new root. The parent still supplies
   * LayoutParams. When attachToParent is true the root is added by hand, so parent must then be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static DialogShoppingCustomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shopping_custom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and reports only the first one missing. Example: if the
   * date spinner is absent, the three buttons and the child spinner are found, id then holds
   * R.id.spinner_shopping_custom_setting_date, and the break skips the constructor.
   */
  @NonNull
  public static DialogShoppingCustomSettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_shopping_custom_setting_bottom_close;
      Button btnShoppingCustomSettingBottomClose = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingCustomSettingBottomClose == null) {
        break missingId;
      }

      id = R.id.btn_shopping_custom_setting_bottom_comfirm;
      Button btnShoppingCustomSettingBottomComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingCustomSettingBottomComfirm == null) {
        break missingId;
      }

      id = R.id.btn_shopping_custom_setting_header_close;
      ImageButton btnShoppingCustomSettingHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingCustomSettingHeaderClose == null) {
        break missingId;
      }

      id = R.id.spinner_shopping_custom_setting_child;
      Spinner spinnerShoppingCustomSettingChild = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShoppingCustomSettingChild == null) {
        break missingId;
      }

      id = R.id.spinner_shopping_custom_setting_date;
      Spinner spinnerShoppingCustomSettingDate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShoppingCustomSettingDate == null) {
        break missingId;
      }

      id = R.id.txt_shopping_custom_setting_child;
      TextView txtShoppingCustomSettingChild = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingCustomSettingChild == null) {
        break missingId;
      }

      id = R.id.txt_shopping_custom_setting_date;
      TextView txtShoppingCustomSettingDate = ViewBindings.findChildViewById(rootView, id);
      if (txtShoppingCustomSettingDate == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new DialogShoppingCustomSettingBinding((LinearLayout) rootView,
          btnShoppingCustomSettingBottomClose, btnShoppingCustomSettingBottomComfirm,
          btnShoppingCustomSettingHeaderClose, spinnerShoppingCustomSettingChild,
          spinnerShoppingCustomSettingDate, txtShoppingCustomSettingChild,
          txtShoppingCustomSettingDate);
    }
    // id still holds the id of the lookup that failed, and this turns it into that id's full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
