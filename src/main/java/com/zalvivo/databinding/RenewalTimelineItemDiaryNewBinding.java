/*
 * Holds typed references to the views of the renewal_timeline_item_diary_new layout: a bottom
 * area, a photo frame with its image and a play image button, a body container with its text, a
 * delete label and an under-line image. inflate creates the tree from the layout and delegates to
 * bind. bind finds the eight child views by ID in field order and either returns a fully populated
 * instance or throws a NullPointerException naming the first ID it could not find.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class RenewalTimelineItemDiaryNewBinding implements ViewBinding {
    /**
     * The root is a LinearLayout here, while the timeline and row roots are RelativeLayouts.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout areaBottom;

    @NonNull
    public final FrameLayout flImgPhoto;

    @NonNull
    public final ImageView imgMiddleUnderLine;

    @NonNull
    public final ImageView imgPhoto;

    /**
     * Typed as ImageButton, so the view bind finds under img_play must be of that class.
     */
    @NonNull
    public final ImageButton imgPlay;

    @NonNull
    public final LinearLayout llBody;

    /**
     * 게시글 삭제버튼
     */
    @NonNull
    public final TextView tvDeletePost;

    @NonNull
    public final TextView txtBody;

    private RenewalTimelineItemDiaryNewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout areaBottom, @NonNull FrameLayout flImgPhoto,
            @NonNull ImageView imgMiddleUnderLine, @NonNull ImageView imgPhoto,
            @NonNull ImageButton imgPlay, @NonNull LinearLayout llBody,
            @NonNull TextView tvDeletePost, @NonNull TextView txtBody) {
        this.rootView = rootView;
        this.areaBottom = areaBottom;
        this.flImgPhoto = flImgPhoto;
        this.imgMiddleUnderLine = imgMiddleUnderLine;
        this.imgPhoto = imgPhoto;
        this.imgPlay = imgPlay;
        this.llBody = llBody;
        this.tvDeletePost = tvDeletePost;
        this.txtBody = txtBody;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenewalTimelineItemDiaryNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenewalTimelineItemDiaryNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so the returned view is the diary layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.renewal_timeline_item_diary_new, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenewalTimelineItemDiaryNewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it names the view that was absent.
        missingId: {
            id = R.id.area_bottom;
            LinearLayout areaBottom = ViewBindings.findChildViewById(rootView, id);
            if (areaBottom == null) {
                break missingId;
            }

            id = R.id.fl_img_photo;
            FrameLayout flImgPhoto = ViewBindings.findChildViewById(rootView, id);
            if (flImgPhoto == null) {
                break missingId;
            }

            id = R.id.img_middle_under_line;
            ImageView imgMiddleUnderLine = ViewBindings.findChildViewById(rootView, id);
            if (imgMiddleUnderLine == null) {
                break missingId;
            }

            id = R.id.img_photo;
            ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imgPhoto == null) {
                break missingId;
            }

            // Assigning the generic lookup result to ImageButton throws a ClassCastException if
            // the view under img_play is some other class.
            id = R.id.img_play;
            ImageButton imgPlay = ViewBindings.findChildViewById(rootView, id);
            if (imgPlay == null) {
                break missingId;
            }

            id = R.id.ll_body;
            LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
            if (llBody == null) {
                break missingId;
            }

            id = R.id.tv_delete_post;
            TextView tvDeletePost = ViewBindings.findChildViewById(rootView, id);
            if (tvDeletePost == null) {
                break missingId;
            }

            id = R.id.txt_body;
            TextView txtBody = ViewBindings.findChildViewById(rootView, id);
            if (txtBody == null) {
                break missingId;
            }

            // The root must be a LinearLayout, and a root of any other class makes this cast
            // throw.
            return new RenewalTimelineItemDiaryNewBinding((LinearLayout) rootView, areaBottom,
                    flImgPhoto, imgMiddleUnderLine, imgPhoto, imgPlay, llBody, tvDeletePost,
                    txtBody);
        }
        // Only reached after a break; the resource name makes the error message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
