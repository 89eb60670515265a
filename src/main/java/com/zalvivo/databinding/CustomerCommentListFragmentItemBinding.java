/*
 * Gives typed, final references to the views of the customer_comment_list_fragment_item layout: a
 * LinearLayout root and thirteen required children (two ImageViews, five LinearLayouts, six
 * TextViews). Both inflate methods build the view tree and pass it to bind. bind can also be
 * called on a tree inflated elsewhere. It looks up each child by id in a fixed order and hands
 * them all to the private constructor. Construction happens only after every lookup succeeds, so a
 * caller gets either a fully populated binding or an exception, never a partial one.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CustomerCommentListFragmentItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot, whose return type is
   * narrowed to LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the widget for one layout id, named as its camel-case form; for
   * example img_customer_comment_content_divider becomes imgCustomerCommentContentDivider.
   */
  @NonNull
  public final ImageView imgCustomerCommentContentDivider;

  @NonNull
  public final ImageView imgCustomerCommentTitleDivider;

  @NonNull
  public final LinearLayout linearCustomerCommentContentBase;

  @NonNull
  public final LinearLayout linearCustomerCommentListBase;

  @NonNull
  public final LinearLayout linearCustomerCommentListEmptyBase;

  @NonNull
  public final LinearLayout linearCustomerCommentListTitleBase;

  @NonNull
  public final LinearLayout linearCustomerCommentReqAnswerBase;

  @NonNull
  public final TextView txtCustomerCommentListTitle;

  @NonNull
  public final TextView txtCustomerCommentRegDate;

  @NonNull
  public final TextView txtCustomerCommentReqContent;

  @NonNull
  public final TextView txtCustomerCommentReqReplyContent;

  @NonNull
  public final TextView txtCustomerCommentReqReplyDate;

  @NonNull
  public final TextView txtCustomerCommentReqState;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private CustomerCommentListFragmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCustomerCommentContentDivider,
      @NonNull ImageView imgCustomerCommentTitleDivider,
      @NonNull LinearLayout linearCustomerCommentContentBase,
      @NonNull LinearLayout linearCustomerCommentListBase,
      @NonNull LinearLayout linearCustomerCommentListEmptyBase,
      @NonNull LinearLayout linearCustomerCommentListTitleBase,
      @NonNull LinearLayout linearCustomerCommentReqAnswerBase,
      @NonNull TextView txtCustomerCommentListTitle, @NonNull TextView txtCustomerCommentRegDate,
      @NonNull TextView txtCustomerCommentReqContent,
      @NonNull TextView txtCustomerCommentReqReplyContent,
      @NonNull TextView txtCustomerCommentReqReplyDate, @NonNull TextView txtCustomerCommentReqState) {
    this.rootView = rootView;
    this.imgCustomerCommentContentDivider = imgCustomerCommentContentDivider;
    this.imgCustomerCommentTitleDivider = imgCustomerCommentTitleDivider;
    this.linearCustomerCommentContentBase = linearCustomerCommentContentBase;
    this.linearCustomerCommentListBase = linearCustomerCommentListBase;
    this.linearCustomerCommentListEmptyBase = linearCustomerCommentListEmptyBase;
    this.linearCustomerCommentListTitleBase = linearCustomerCommentListTitleBase;
    this.linearCustomerCommentReqAnswerBase = linearCustomerCommentReqAnswerBase;
    this.txtCustomerCommentListTitle = txtCustomerCommentListTitle;
    this.txtCustomerCommentRegDate = txtCustomerCommentRegDate;
    this.txtCustomerCommentReqContent = txtCustomerCommentReqContent;
    this.txtCustomerCommentReqReplyContent = txtCustomerCommentReqReplyContent;
    this.txtCustomerCommentReqReplyDate = txtCustomerCommentReqReplyDate;
    this.txtCustomerCommentReqState = txtCustomerCommentReqState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached, so its XML layout_ attributes have no container
   * to build LayoutParams from until a caller adds it somewhere.
   */
  @NonNull
  public static CustomerCommentListFragmentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static CustomerCommentListFragmentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // parent instead of the new root and bind would search the wrong view; parent is still passed
    // so the root gets LayoutParams suited to that container.
    View root = inflater.inflate(R.layout.customer_comment_list_fragment_item, parent, false);
    if (attachToParent) {
      // addView with no index appends the root after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCommentListFragmentItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path after
    // the block, and full success returns from inside it.
    missingId: {
      id = R.id.img_customer_comment_content_divider;
      // ViewBindings.findChildViewById searches the views below rootView and returns null, rather
      // than throwing, when nothing there has this id.
      ImageView imgCustomerCommentContentDivider = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first gap, so if several views are missing only the earliest one in
      // this order is reported.
      if (imgCustomerCommentContentDivider == null) {
        break missingId;
      }

      id = R.id.img_customer_comment_title_divider;
      ImageView imgCustomerCommentTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomerCommentTitleDivider == null) {
        break missingId;
      }

      id = R.id.linear_customer_comment_content_base;
      LinearLayout linearCustomerCommentContentBase = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomerCommentContentBase == null) {
        break missingId;
      }

      id = R.id.linear_customer_comment_list_base;
      LinearLayout linearCustomerCommentListBase = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomerCommentListBase == null) {
        break missingId;
      }

      id = R.id.linear_customer_comment_list_empty_base;
      LinearLayout linearCustomerCommentListEmptyBase = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomerCommentListEmptyBase == null) {
        break missingId;
      }

      id = R.id.linear_customer_comment_list_title_base;
      LinearLayout linearCustomerCommentListTitleBase = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomerCommentListTitleBase == null) {
        break missingId;
      }

      id = R.id.linear_customer_comment_req_answer_base;
      LinearLayout linearCustomerCommentReqAnswerBase = ViewBindings.findChildViewById(rootView, id);
      if (linearCustomerCommentReqAnswerBase == null) {
        break missingId;
      }

      id = R.id.txt_customer_comment_list_title;
      TextView txtCustomerCommentListTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCommentListTitle == null) {
        break missingId;
      }

      id = R.id.txt_customer_comment_reg_date;
      TextView txtCustomerCommentRegDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCommentRegDate == null) {
        break missingId;
      }

      id = R.id.txt_customer_comment_req_content;
      TextView txtCustomerCommentReqContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCommentReqContent == null) {
        break missingId;
      }

      id = R.id.txt_customer_comment_req_reply_content;
      TextView txtCustomerCommentReqReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCommentReqReplyContent == null) {
        break missingId;
      }

      id = R.id.txt_customer_comment_req_reply_date;
      TextView txtCustomerCommentReqReplyDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCommentReqReplyDate == null) {
        break missingId;
      }

      id = R.id.txt_customer_comment_req_state;
      TextView txtCustomerCommentReqState = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCommentReqState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout; the id checks above
      // do not test the root's own type.
      return new CustomerCommentListFragmentItemBinding((LinearLayout) rootView,
          imgCustomerCommentContentDivider, imgCustomerCommentTitleDivider,
          linearCustomerCommentContentBase, linearCustomerCommentListBase,
          linearCustomerCommentListEmptyBase, linearCustomerCommentListTitleBase,
          linearCustomerCommentReqAnswerBase, txtCustomerCommentListTitle, txtCustomerCommentRegDate,
          txtCustomerCommentReqContent, txtCustomerCommentReqReplyContent,
          txtCustomerCommentReqReplyDate, txtCustomerCommentReqState);
    }
    // id still holds the value from the failed lookup, so getResourceName returns that view's full
    // name in package:type/entry form, for instance ending in id/txt_customer_comment_req_state
    // when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
