/*
 * Binds the timeline_item layout by inflating it, or by taking a tree that is already inflated,
 * and then finding thirteen named child views and exposing them as final fields on one object
 * whose root is a RelativeLayout. Both inflate overloads end in bind, so every path runs the same
 * lookups in the same order and either returns a complete object or throws. The lookups follow
 * alphabetical order of the IDs, which decides which view is reported when several are absent.
 * Seven of the fields are ViewStubs, whose content exists only after a caller inflates them; the
 * rest are ready at once.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class TimelineItemBinding implements ViewBinding {
  /**
   * The very view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBottomUnderLine;

  @NonNull
  public final ImageView imgPostListMemverLevelLabel;

  @NonNull
  public final LinearLayout llTimelineContainer;

  @NonNull
  public final LinearLayout llTimelineLayout;

  /**
   * The ViewStub fields keep pointing at the stubs themselves; ViewStub.inflate replaces a stub in
   * its parent and a second inflate call fails, so callers must keep the view that inflate returns
   * rather than re-reading these fields.
   */
  @NonNull
  public final ViewStub stubDiary;

  @NonNull
  public final ViewStub stubDiaryContents;

  @NonNull
  public final ViewStub stubIcons;

  @NonNull
  public final ViewStub stubNotice;

  @NonNull
  public final ViewStub stubPostImage;

  @NonNull
  public final ViewStub stubProfile;

  @NonNull
  public final ViewStub stubSonography;

  /**
   * Typed as RelativeLayout rather than ViewStub, so its children exist as soon as binding
   * succeeds and need no inflate step.
   */
  @NonNull
  public final RelativeLayout stubTitle;

  @NonNull
  public final View viewTopMargin;

  /**
   * Private, so instances come only from bind, which passes arguments only after every lookup has
   * returned non-null.
   */
  private TimelineItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgBottomUnderLine, @NonNull ImageView imgPostListMemverLevelLabel,
      @NonNull LinearLayout llTimelineContainer, @NonNull LinearLayout llTimelineLayout,
      @NonNull ViewStub stubDiary, @NonNull ViewStub stubDiaryContents,
      @NonNull ViewStub stubIcons, @NonNull ViewStub stubNotice, @NonNull ViewStub stubPostImage,
      @NonNull ViewStub stubProfile, @NonNull ViewStub stubSonography,
      @NonNull RelativeLayout stubTitle, @NonNull View viewTopMargin) {
    this.rootView = rootView;
    this.imgBottomUnderLine = imgBottomUnderLine;
    this.imgPostListMemverLevelLabel = imgPostListMemverLevelLabel;
    this.llTimelineContainer = llTimelineContainer;
    this.llTimelineLayout = llTimelineLayout;
    this.stubDiary = stubDiary;
    this.stubDiaryContents = stubDiaryContents;
    this.stubIcons = stubIcons;
    this.stubNotice = stubNotice;
    this.stubPostImage = stubPostImage;
    this.stubProfile = stubProfile;
    this.stubSonography = stubSonography;
    this.stubTitle = stubTitle;
    this.viewTopMargin = viewTopMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout params from, so the root's
   * layout_ attributes are dropped and the view stays detached.
   */
  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
   * while still returning the layout's own root instead of parent; addView then attaches it when
   * asked, which needs a non-null parent.
   */
  @NonNull
  public static TimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if img_bottom_under_line and img_post_list_memver_level_label are found but
   * ll_timeline_container is not, the block exits at the third check with id still set to
   * R.id.ll_timeline_container, and no later view is looked up. A view whose type differs from its
   * local's declared type fails with ClassCastException at the assignment.
   */
  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.img_bottom_under_line;
      ImageView imgBottomUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomUnderLine == null) {
        break missingId;
      }

      id = R.id.img_post_list_memver_level_label;
      ImageView imgPostListMemverLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (imgPostListMemverLevelLabel == null) {
        break missingId;
      }

      id = R.id.ll_timeline_container;
      LinearLayout llTimelineContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTimelineContainer == null) {
        break missingId;
      }

      id = R.id.ll_timeline_layout;
      LinearLayout llTimelineLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimelineLayout == null) {
        break missingId;
      }

      id = R.id.stub_diary;
      ViewStub stubDiary = ViewBindings.findChildViewById(rootView, id);
      if (stubDiary == null) {
        break missingId;
      }

      id = R.id.stub_diary_contents;
      ViewStub stubDiaryContents = ViewBindings.findChildViewById(rootView, id);
      if (stubDiaryContents == null) {
        break missingId;
      }

      id = R.id.stub_icons;
      ViewStub stubIcons = ViewBindings.findChildViewById(rootView, id);
      if (stubIcons == null) {
        break missingId;
      }

      id = R.id.stub_notice;
      ViewStub stubNotice = ViewBindings.findChildViewById(rootView, id);
      if (stubNotice == null) {
        break missingId;
      }

      id = R.id.stub_post_image;
      ViewStub stubPostImage = ViewBindings.findChildViewById(rootView, id);
      if (stubPostImage == null) {
        break missingId;
      }

      id = R.id.stub_profile;
      ViewStub stubProfile = ViewBindings.findChildViewById(rootView, id);
      if (stubProfile == null) {
        break missingId;
      }

      id = R.id.stub_sonography;
      ViewStub stubSonography = ViewBindings.findChildViewById(rootView, id);
      if (stubSonography == null) {
        break missingId;
      }

      id = R.id.stub_title;
      RelativeLayout stubTitle = ViewBindings.findChildViewById(rootView, id);
      if (stubTitle == null) {
        break missingId;
      }

      id = R.id.view_top_margin;
      View viewTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewTopMargin == null) {
        break missingId;
      }

      // The cast needs the layout root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new TimelineItemBinding((RelativeLayout) rootView, imgBottomUnderLine,
          imgPostListMemverLevelLabel, llTimelineContainer, llTimelineLayout, stubDiary,
          stubDiaryContents, stubIcons, stubNotice, stubPostImage, stubProfile, stubSonography,
          stubTitle, viewTopMargin);
    }
    // Reached only through a break, so id names the absent view; getResourceName gives it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
