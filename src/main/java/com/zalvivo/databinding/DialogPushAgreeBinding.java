/*
 * Binds the push agree dialog layout to two image buttons, agree and not agree, plus the
 * LinearLayout root, which is exposed again as llRoot. inflate builds the tree and passes it to
 * bind. bind looks up the agree button, then the not-agree button, and throws naming the first
 * missing one. No listeners are attached here, so callers wire both buttons after binding.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogPushAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPushAgree;

  @NonNull
  public final ImageButton btnPushNotagree;

  /**
   * The same object as the root returned by getRoot(), not a child found by id.
   */
  @NonNull
  public final LinearLayout llRoot;

  private DialogPushAgreeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPushAgree, @NonNull ImageButton btnPushNotagree,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.btnPushAgree = btnPushAgree;
    this.btnPushNotagree = btnPushNotagree;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_push_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushAgreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_push_agree;
      ImageButton btnPushAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnPushAgree == null) {
        break missingId;
      }

      id = R.id.btn_push_notagree;
      ImageButton btnPushNotagree = ViewBindings.findChildViewById(rootView, id);
      if (btnPushNotagree == null) {
        break missingId;
      }

      // The root needs no lookup and is reused as llRoot; the cast throws ClassCastException if it
      // is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      return new DialogPushAgreeBinding((LinearLayout) rootView, btnPushAgree, btnPushNotagree,
          llRoot);
    }
    // For example, if only btn_push_notagree is absent, the agree button is found first and the
    // message names btn_push_notagree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
