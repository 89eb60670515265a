/*
 * Holds typed references to the views of the post_id_report layout, so callers can reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout, or
 * from bind, which wraps a view tree that already exists. Both paths end in bind, which looks up
 * each required id in turn. If one is absent, bind throws a NullPointerException that names the
 * first missing view. All fields are final and set once in the private constructor, so the object
 * mirrors the tree as it was found at bind time.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.BackPressListenerEditText;

public final class PostIdReportBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind casts the incoming
   * view to FrameLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnHintVisible;

  @NonNull
  public final Button btnHintVisibleFake;

  @NonNull
  public final BackPressListenerEditText editRequestText;

  @NonNull
  public final LinearLayout llHintBase;

  @NonNull
  public final LinearLayout llPostIdReportPhotoBase;

  @NonNull
  public final LinearLayout llPostIdReportPhotoScrollBase;

  @NonNull
  public final ScrollView svPostIdReportScrollBase;

  @NonNull
  public final TextView txtPostIdReportPhotoAdd;

  private PostIdReportBinding(@NonNull FrameLayout rootView, @NonNull Button btnHintVisible,
      @NonNull Button btnHintVisibleFake, @NonNull BackPressListenerEditText editRequestText,
      @NonNull LinearLayout llHintBase, @NonNull LinearLayout llPostIdReportPhotoBase,
      @NonNull LinearLayout llPostIdReportPhotoScrollBase, @NonNull ScrollView svPostIdReportScrollBase,
      @NonNull TextView txtPostIdReportPhotoAdd) {
    this.rootView = rootView;
    this.btnHintVisible = btnHintVisible;
    this.btnHintVisibleFake = btnHintVisibleFake;
    this.editRequestText = editRequestText;
    this.llHintBase = llHintBase;
    this.llPostIdReportPhotoBase = llPostIdReportPhotoBase;
    this.llPostIdReportPhotoScrollBase = llPostIdReportPhotoScrollBase;
    this.svPostIdReportScrollBase = svPostIdReportScrollBase;
    this.txtPostIdReportPhotoAdd = txtPostIdReportPhotoAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PostIdReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostIdReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters; attaching is done by hand below so that bind receives the new root rather than
    // the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.post_id_report, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostIdReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so breaking out of this labeled block leaves id
    // holding the first required view, in the order listed, that was not found.
    missingId: {
      id = R.id.btn_hint_visible;
      Button btnHintVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnHintVisible == null) {
        break missingId;
      }

      id = R.id.btn_hint_visible_fake;
      Button btnHintVisibleFake = ViewBindings.findChildViewById(rootView, id);
      if (btnHintVisibleFake == null) {
        break missingId;
      }

      id = R.id.edit_request_text;
      BackPressListenerEditText editRequestText = ViewBindings.findChildViewById(rootView, id);
      if (editRequestText == null) {
        break missingId;
      }

      id = R.id.ll_hint_base;
      LinearLayout llHintBase = ViewBindings.findChildViewById(rootView, id);
      if (llHintBase == null) {
        break missingId;
      }

      id = R.id.ll_post_id_report_photo_base;
      LinearLayout llPostIdReportPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostIdReportPhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_post_id_report_photo_scroll_base;
      LinearLayout llPostIdReportPhotoScrollBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostIdReportPhotoScrollBase == null) {
        break missingId;
      }

      id = R.id.sv_post_id_report_scroll_base;
      ScrollView svPostIdReportScrollBase = ViewBindings.findChildViewById(rootView, id);
      if (svPostIdReportScrollBase == null) {
        break missingId;
      }

      id = R.id.txt_post_id_report_photo_add;
      TextView txtPostIdReportPhotoAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtPostIdReportPhotoAdd == null) {
        break missingId;
      }

      return new PostIdReportBinding((FrameLayout) rootView, btnHintVisible, btnHintVisibleFake,
          editRequestText, llHintBase, llPostIdReportPhotoBase, llPostIdReportPhotoScrollBase,
          svPostIdReportScrollBase, txtPostIdReportPhotoAdd);
    }
    // Turns the numeric id into its resource name, for example com.zalvivo:id/edit_request_text,
    // so the exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
