/*
 * Gives typed access to the tab_fragment_layout layout: a LinearLayout root holding a FrameLayout,
 * two ImageViews and an androidx ViewPager. The inflate overloads build the tree and pass its root
 * to bind. bind finds the four children by ID in field order, then either builds the binding or
 * throws naming the first missing ID.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class TabFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTab;

  @NonNull
  public final ImageView imgMoveLeft;

  @NonNull
  public final ImageView imgMoveRight;

  @NonNull
  public final ViewPager viewpagerMallEvent;

  private TabFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameTab,
      @NonNull ImageView imgMoveLeft, @NonNull ImageView imgMoveRight,
      @NonNull ViewPager viewpagerMallEvent) {
    this.rootView = rootView;
    this.frameTab = frameTab;
    this.imgMoveLeft = imgMoveLeft;
    this.imgMoveRight = imgMoveRight;
    this.viewpagerMallEvent = viewpagerMallEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. attachToRoot stays false so bind receives the layout
    // root rather than parent. addView attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tab_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break keeps id on the failed lookup. With img_move_left absent, frame_tab has been found,
    // img_move_right and viewpager_mall_event are never searched, and the message names
    // img_move_left.
    missingId: {
      id = R.id.frame_tab;
      FrameLayout frameTab = ViewBindings.findChildViewById(rootView, id);
      if (frameTab == null) {
        break missingId;
      }

      id = R.id.img_move_left;
      ImageView imgMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveLeft == null) {
        break missingId;
      }

      id = R.id.img_move_right;
      ImageView imgMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveRight == null) {
        break missingId;
      }

      id = R.id.viewpager_mall_event;
      // The view at this ID must be an androidx ViewPager or a subclass; any other class makes
      // this assignment throw ClassCastException.
      ViewPager viewpagerMallEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerMallEvent == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout.
      return new TabFragmentLayoutBinding((LinearLayout) rootView, frameTab, imgMoveLeft,
          imgMoveRight, viewpagerMallEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
