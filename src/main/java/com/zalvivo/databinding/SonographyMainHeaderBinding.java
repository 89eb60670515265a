/*
 * Gives typed access to the fifteen views of the sonography_main_header layout under a
 * LinearLayout root. Both inflate methods end in bind, which looks up each child by id in a fixed
 * order. bind constructs an instance only after every lookup succeeds, so every public field is
 * non-null. The first missing view ends binding with a NullPointerException naming its resource
 * id, and a view of the wrong type fails with ClassCastException at its own lookup.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class SonographyMainHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaInfo;

  @NonNull
  public final LinearLayout areaNosonography;

  @NonNull
  public final Button btnCardList;

  @NonNull
  public final Button btnCelebrate;

  /**
   * Typed as LinearLayout, not Button, so only LinearLayout and View methods are available on it.
   */
  @NonNull
  public final LinearLayout btnCodelist;

  @NonNull
  public final Button btnInvite;

  /**
   * Found through the app's own R.id.empty, not android.R.id.empty.
   */
  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView headerCdtype;

  @NonNull
  public final FrameLayout headerChild;

  @NonNull
  public final ImageView imgBackground;

  /**
   * A custom widget type, so the view at img_image must be a FramedImageView or its lookup throws
   * ClassCastException.
   */
  @NonNull
  public final FramedImageView imgImage;

  @NonNull
  public final RelativeLayout rlBabyInfoBar;

  @NonNull
  public final TextView txtInfo1;

  @NonNull
  public final TextView txtInfo2;

  @NonNull
  public final TextView txtNosonography;

  /**
   * Private, so all fifteen references come from bind's successful lookups.
   */
  private SonographyMainHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaInfo, @NonNull LinearLayout areaNosonography,
      @NonNull Button btnCardList, @NonNull Button btnCelebrate, @NonNull LinearLayout btnCodelist,
      @NonNull Button btnInvite, @NonNull LinearLayout empty, @NonNull TextView headerCdtype,
      @NonNull FrameLayout headerChild, @NonNull ImageView imgBackground,
      @NonNull FramedImageView imgImage, @NonNull RelativeLayout rlBabyInfoBar,
      @NonNull TextView txtInfo1, @NonNull TextView txtInfo2, @NonNull TextView txtNosonography) {
    this.rootView = rootView;
    this.areaInfo = areaInfo;
    this.areaNosonography = areaNosonography;
    this.btnCardList = btnCardList;
    this.btnCelebrate = btnCelebrate;
    this.btnCodelist = btnCodelist;
    this.btnInvite = btnInvite;
    this.empty = empty;
    this.headerCdtype = headerCdtype;
    this.headerChild = headerChild;
    this.imgBackground = imgBackground;
    this.imgImage = imgImage;
    this.rlBabyInfoBar = rlBabyInfoBar;
    this.txtInfo1 = txtInfo1;
    this.txtInfo2 = txtInfo2;
    this.txtNosonography = txtNosonography;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SonographyMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root if asked, so the returned binding always wraps
    // the header root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sonography_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyMainHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order and stop at the first miss. With both area_info and
    // txt_nosonography absent, only area_info is reported.
    missingId: {
      id = R.id.area_info;
      LinearLayout areaInfo = ViewBindings.findChildViewById(rootView, id);
      if (areaInfo == null) {
        break missingId;
      }

      id = R.id.area_nosonography;
      LinearLayout areaNosonography = ViewBindings.findChildViewById(rootView, id);
      if (areaNosonography == null) {
        break missingId;
      }

      id = R.id.btn_card_list;
      Button btnCardList = ViewBindings.findChildViewById(rootView, id);
      if (btnCardList == null) {
        break missingId;
      }

      id = R.id.btn_celebrate;
      Button btnCelebrate = ViewBindings.findChildViewById(rootView, id);
      if (btnCelebrate == null) {
        break missingId;
      }

      id = R.id.btn_codelist;
      LinearLayout btnCodelist = ViewBindings.findChildViewById(rootView, id);
      if (btnCodelist == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header_cdtype;
      TextView headerCdtype = ViewBindings.findChildViewById(rootView, id);
      if (headerCdtype == null) {
        break missingId;
      }

      id = R.id.header_child;
      FrameLayout headerChild = ViewBindings.findChildViewById(rootView, id);
      if (headerChild == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      // The generic lookup result is cast to FramedImageView on assignment. A different view type
      // with this id fails here rather than at the null check.
      id = R.id.img_image;
      FramedImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.rl_baby_info_bar;
      RelativeLayout rlBabyInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBabyInfoBar == null) {
        break missingId;
      }

      id = R.id.txt_info1;
      TextView txtInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo1 == null) {
        break missingId;
      }

      id = R.id.txt_info2;
      TextView txtInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo2 == null) {
        break missingId;
      }

      id = R.id.txt_nosonography;
      TextView txtNosonography = ViewBindings.findChildViewById(rootView, id);
      if (txtNosonography == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and it runs only after all fifteen children were
      // found.
      return new SonographyMainHeaderBinding((LinearLayout) rootView, areaInfo, areaNosonography,
          btnCardList, btnCelebrate, btnCodelist, btnInvite, empty, headerCdtype, headerChild,
          imgBackground, imgImage, rlBabyInfoBar, txtInfo1, txtInfo2, txtNosonography);
    }
    // The resource name of the failed id, rather than its number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
