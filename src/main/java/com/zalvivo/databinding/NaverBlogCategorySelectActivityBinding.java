/*
 * Binds the views of one layout, a LinearLayout root holding a Spinner and a WebView, to typed
 * final fields. Either inflate overload inflates the layout and hands the root to bind, or bind
 * can be called on a root inflated elsewhere. bind looks up each child by ID and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class NaverBlogCategorySelectActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinNaverBlogCategory;

  @NonNull
  public final WebView webviewBlogContent;

  private NaverBlogCategorySelectActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spinNaverBlogCategory, @NonNull WebView webviewBlogContent) {
    this.rootView = rootView;
    this.spinNaverBlogCategory = spinNaverBlogCategory;
    this.webviewBlogContent = webviewBlogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaverBlogCategorySelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaverBlogCategorySelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here, and attaching happens below, so
    // bind always gets the inflated root. If attachToParent is true and parent is null, addView
    // throws before bind runs.
    View root = inflater.inflate(R.layout.naver_blog_category_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaverBlogCategorySelectActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id at
    // the missing ID, which the code after the block reports.
    missingId: {
      id = R.id.spin_naver_blog_category;
      Spinner spinNaverBlogCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinNaverBlogCategory == null) {
        break missingId;
      }

      id = R.id.webview_blog_content;
      WebView webviewBlogContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewBlogContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new NaverBlogCategorySelectActivityBinding((LinearLayout) rootView,
          spinNaverBlogCategory, webviewBlogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
