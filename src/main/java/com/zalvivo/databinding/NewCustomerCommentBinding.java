/*
 * Wraps the views of the new_customer_comment layout, whose root is an ObservableScrollView, so
 * callers reach its two buttons, two LinearLayouts and placeholder view as typed fields instead of
 * repeated id lookups. Either inflate overload creates the layout and hands the root to bind. bind
 * finds each required child by id, fails with a NullPointerException naming the first id it cannot
 * find, and otherwise builds the binding through the private constructor. The root scroll view is
 * exposed twice, through getRoot and as scrollCustomerCommentView.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.ObservableScrollView;

public final class NewCustomerCommentBinding implements ViewBinding {
  /**
   * Same object as scrollCustomerCommentView; bind fills both from casts of the one root view.
   */
  @NonNull
  private final ObservableScrollView rootView;

  @NonNull
  public final Button btnCustomerCommentList;

  @NonNull
  public final Button btnCustomerCommentWrite;

  @NonNull
  public final LinearLayout linearCustomerCommentFragmentBase;

  @NonNull
  public final LinearLayout linearCustommerCommentStickyBase;

  @NonNull
  public final ObservableScrollView scrollCustomerCommentView;

  @NonNull
  public final View viewCustomerCommentPlaceholder;

  /**
   * Arguments are positional and several share a type (two Buttons, two LinearLayouts), so bind
   * must pass them in exactly this order or fields get swapped with no compile error.
   */
  private NewCustomerCommentBinding(@NonNull ObservableScrollView rootView,
      @NonNull Button btnCustomerCommentList, @NonNull Button btnCustomerCommentWrite,
      @NonNull LinearLayout linearCustomerCommentFragmentBase,
      @NonNull LinearLayout linearCustommerCommentStickyBase,
      @NonNull ObservableScrollView scrollCustomerCommentView,
      @NonNull View viewCustomerCommentPlaceholder) {
    this.rootView = rootView;
    this.btnCustomerCommentList = btnCustomerCommentList;
    this.btnCustomerCommentWrite = btnCustomerCommentWrite;
    this.linearCustomerCommentFragmentBase = linearCustomerCommentFragmentBase;
    this.linearCustommerCommentStickyBase = linearCustommerCommentStickyBase;
    this.scrollCustomerCommentView = scrollCustomerCommentView;
    this.viewCustomerCommentPlaceholder = viewCustomerCommentPlaceholder;
  }

  @Override
  @NonNull
  public ObservableScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCustomerCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomerCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; passing parent still lets the inflater build layout params for
    // the root from it. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.new_customer_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCustomerCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and lands on the error path below, with
    // id still holding the lookup that failed; if two views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.btn_customer_comment_list;
      Button btnCustomerCommentList = ViewBindings.findChildViewById(rootView, R.id.btn_customer_comment_list);
      if (btnCustomerCommentList == null) {
        break missingId;
      }

      id = R.id.btn_customer_comment_write;
      Button btnCustomerCommentWrite = ViewBindings.findChildViewById(rootView, R.id.btn_customer_comment_write);
      if (btnCustomerCommentWrite == null) {
        break missingId;
      }

      id = R.id.linear_customer_comment_fragment_base;
      LinearLayout linearCustomerCommentFragmentBase = ViewBindings.findChildViewById(rootView, R.id.linear_customer_comment_fragment_base);
      if (linearCustomerCommentFragmentBase == null) {
        break missingId;
      }

      id = R.id.linear_custommer_comment_sticky_base;
      LinearLayout linearCustommerCommentStickyBase = ViewBindings.findChildViewById(rootView, R.id.linear_custommer_comment_sticky_base);
      if (linearCustommerCommentStickyBase == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it is taken by cast rather than looked up, since
      // findChildViewById searches below the root. A root of another type fails here with
      // ClassCastException.
      ObservableScrollView scrollCustomerCommentView = (ObservableScrollView) rootView;

      id = R.id.view_customer_comment_placeholder;
      View viewCustomerCommentPlaceholder = ViewBindings.findChildViewById(rootView, R.id.view_customer_comment_placeholder);
      if (viewCustomerCommentPlaceholder == null) {
        break missingId;
      }

      return new NewCustomerCommentBinding((ObservableScrollView) rootView, btnCustomerCommentList,
          btnCustomerCommentWrite, linearCustomerCommentFragmentBase, linearCustommerCommentStickyBase,
          scrollCustomerCommentView, viewCustomerCommentPlaceholder);
    }
    // getResourceName turns the int id into its readable resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
