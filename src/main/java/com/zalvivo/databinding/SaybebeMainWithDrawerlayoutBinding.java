/*
 * Binds a screen whose root is a drawer layout wrapping a tab host, tab content frames, a banner
 * container and a toolbar. bind first casts the root to DrawerLayout, then resolves the other
 * children by id in a fixed order. It builds the binding only when all of them are present; the
 * first missing one is named in a NullPointerException. dlFilter and getRoot return the same
 * DrawerLayout instance.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.MyFragmentTabHost;

/**
 * A view binding class for the layout file 'saybebe_main_with_drawerlayout.xml'.
 */
public final class SaybebeMainWithDrawerlayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout dlFilter;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final FrameLayout realtabcontent;

  /**
   * Here rootLayout is a child found by R.id.root_layout, not the root itself, so it can be
   * reported as missing.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final MyFragmentTabHost tabhost;

  /**
   * Typed as the AndroidX Toolbar, so the view with this id must be that class, or the assignment
   * from the lookup throws ClassCastException.
   */
  @NonNull
  public final Toolbar tbActivityTitlebar;

  private SaybebeMainWithDrawerlayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout dlFilter, @NonNull FrameLayout frameAdbannerBase,
      @NonNull FrameLayout realtabcontent, @NonNull LinearLayout rootLayout,
      @NonNull FrameLayout tabcontent, @NonNull MyFragmentTabHost tabhost,
      @NonNull Toolbar tbActivityTitlebar) {
    this.rootView = rootView;
    this.dlFilter = dlFilter;
    this.frameAdbannerBase = frameAdbannerBase;
    this.realtabcontent = realtabcontent;
    this.rootLayout = rootLayout;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tbActivityTitlebar = tbActivityTitlebar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaybebeMainWithDrawerlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaybebeMainWithDrawerlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is attached with addView
    // after inflation.
    View root = inflater.inflate(R.layout.saybebe_main_with_drawerlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaybebeMainWithDrawerlayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the drawer layout.
    DrawerLayout dlFilter = (DrawerLayout) rootView;

    // The cast above runs outside the labeled block, so a root that is not a DrawerLayout throws
    // ClassCastException before any child lookup; from here, id tracks each lookup for the error
    // message.
    int id;
    missingId: {
      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      id = R.id.realtabcontent;
      FrameLayout realtabcontent = ViewBindings.findChildViewById(rootView, id);
      if (realtabcontent == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      MyFragmentTabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = R.id.tb_activity_titlebar;
      Toolbar tbActivityTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (tbActivityTitlebar == null) {
        break missingId;
      }

      // rootView and dlFilter are the same object, passed twice so that getRoot and the public
      // field both expose it.
      return new SaybebeMainWithDrawerlayoutBinding((DrawerLayout) rootView, dlFilter,
          frameAdbannerBase, realtabcontent, rootLayout, tabcontent, tabhost, tbActivityTitlebar);
    }
    // Reached only by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
