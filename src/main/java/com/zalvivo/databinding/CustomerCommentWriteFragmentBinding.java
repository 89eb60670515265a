/*
 * Gives typed, final references to the customer_comment_write_fragment layout: a LinearLayout root
 * holding a send Button, two EditTexts and a Spinner. inflate builds the tree and passes it to
 * bind. bind finds each of the four children by id and builds the binding only when all are
 * present; otherwise it throws, naming the first absent id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CustomerCommentWriteFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCustomerCommentWriteSend;

  @NonNull
  public final EditText editCustomCommentContent;

  @NonNull
  public final EditText editCustomCommentTitle;

  @NonNull
  public final Spinner spinCustomCommentWriteCategory;

  /**
   * Private, so bind is the only path in, which guarantees all four widgets were found.
   */
  private CustomerCommentWriteFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCustomerCommentWriteSend, @NonNull EditText editCustomCommentContent,
      @NonNull EditText editCustomCommentTitle, @NonNull Spinner spinCustomCommentWriteCategory) {
    this.rootView = rootView;
    this.btnCustomerCommentWriteSend = btnCustomerCommentWriteSend;
    this.editCustomCommentContent = editCustomCommentContent;
    this.editCustomCommentTitle = editCustomCommentTitle;
    this.spinCustomCommentWriteCategory = spinCustomCommentWriteCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved until a caller adds
   * it to a container.
   */
  @NonNull
  public static CustomerCommentWriteFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerCommentWriteFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-specific LayoutParams while
    // still returning the root itself, which is what bind must search.
    View root = inflater.inflate(R.layout.customer_comment_write_fragment, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCommentWriteFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break anywhere in this block skips the constructor and falls through to the exception
    // below.
    missingId: {
      // The button is checked first, so a layout missing both it and the spinner reports only the
      // button's id.
      id = R.id.btn_customer_comment_write_send;
      Button btnCustomerCommentWriteSend = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerCommentWriteSend == null) {
        break missingId;
      }

      id = R.id.edit_custom_comment_content;
      EditText editCustomCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (editCustomCommentContent == null) {
        break missingId;
      }

      id = R.id.edit_custom_comment_title;
      EditText editCustomCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (editCustomCommentTitle == null) {
        break missingId;
      }

      id = R.id.spin_custom_comment_write_category;
      Spinner spinCustomCommentWriteCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinCustomCommentWriteCategory == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new CustomerCommentWriteFragmentBinding((LinearLayout) rootView,
          btnCustomerCommentWriteSend, editCustomCommentContent, editCustomCommentTitle,
          spinCustomCommentWriteCategory);
    }
    // Turns the numeric id left by the failed lookup into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
