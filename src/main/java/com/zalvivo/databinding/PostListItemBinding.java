/*
 * Holds typed references to the post_list_item layout, whose RelativeLayout root contains
 * container LinearLayouts, an empty-state message, an AutoScrollViewPager and a WebView. Instances
 * come from inflate, which creates the tree and routes it through bind, or from calling bind
 * directly on a tree inflated elsewhere. bind checks all seven ids in declaration order and throws
 * a NullPointerException naming the first missing one, so a returned binding never holds a null
 * field.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

public final class PostListItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearBannerBaseLayout;

  @NonNull
  public final LinearLayout linearEmptyView;

  @NonNull
  public final LinearLayout llAppBannerBase;

  @NonNull
  public final AutoScrollViewPager pagerAppBannerContent;

  @NonNull
  public final LinearLayout relaPostBaseLayout;

  @NonNull
  public final TextView tvEmptyMessage;

  /**
   * Inflating this layout also constructs this WebView as part of the tree, even if the banner is
   * never shown.
   */
  @NonNull
  public final WebView webviewBannerContent;

  private PostListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearBannerBaseLayout, @NonNull LinearLayout linearEmptyView,
      @NonNull LinearLayout llAppBannerBase, @NonNull AutoScrollViewPager pagerAppBannerContent,
      @NonNull LinearLayout relaPostBaseLayout, @NonNull TextView tvEmptyMessage,
      @NonNull WebView webviewBannerContent) {
    this.rootView = rootView;
    this.linearBannerBaseLayout = linearBannerBaseLayout;
    this.linearEmptyView = linearEmptyView;
    this.llAppBannerBase = llAppBannerBase;
    this.pagerAppBannerContent = pagerAppBannerContent;
    this.relaPostBaseLayout = relaPostBaseLayout;
    this.tvEmptyMessage = tvEmptyMessage;
    this.webviewBannerContent = webviewBannerContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is otherwise called on it;
   * inflation itself never attaches, so the binding's root is the new RelativeLayout and not
   * parent.
   */
  @NonNull
  public static PostListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block, and id is reassigned just before each search; for
    // example, a missing tv_empty_message leaves id equal to R.id.tv_empty_message when control
    // reaches the throw.
    missingId: {
      id = R.id.linear_banner_base_layout;
      LinearLayout linearBannerBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearBannerBaseLayout == null) {
        break missingId;
      }

      id = R.id.linear_empty_view;
      LinearLayout linearEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (linearEmptyView == null) {
        break missingId;
      }

      id = R.id.ll_app_banner_base;
      LinearLayout llAppBannerBase = ViewBindings.findChildViewById(rootView, id);
      if (llAppBannerBase == null) {
        break missingId;
      }

      id = R.id.pager_app_banner_content;
      AutoScrollViewPager pagerAppBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (pagerAppBannerContent == null) {
        break missingId;
      }

      id = R.id.rela_post_base_layout;
      LinearLayout relaPostBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (relaPostBaseLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.webview_banner_content;
      WebView webviewBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewBannerContent == null) {
        break missingId;
      }

      return new PostListItemBinding((RelativeLayout) rootView, linearBannerBaseLayout,
          linearEmptyView, llAppBannerBase, pagerAppBannerContent, relaPostBaseLayout,
          tvEmptyMessage, webviewBannerContent);
    }
    // getResourceName maps the int id back to a name such as com.zalvivo:id/tv_empty_message,
    // which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
