/*
 * Wraps the kakao_view_custom_list layout, whose root is a ListView with no children bound by id,
 * so the binding carries only that root.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvivo.R;

public final class KakaoViewCustomListBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  private KakaoViewCustomListBinding(@NonNull ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static KakaoViewCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KakaoViewCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kakao_view_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KakaoViewCustomListBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null rootView would be stored
    // unchanged. Here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new KakaoViewCustomListBinding((ListView) rootView);
  }
}
