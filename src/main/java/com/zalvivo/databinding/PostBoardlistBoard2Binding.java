/*
 * References the children of the post_boardlist_board2 layout: icon images, a base container, two
 * text views under framework IDs and a new marker. All of them sit under a LinearLayout root, and
 * that root also serves as the category area. inflate and bind follow one path. inflate creates
 * the view tree and bind checks that every required child exists. If any child is absent, bind
 * raises an exception naming the first one it missed.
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

public final class PostBoardlistBoard2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this with the root itself, so it is the same view that getRoot returns.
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

  private PostBoardlistBoard2Binding(@NonNull LinearLayout rootView,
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
  public static PostBoardlistBoard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostBoardlistBoard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout parameters, and attaching happens
    // separately below. That step calls addView on parent, so attachToParent true with a null
    // parent throws.
    View root = inflater.inflate(R.layout.post_boardlist_board2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostBoardlistBoard2Binding bind(@NonNull View rootView) {
    int id;
    // The root is cast to LinearLayout before any child lookup, so a root of another type throws
    // ClassCastException first.
    missingId: {
      // The root layout itself serves as the category area.
      LinearLayout areaCategory = (LinearLayout) rootView;

      // Children are searched in a fixed order, and id is updated before each search. If
      // img_icon_2 is present but img_icon_3 is not, the break leaves id at img_icon_3, and that
      // is the name reported.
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

      return new PostBoardlistBoard2Binding((LinearLayout) rootView, areaCategory, imgIcon2,
          imgIcon3, llBase, text1, text2, tvNew);
    }
    // Only a break reaches this line. The resource name of the failed id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
