/*
 * Binds the diary_detail layout: a FrameLayout root holding a body TextView and four ViewStubs,
 * for growth record, images, tags and voice. bind finds the stubs and then the TextView by id, in
 * that order, and throws naming the first missing id. inflate creates the tree first and then
 * calls bind. The binding keeps the stub objects as found, so inflating a section later goes
 * through these fields.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class DiaryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the ViewStub found at bind time. Once a stub is inflated, ViewStub removes itself from
   * the hierarchy, so the field then points at a view that is no longer in the tree.
   */
  @NonNull
  public final ViewStub stubGrowthRecord;

  @NonNull
  public final ViewStub stubImages;

  @NonNull
  public final ViewStub stubTags;

  @NonNull
  public final ViewStub stubVoice;

  @NonNull
  public final TextView txtBody;

  /**
   * Receives only views that bind has already checked are non-null.
   */
  private DiaryDetailBinding(@NonNull FrameLayout rootView, @NonNull ViewStub stubGrowthRecord,
      @NonNull ViewStub stubImages, @NonNull ViewStub stubTags, @NonNull ViewStub stubVoice,
      @NonNull TextView txtBody) {
    this.rootView = rootView;
    this.stubGrowthRecord = stubGrowthRecord;
    this.stubImages = stubImages;
    this.stubTags = stubTags;
    this.stubVoice = stubVoice;
    this.txtBody = txtBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root. Attaching, when requested,
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.diary_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with stub_tags absent, the growth record and images stubs are found, id becomes
   * R.id.stub_tags, and the break skips stub_voice, txt_body and the constructor. The FrameLayout
   * cast runs only after all five lookups succeed.
   */
  @NonNull
  public static DiaryDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.stub_growth_record;
      ViewStub stubGrowthRecord = ViewBindings.findChildViewById(rootView, id);
      if (stubGrowthRecord == null) {
        break missingId;
      }

      id = R.id.stub_images;
      ViewStub stubImages = ViewBindings.findChildViewById(rootView, id);
      if (stubImages == null) {
        break missingId;
      }

      id = R.id.stub_tags;
      ViewStub stubTags = ViewBindings.findChildViewById(rootView, id);
      if (stubTags == null) {
        break missingId;
      }

      id = R.id.stub_voice;
      ViewStub stubVoice = ViewBindings.findChildViewById(rootView, id);
      if (stubVoice == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      return new DiaryDetailBinding((FrameLayout) rootView, stubGrowthRecord, stubImages, stubTags,
          stubVoice, txtBody);
    }
    // Resolves the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
