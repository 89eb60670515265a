/*
 * Holds typed references to the caption text, detail image and progress bar inside the
 * image_detail_view layout, whose root must be a FrameLayout. The inflate overloads build the tree
 * and pass it to bind. bind looks up the three ids in order and throws, naming the first one that
 * is absent, so a constructed binding never has a null field.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class ImageDetailViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView detailview;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Private; instances come only from bind, after all three lookups succeed.
   */
  private ImageDetailViewBinding(@NonNull FrameLayout rootView, @NonNull TextView caption,
      @NonNull ImageView detailview, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.caption = caption;
    this.detailview = detailview;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is left to the addView below, so the
    // returned root is always this layout, never the parent.
    View root = inflater.inflate(R.layout.image_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // caption is checked first, so when several ids are missing the error names caption before
      // detailview or progressbar.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.detailview;
      ImageView detailview = ViewBindings.findChildViewById(rootView, id);
      if (detailview == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is handed a tree with a different
      // root type.
      return new ImageDetailViewBinding((FrameLayout) rootView, caption, detailview, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
