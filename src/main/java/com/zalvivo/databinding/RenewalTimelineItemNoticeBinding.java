/*
 * Holds typed references to the views of the renewal_timeline_item_notice layout: header and body
 * areas, three buttons, a body text, and a nested binding for a date view. inflate builds the
 * layout and passes the root to bind. bind checks the child IDs in field order, takes the
 * container from the root itself, and wraps the date view with TimelineEntrySubDateBinding. If any
 * required child is absent, it throws a NullPointerException naming the first missing ID.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class RenewalTimelineItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 본문 영역
   */
  @NonNull
  public final LinearLayout areaBodySub;

  @NonNull
  public final LinearLayout areaHeader;

  @NonNull
  public final Button btnAction;

  /**
   * 본문 영역 버튼
   */
  @NonNull
  public final Button btnActionSub;

  @NonNull
  public final Button btnDelete;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout llTimelineNoticeContainer;

  @NonNull
  public final TextView txtBody;

  /**
   * A nested binding rather than a view; it is created by its own bind while this class's bind
   * runs.
   */
  @NonNull
  public final TimelineEntrySubDateBinding txtDate;

  private RenewalTimelineItemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaBodySub, @NonNull LinearLayout areaHeader,
      @NonNull Button btnAction, @NonNull Button btnActionSub, @NonNull Button btnDelete,
      @NonNull LinearLayout llTimelineNoticeContainer, @NonNull TextView txtBody,
      @NonNull TimelineEntrySubDateBinding txtDate) {
    this.rootView = rootView;
    this.areaBodySub = areaBodySub;
    this.areaHeader = areaHeader;
    this.btnAction = btnAction;
    this.btnActionSub = btnActionSub;
    this.btnDelete = btnDelete;
    this.llTimelineNoticeContainer = llTimelineNoticeContainer;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalTimelineItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewalTimelineItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the notice layout's root is returned, with the parent only supplying
    // layout parameters.
    View root = inflater.inflate(R.layout.renewal_timeline_item_notice, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewalTimelineItemNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; the container step sets no id because it performs no
    // lookup that could fail.
    missingId: {
      id = R.id.area_body_sub;
      LinearLayout areaBodySub = ViewBindings.findChildViewById(rootView, id);
      if (areaBodySub == null) {
        break missingId;
      }

      id = R.id.area_header;
      LinearLayout areaHeader = ViewBindings.findChildViewById(rootView, id);
      if (areaHeader == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_action_sub;
      Button btnActionSub = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSub == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast instead of looked up, and a root that is
      // not a LinearLayout throws a ClassCastException here.
      LinearLayout llTimelineNoticeContainer = (LinearLayout) rootView;

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_date;
      // Found as a plain View and then wrapped by TimelineEntrySubDateBinding.bind, so a missing
      // txt_date is reported here, before that nested bind runs.
      View txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method directly rather than
      // through the missingId path below.
      TimelineEntrySubDateBinding binding_txtDate = TimelineEntrySubDateBinding.bind(txtDate);

      return new RenewalTimelineItemNoticeBinding((LinearLayout) rootView, areaBodySub, areaHeader,
          btnAction, btnActionSub, btnDelete, llTimelineNoticeContainer, txtBody, binding_txtDate);
    }
    // Only reached via a break; converts the stored ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
