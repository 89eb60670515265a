/*
 * Binds the community_main layout: a FrameLayout root containing two Buttons and two FrameLayouts,
 * main and sub. The inflate overloads create the view and then call bind. bind looks up the four
 * children one after another and fails at the first one it cannot find. Only a fully resolved tree
 * produces an instance, so every public field is non-null once construction succeeds.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CommunityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnMypageFlot;

  @NonNull
  public final Button btnTopFlot;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final FrameLayout sub;

  private CommunityMainBinding(@NonNull FrameLayout rootView, @NonNull Button btnMypageFlot,
      @NonNull Button btnTopFlot, @NonNull FrameLayout main, @NonNull FrameLayout sub) {
    this.rootView = rootView;
    this.btnMypageFlot = btnMypageFlot;
    this.btnTopFlot = btnTopFlot;
    this.main = main;
    this.sub = sub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is the layout root, and that root is the
    // one bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.community_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent would fail here, so callers that attach must
      // supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in declaration order, so if both buttons are missing, only btn_mypage_flot is
      // named in the error.
      Button btnMypageFlot = ViewBindings.findChildViewById(rootView, R.id.btn_mypage_flot);
      if (btnMypageFlot == null) {
        id = R.id.btn_mypage_flot;
        break missingId;
      }
      Button btnTopFlot = ViewBindings.findChildViewById(rootView, R.id.btn_top_flot);
      if (btnTopFlot == null) {
        id = R.id.btn_top_flot;
        break missingId;
      }
      // main and sub are searched among rootView's descendants, and the root itself is never
      // matched by these ids.
      FrameLayout main = ViewBindings.findChildViewById(rootView, R.id.main);
      if (main == null) {
        id = R.id.main;
        break missingId;
      }
      FrameLayout sub = ViewBindings.findChildViewById(rootView, R.id.sub);
      if (sub == null) {
        id = R.id.sub;
        break missingId;
      }
      // The root is cast to FrameLayout, so the layout's top element must be one.
      return new CommunityMainBinding((FrameLayout) rootView, btnMypageFlot, btnTopFlot, main, sub);
    }
    // id is always assigned before any break, so it names the specific view that stopped the
    // lookup sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
