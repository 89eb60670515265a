/*
 * Gives typed access to the announce_list_entry layout, rooted at a LinearLayout, holding a
 * content container, a divider, a WebView and a title section wrapped in
 * CommonListviewItemBinding. inflate builds the tree and calls bind, which finds the four children
 * by id in order and throws with the first missing id. The title view is passed to
 * CommonListviewItemBinding.bind before the constructor runs.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class AnnounceListEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  /**
   * Holds the binding object built from the view found under android.R.id.title, not that view
   * itself.
   */
  @NonNull
  public final CommonListviewItemBinding title;

  @NonNull
  public final WebView wvContent;

  private AnnounceListEntryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull View divider, @NonNull CommonListviewItemBinding title,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.title = title;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnounceListEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnounceListEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout's root; attaching, if asked, happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.announce_list_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnounceListEntryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // content and title use the platform ids android.R.id.content and android.R.id.title rather
      // than ids from the app's R class, so the layout has to declare them under the android
      // namespace for these lookups to match.
      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = android.R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested bind runs before wv_content is looked up. Any exception it throws propagates
      // from here rather than through the missingId path below, so it surfaces first even when
      // wv_content is also missing.
      CommonListviewItemBinding binding_title = CommonListviewItemBinding.bind(title);

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new AnnounceListEntryBinding((LinearLayout) rootView, content, divider, binding_title,
          wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
