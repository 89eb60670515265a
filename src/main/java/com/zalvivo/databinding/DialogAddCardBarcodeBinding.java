/*
 * Gives typed, final references to the dialog_add_card_barcode layout: a LinearLayout root holding
 * a confirm Button, a close ImageButton, an EditText and four TextViews. inflate builds the tree
 * and delegates to bind. bind looks up all seven children by id in a fixed order and calls the
 * private constructor only when every one is present. A missing child ends the lookup at once with
 * a NullPointerException carrying that child's resource name.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogAddCardBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names copy their ids exactly, so btn_shopping_custom_setting_bottom_comfirm becomes
   * btnShoppingCustomSettingBottomComfirm with the same spelling.
   */
  @NonNull
  public final Button btnShoppingCustomSettingBottomComfirm;

  @NonNull
  public final ImageButton btnShoppingCustomSettingHeaderClose;

  @NonNull
  public final EditText etxtCard;

  @NonNull
  public final TextView tvPopupTitle;

  @NonNull
  public final TextView txtDescCardBarcode;

  @NonNull
  public final TextView txtDescChartnumber;

  @NonNull
  public final TextView txtHospitalName;

  /**
   * Private, so bind is the only path in, which guarantees that none of the seven references is
   * null.
   */
  private DialogAddCardBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnShoppingCustomSettingBottomComfirm,
      @NonNull ImageButton btnShoppingCustomSettingHeaderClose, @NonNull EditText etxtCard,
      @NonNull TextView tvPopupTitle, @NonNull TextView txtDescCardBarcode,
      @NonNull TextView txtDescChartnumber, @NonNull TextView txtHospitalName) {
    this.rootView = rootView;
    this.btnShoppingCustomSettingBottomComfirm = btnShoppingCustomSettingBottomComfirm;
    this.btnShoppingCustomSettingHeaderClose = btnShoppingCustomSettingHeaderClose;
    this.etxtCard = etxtCard;
    this.tvPopupTitle = tvPopupTitle;
    this.txtDescCardBarcode = txtDescCardBarcode;
    this.txtDescChartnumber = txtDescChartnumber;
    this.txtHospitalName = txtHospitalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, leaving the root without LayoutParams from any
   * container.
   */
  @NonNull
  public static DialogAddCardBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCardBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than parent; when parent
    // is non-null it still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.dialog_add_card_barcode, parent, false);
    // Attaching requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCardBarcodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks to the code after this block; a fully successful pass returns from
    // inside it.
    missingId: {
      id = R.id.btn_shopping_custom_setting_bottom_comfirm;
      Button btnShoppingCustomSettingBottomComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingCustomSettingBottomComfirm == null) {
        break missingId;
      }

      id = R.id.btn_shopping_custom_setting_header_close;
      // findChildViewById is generic, so the result is cast to ImageButton at this assignment; a
      // view of another class with this id raises ClassCastException rather than the missing-view
      // message.
      ImageButton btnShoppingCustomSettingHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnShoppingCustomSettingHeaderClose == null) {
        break missingId;
      }

      id = R.id.etxt_card;
      EditText etxtCard = ViewBindings.findChildViewById(rootView, id);
      if (etxtCard == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      id = R.id.txt_desc_card_barcode;
      TextView txtDescCardBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtDescCardBarcode == null) {
        break missingId;
      }

      id = R.id.txt_desc_chartnumber;
      TextView txtDescChartnumber = ViewBindings.findChildViewById(rootView, id);
      if (txtDescChartnumber == null) {
        break missingId;
      }

      id = R.id.txt_hospital_name;
      TextView txtHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (txtHospitalName == null) {
        break missingId;
      }

      // The root's own type is not checked by the lookups; this cast throws ClassCastException if
      // it is not a LinearLayout.
      return new DialogAddCardBarcodeBinding((LinearLayout) rootView,
          btnShoppingCustomSettingBottomComfirm, btnShoppingCustomSettingHeaderClose, etxtCard,
          tvPopupTitle, txtDescCardBarcode, txtDescChartnumber, txtHospitalName);
    }
    // id holds the lookup that failed, so the message names that view, for example with a name
    // ending in id/txt_hospital_name when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
