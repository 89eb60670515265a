/*
 * Binds a LinearLayout-rooted screen that holds a tab host, its tab content frames and a banner
 * container. bind resolves the children by id and reuses the root itself as rootLayout. It
 * constructs the binding only when every lookup succeeds, and otherwise reports the first missing
 * id. getRoot and rootLayout return the same object.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.MyFragmentTabHost;

/**
 * A view binding class for the layout file 'saybebe_main.xml'.
 */
public final class SaybebeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final FrameLayout realtabcontent;

  /**
   * The same object as the root view; bind casts the root rather than looking this up, so it can
   * never be the view named in the error.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final MyFragmentTabHost tabhost;

  private SaybebeMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameAdbannerBase, @NonNull FrameLayout realtabcontent,
      @NonNull LinearLayout rootLayout, @NonNull FrameLayout tabcontent,
      @NonNull MyFragmentTabHost tabhost) {
    this.rootView = rootView;
    this.frameAdbannerBase = frameAdbannerBase;
    this.realtabcontent = realtabcontent;
    this.rootLayout = rootLayout;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaybebeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaybebeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.saybebe_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaybebeMainBinding bind(@NonNull View rootView) {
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

      // No lookup and no change to id here, because the root itself fills this field; a root that
      // is not a LinearLayout throws ClassCastException before the tab checks run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Tab content and tab host are looked up with the platform's android.R ids, not the app's R;
      // getResourceName still resolves them for the message if they are absent.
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

      return new SaybebeMainBinding((LinearLayout) rootView, frameAdbannerBase, realtabcontent,
          rootLayout, tabcontent, tabhost);
    }
    // Reached only after a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
