/*
 * Binds the customer_comment layout, a RelativeLayout root holding two buttons, a LinearLayout
 * container, a Spinner and an EditText. bind resolves the five children in order and throws naming
 * the first missing one. Both inflate overloads end in bind, so a returned instance has every
 * field set.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CustomerCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnKkk;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Spinner category;

  @NonNull
  public final EditText etxtText;

  /**
   * Private; bind calls it only after all five lookups returned non-null views.
   */
  private CustomerCommentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnKkk,
      @NonNull Button btnSend, @NonNull LinearLayout buttons, @NonNull Spinner category,
      @NonNull EditText etxtText) {
    this.rootView = rootView;
    this.btnKkk = btnKkk;
    this.btnSend = btnSend;
    this.buttons = buttons;
    this.category = category;
    this.etxtText = etxtText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.customer_comment, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so at a break it names the failing view. For example, it
    // is R.id.category when both buttons and the container exist but the spinner is missing.
    missingId: {
      id = R.id.btn_kkk;
      Button btnKkk = ViewBindings.findChildViewById(rootView, id);
      if (btnKkk == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.category;
      Spinner category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.etxt_text;
      EditText etxtText = ViewBindings.findChildViewById(rootView, id);
      if (etxtText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new CustomerCommentBinding((RelativeLayout) rootView, btnKkk, btnSend, buttons,
          category, etxtText);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
