/*
 * Wraps the sonography_detail_header_replycount layout, whose root TextView is also its only bound
 * view. Both inflate methods end in bind, which does no child lookup and just casts the root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class SonographyDetailHeaderReplycountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, because the layout has no children to look up.
   */
  @NonNull
  public final TextView txtReplyCount;

  private SonographyDetailHeaderReplycountBinding(@NonNull TextView rootView,
      @NonNull TextView txtReplyCount) {
    this.rootView = rootView;
    this.txtReplyCount = txtReplyCount;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyDetailHeaderReplycountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyDetailHeaderReplycountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sonography_detail_header_replycount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyDetailHeaderReplycountBinding bind(@NonNull View rootView) {
    // Stands in for the id-based error path of the other bindings, since there is no lookup here
    // to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView txtReplyCount = (TextView) rootView;

    return new SonographyDetailHeaderReplycountBinding((TextView) rootView, txtReplyCount);
  }
}
