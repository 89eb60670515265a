/*
 * Binds the ultra_movie2 layout: a FrameLayout root holding a ProgressBar and a media3 PlayerView.
 * inflate inflates the layout without attaching it, adds it to the parent only on request, then
 * calls bind. bind looks up both children in order and builds the object only if both exist,
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class UltraMovie2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbVideoLoding;

  /**
   * A media3 PlayerView; this class only holds it and attaches no player to it.
   */
  @NonNull
  public final PlayerView pvPlayerView;

  private UltraMovie2Binding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbVideoLoding,
      @NonNull PlayerView pvPlayerView) {
    this.rootView = rootView;
    this.pbVideoLoding = pbVideoLoding;
    this.pvPlayerView = pvPlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UltraMovie2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UltraMovie2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ultra_movie2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UltraMovie2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ProgressBar is checked first, so if both views are missing the error names
      // pb_video_loding.
      id = R.id.pb_video_loding;
      ProgressBar pbVideoLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoLoding == null) {
        break missingId;
      }

      id = R.id.pv_player_view;
      PlayerView pvPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (pvPlayerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here, after
      // both lookups have passed.
      return new UltraMovie2Binding((FrameLayout) rootView, pbVideoLoding, pvPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
