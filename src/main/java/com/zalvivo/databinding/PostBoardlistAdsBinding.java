/*
 * Holds references into the post_boardlist_ads layout: a LinearLayout root with two icons, a base
 * container, two text views under framework IDs and a new marker. Both inflate overloads lead into
 * bind. bind requires each listed child by ID and throws with the name of the first one that is
 * absent. The root is exposed twice, through getRoot and as areaCategory.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class PostBoardlistAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, because bind assigns the root to it instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout areaCategory;

  @NonNull
  public final ImageView imgIcon2;

  @NonNull
  public final ImageView imgIcon3;

  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvNew;

  private PostBoardlistAdsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaCategory, @NonNull ImageView imgIcon2, @NonNull ImageView imgIcon3,
      @NonNull LinearLayout llBase, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView tvNew) {
    this.rootView = rootView;
    this.areaCategory = areaCategory;
    this.imgIcon2 = imgIcon2;
    this.imgIcon3 = imgIcon3;
    this.llBase = llBase;
    this.text1 = text1;
    this.text2 = text2;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBoardlistAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBoardlistAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.post_boardlist_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBoardlistAdsBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast to LinearLayout before any lookup, so a root of another type fails with
    // ClassCastException and not with the missing-view message.
    missingId: {
      // The root layout itself serves as the category area.
      LinearLayout areaCategory = (LinearLayout) rootView;

      // Lookups run in this order, so when several children are absent the message names the
      // earliest. For example, it names img_icon_3 if both img_icon_3 and tv_new are missing. id
      // is overwritten before each lookup so it always holds the current one.
      id = R.id.img_icon_2;
      ImageView imgIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon2 == null) {
        break missingId;
      }

      id = R.id.img_icon_3;
      ImageView imgIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon3 == null) {
        break missingId;
      }

      id = R.id.ll_base;
      LinearLayout llBase = ViewBindings.findChildViewById(rootView, id);
      if (llBase == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      return new PostBoardlistAdsBinding((LinearLayout) rootView, areaCategory, imgIcon2, imgIcon3,
          llBase, text1, text2, tvNew);
    }
    // Reached only through a break, so id still holds the child that was not found, and its
    // resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
