/*
 * Binds the ultra_movie layout: a FrameLayout root holding a ProgressBar and a platform VideoView.
 * Either inflate overload inflates the layout, optionally adds it to a given parent, and passes
 * the root to bind. bind finds both children by id and builds the object only when both are
 * present; otherwise the id still held in id is reported in a NullPointerException.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class UltraMovieBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbVideoLoding;

  /**
   * A platform VideoView; no video source or listener is set on it in this class.
   */
  @NonNull
  public final VideoView videoPlayer;

  private UltraMovieBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbVideoLoding,
      @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.pbVideoLoding = pbVideoLoding;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UltraMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UltraMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ultra_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UltraMovieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pb_video_loding;
      ProgressBar pbVideoLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoLoding == null) {
        break missingId;
      }

      // id is reassigned before this lookup, so a failure here reports video_player rather than
      // the ProgressBar id.
      id = R.id.video_player;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Cast and construction happen only after both lookups pass.
      return new UltraMovieBinding((FrameLayout) rootView, pbVideoLoding, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
