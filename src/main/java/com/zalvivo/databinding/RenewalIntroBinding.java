/*
 * Wraps the intro layout, a ConstraintLayout holding three Guideline views and two ImageViews, and
 * exposes all five as final fields. Both inflate overloads end in bind. bind looks the five views
 * up in declaration order and either builds the instance or throws NullPointerException naming the
 * first id it could not find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class RenewalIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires each Guideline to exist just like any visible view, even though a Guideline only
   * serves as an anchor for constraints.
   */
  @NonNull
  public final Guideline gCopyrightSaybebe;

  @NonNull
  public final Guideline gSaybebeLogoLeft;

  @NonNull
  public final Guideline gSaybebeLogoRight;

  @NonNull
  public final ImageView ivIntroBgBubble;

  @NonNull
  public final ImageView ivSaybebeLogo;

  private RenewalIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline gCopyrightSaybebe, @NonNull Guideline gSaybebeLogoLeft,
      @NonNull Guideline gSaybebeLogoRight, @NonNull ImageView ivIntroBgBubble,
      @NonNull ImageView ivSaybebeLogo) {
    this.rootView = rootView;
    this.gCopyrightSaybebe = gCopyrightSaybebe;
    this.gSaybebeLogoLeft = gSaybebeLogoLeft;
    this.gSaybebeLogoRight = gSaybebeLogoRight;
    this.ivIntroBgBubble = ivIntroBgBubble;
    this.ivSaybebeLogo = ivSaybebeLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout parameters unresolved, and the returned root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added afterwards only if requested. attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.renewal_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id just searched, so a break reports that view. For example, a layout
    // missing only iv_saybebe_logo passes four checks and then reports iv_saybebe_logo.
    missingId: {
      id = R.id.g_copyright_saybebe;
      Guideline gCopyrightSaybebe = ViewBindings.findChildViewById(rootView, id);
      if (gCopyrightSaybebe == null) {
        break missingId;
      }

      id = R.id.g_saybebe_logo_left;
      Guideline gSaybebeLogoLeft = ViewBindings.findChildViewById(rootView, id);
      if (gSaybebeLogoLeft == null) {
        break missingId;
      }

      id = R.id.g_saybebe_logo_right;
      Guideline gSaybebeLogoRight = ViewBindings.findChildViewById(rootView, id);
      if (gSaybebeLogoRight == null) {
        break missingId;
      }

      id = R.id.iv_intro_bg_bubble;
      ImageView ivIntroBgBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroBgBubble == null) {
        break missingId;
      }

      id = R.id.iv_saybebe_logo;
      ImageView ivSaybebeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSaybebeLogo == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root. Any other root type throws ClassCastException after the
      // five lookups succeed.
      return new RenewalIntroBinding((ConstraintLayout) rootView, gCopyrightSaybebe,
          gSaybebeLogoLeft, gSaybebeLogoRight, ivIntroBgBubble, ivSaybebeLogo);
    }
    // The numeric id is converted to its package:type/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
