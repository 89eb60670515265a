/*
 * Holds typed references to the views of one renewal_timeline_item row: two image views, two
 * linear layouts, a top-margin view, a relative layout field named stubTitle, and seven ViewStub
 * placeholders for the diary, diary contents, icons, notice, post image, profile and sonography
 * sections. inflate builds the row from its layout resource and passes the root to bind. bind
 * checks all thirteen child IDs in declaration order and throws a NullPointerException naming the
 * first one not found. The class never inflates any of the stubs itself; it only hands out
 * references to them.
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

/**
 * Every field is final and non-null once bind returns, and the class keeps no other state.
 */
public final class RenewalTimelineItemBinding implements ViewBinding {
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
     * ViewStub placeholders: a stub removes itself from its parent when inflated, so these fields
     * keep referring to the stub and not to the view that replaces it.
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
     * 타이틀영역
     */
    @NonNull
    public final RelativeLayout stubTitle;

    @NonNull
    public final View viewTopMargin;

    private RenewalTimelineItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgBottomUnderLine, @NonNull ImageView imgPostListMemverLevelLabel,
            @NonNull LinearLayout llTimelineContainer, @NonNull LinearLayout llTimelineLayout,
            @NonNull ViewStub stubDiary, @NonNull ViewStub stubDiaryContents,
            @NonNull ViewStub stubIcons, @NonNull ViewStub stubNotice,
            @NonNull ViewStub stubPostImage, @NonNull ViewStub stubProfile,
            @NonNull ViewStub stubSonography, @NonNull RelativeLayout stubTitle,
            @NonNull View viewTopMargin) {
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

    @NonNull
    public static RenewalTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the row root gets no parent-derived layout
        // parameters and is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenewalTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false instead of attachToParent makes inflate return the row root itself, which
        // bind needs, while the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.renewal_timeline_item, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenewalTimelineItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path below. id is
        // assigned before every lookup, so it always holds the ID that failed.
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

            // The seven stub lookups come after the four image and layout lookups, so a missing
            // stub is reported only when all of those earlier views exist.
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

            // This lookup expects a RelativeLayout, not a ViewStub, and a view of another class
            // under this ID would fail at the assignment with a ClassCastException.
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

            // rootView itself is cast to RelativeLayout here because the lookups above cover only
            // its descendants.
            return new RenewalTimelineItemBinding((RelativeLayout) rootView, imgBottomUnderLine,
                    imgPostListMemverLevelLabel, llTimelineContainer, llTimelineLayout, stubDiary,
                    stubDiaryContents, stubIcons, stubNotice, stubPostImage, stubProfile,
                    stubSonography, stubTitle, viewTopMargin);
        }
        // Converts the failing numeric ID to its resource name for the exception text; e.g. a
        // missing stub_notice gives a message ending in id/stub_notice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
