/*
 * Wraps the image_multi_page_layout tree, giving direct access to its close button, indicator row,
 * top area and ViewPager under a FrameLayout root. Callers either inflate through one of the
 * overloads, which always route through bind, or call bind on a tree they inflated themselves.
 * bind resolves the four ids in declaration order and stops at the first one that is absent,
 * throwing with its resource name. The object is therefore constructed only when all four views
 * are present.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class ImageMultiPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnImageMultiPageClose;

  /**
   * A plain LinearLayout. Whatever children it holds are not bound here, so the caller has to find
   * or add them.
   */
  @NonNull
  public final LinearLayout imageMultiPageIndicator;

  @NonNull
  public final LinearLayout llImageMultiPageTopArea;

  /**
   * Uses the androidx ViewPager, so the layout must declare that class (or a subclass) under this
   * id. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ViewPager pagerImageMultiPage;

  private ImageMultiPageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnImageMultiPageClose, @NonNull LinearLayout imageMultiPageIndicator,
      @NonNull LinearLayout llImageMultiPageTopArea, @NonNull ViewPager pagerImageMultiPage) {
    this.rootView = rootView;
    this.btnImageMultiPageClose = btnImageMultiPageClose;
    this.imageMultiPageIndicator = imageMultiPageIndicator;
    this.llImageMultiPageTopArea = llImageMultiPageTopArea;
    this.pagerImageMultiPage = pagerImageMultiPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMultiPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMultiPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_multi_page_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMultiPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_image_multi_page_close;
      ImageButton btnImageMultiPageClose = ViewBindings.findChildViewById(rootView, id);
      if (btnImageMultiPageClose == null) {
        break missingId;
      }

      id = R.id.image_multi_page_indicator;
      LinearLayout imageMultiPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageMultiPageIndicator == null) {
        break missingId;
      }

      id = R.id.ll_image_multi_page_top_area;
      LinearLayout llImageMultiPageTopArea = ViewBindings.findChildViewById(rootView, id);
      if (llImageMultiPageTopArea == null) {
        break missingId;
      }

      id = R.id.pager_image_multi_page;
      ViewPager pagerImageMultiPage = ViewBindings.findChildViewById(rootView, id);
      if (pagerImageMultiPage == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. A root that is not a FrameLayout
      // fails this cast.
      return new ImageMultiPageLayoutBinding((FrameLayout) rootView, btnImageMultiPageClose,
          imageMultiPageIndicator, llImageMultiPageTopArea, pagerImageMultiPage);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
