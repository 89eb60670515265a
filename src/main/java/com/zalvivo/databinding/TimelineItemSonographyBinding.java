/*
 * Binds the timeline_item_sonography layout, whose LinearLayout root contains a child area, body
 * and info texts, a video button, a child photo and a nested snapshot section. The nested section
 * is held as its own binding, TimelineItemSubSonographyBinding, rather than as a raw view, so its
 * inner views are reached through imgSnapshot. The inflate overloads build the tree and call bind,
 * which resolves the nine ids in order and throws on the first absent one.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class TimelineItemSonographyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout areaChild;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageButton btnVideo;

  @NonNull
  public final FramedImageView imgChild;

  /**
   * Holds the binding built from the img_snapshot view, not the view itself.
   */
  @NonNull
  public final TimelineItemSubSonographyBinding imgSnapshot;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  @NonNull
  public final TextView txtChildInfo;

  @NonNull
  public final TextView txtChildName;

  private TimelineItemSonographyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout areaChild, @NonNull TextView body, @NonNull ImageButton btnVideo,
      @NonNull FramedImageView imgChild, @NonNull TimelineItemSubSonographyBinding imgSnapshot,
      @NonNull TextView info1, @NonNull TextView info2, @NonNull TextView txtChildInfo,
      @NonNull TextView txtChildName) {
    this.rootView = rootView;
    this.areaChild = areaChild;
    this.body = body;
    this.btnVideo = btnVideo;
    this.imgChild = imgChild;
    this.imgSnapshot = imgSnapshot;
    this.info1 = info1;
    this.info2 = info2;
    this.txtChildInfo = txtChildInfo;
    this.txtChildName = txtChildName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSonographyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemSonographyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.timeline_item_sonography, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemSonographyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Any break leaves id set to the child that was not found, so the message reports that id and
    // not the last one checked.
    missingId: {
      id = R.id.area_child;
      RelativeLayout areaChild = ViewBindings.findChildViewById(rootView, id);
      if (areaChild == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_video;
      ImageButton btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.img_child;
      FramedImageView imgChild = ViewBindings.findChildViewById(rootView, id);
      if (imgChild == null) {
        break missingId;
      }

      id = R.id.img_snapshot;
      // Fetched as a plain View because only its presence matters here; the typed wrapping happens
      // on the next step.
      View imgSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (imgSnapshot == null) {
        break missingId;
      }
      // The included layout's root is passed to that class's own bind, and its result is what the
      // constructor receives for imgSnapshot. This runs before info1, info2 and the child texts
      // are looked up.
      TimelineItemSubSonographyBinding binding_imgSnapshot =
          TimelineItemSubSonographyBinding.bind(imgSnapshot);

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.txt_child_info;
      TextView txtChildInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtChildInfo == null) {
        break missingId;
      }

      id = R.id.txt_child_name;
      TextView txtChildName = ViewBindings.findChildViewById(rootView, id);
      if (txtChildName == null) {
        break missingId;
      }

      // Reaching this line means all nine ids were found; a root that is not a LinearLayout then
      // fails the cast with ClassCastException.
      return new TimelineItemSonographyBinding((LinearLayout) rootView, areaChild, body, btnVideo,
          imgChild, binding_imgSnapshot, info1, info2, txtChildInfo, txtChildName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
