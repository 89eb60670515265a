/*
 * Binds the notice pager page layout to a progress bar field, a WebView field and a RelativeLayout
 * root. inflate builds the tree unattached, optionally adds it to a parent, and then calls bind.
 * bind checks the progress bar first and the WebView second, and throws for whichever is missing
 * first.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DialogFrontNoticePagerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name keeps the id's spelling pb_web_loding, so the two stay matched.
   */
  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final WebView webNotiPagerContent;

  private DialogFrontNoticePagerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbWebLoding, @NonNull WebView webNotiPagerContent) {
    this.rootView = rootView;
    this.pbWebLoding = pbWebLoding;
    this.webNotiPagerContent = webNotiPagerContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Unlike the other dialogs here, the root type is RelativeLayout, so callers get that type
    // without casting.
    return rootView;
  }

  @NonNull
  public static DialogFrontNoticePagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFrontNoticePagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then attached by hand; passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_front_notice_pager_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrontNoticePagerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.web_noti_pager_content;
      WebView webNotiPagerContent = ViewBindings.findChildViewById(rootView, id);
      if (webNotiPagerContent == null) {
        break missingId;
      }

      // The cast runs only after both children are found, and throws ClassCastException when the
      // root is not a RelativeLayout.
      return new DialogFrontNoticePagerViewBinding((RelativeLayout) rootView, pbWebLoding,
          webNotiPagerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if both children are missing, the break comes at the first check and the
    // message names pb_web_loding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
