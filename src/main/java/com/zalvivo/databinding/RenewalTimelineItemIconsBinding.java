/*
 * Holds typed references to the three count labels of the renewal_timeline_item_icons layout: the
 * interest, reply and snapshot counts. inflate builds the layout and passes its root to bind. bind
 * looks up the three TextViews in that order and either returns the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class RenewalTimelineItemIconsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtInterestCount;

    @NonNull
    public final TextView txtReplyCount;

    @NonNull
    public final TextView txtSnapshotCount;

    /**
     * Private, so instances come only from bind after each label has been found.
     */
    private RenewalTimelineItemIconsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtInterestCount, @NonNull TextView txtReplyCount,
            @NonNull TextView txtSnapshotCount) {
        this.rootView = rootView;
        this.txtInterestCount = txtInterestCount;
        this.txtReplyCount = txtReplyCount;
        this.txtSnapshotCount = txtSnapshotCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenewalTimelineItemIconsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenewalTimelineItemIconsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the layout root, not the parent, comes back, and
        // attachment is done separately.
        View root = inflater.inflate(R.layout.renewal_timeline_item_icons, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenewalTimelineItemIconsBinding bind(@NonNull View rootView) {
        int id;
        // Example: if only txt_reply_count is missing, the interest lookup succeeds, id is then
        // set to txt_reply_count, the lookup returns null, and the break leaves that ID for the
        // message.
        missingId: {
            id = R.id.txt_interest_count;
            TextView txtInterestCount = ViewBindings.findChildViewById(rootView, id);
            if (txtInterestCount == null) {
                break missingId;
            }

            id = R.id.txt_reply_count;
            TextView txtReplyCount = ViewBindings.findChildViewById(rootView, id);
            if (txtReplyCount == null) {
                break missingId;
            }

            id = R.id.txt_snapshot_count;
            TextView txtSnapshotCount = ViewBindings.findChildViewById(rootView, id);
            if (txtSnapshotCount == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw a ClassCastException.
            return new RenewalTimelineItemIconsBinding((LinearLayout) rootView, txtInterestCount,
                    txtReplyCount, txtSnapshotCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
