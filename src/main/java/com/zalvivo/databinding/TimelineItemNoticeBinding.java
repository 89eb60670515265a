/*
 * Binds the timeline_item_notice layout, a LinearLayout root holding header and body areas, a body
 * TextView, three Buttons and a nested date binding. bind looks up seven children by id in field
 * order and reuses the root itself as llTimelineNoticeContainer. It wraps the date view in
 * TimelineEntrySubDateBinding before calling the private constructor. The first missing id ends
 * the lookup and is reported in a NullPointerException.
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

public final class TimelineItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaBodySub;

  @NonNull
  public final LinearLayout areaHeader;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnActionSub;

  @NonNull
  public final Button btnDelete;

  /**
   * Same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout llTimelineNoticeContainer;

  @NonNull
  public final TextView txtBody;

  /**
   * A nested binding built from the view with id txt_date, rather than that view itself.
   */
  @NonNull
  public final TimelineEntrySubDateBinding txtDate;

  private TimelineItemNoticeBinding(@NonNull LinearLayout rootView,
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
  public static TimelineItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because with true, inflate would return the parent instead of the layout
    // root that bind needs. Parent still supplies layout params, and attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.timeline_item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // There is no lookup for the container: the root itself fills this field, so the cast fails
      // with ClassCastException if the root is not a LinearLayout.
      LinearLayout llTimelineNoticeContainer = (LinearLayout) rootView;

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_date;
      View txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }
      // Runs only once txt_date is found, so a missing date view is reported by this method's own
      // message.
      TimelineEntrySubDateBinding binding_txtDate = TimelineEntrySubDateBinding.bind(txtDate);

      return new TimelineItemNoticeBinding((LinearLayout) rootView, areaBodySub, areaHeader,
          btnAction, btnActionSub, btnDelete, llTimelineNoticeContainer, txtBody, binding_txtDate);
    }
    // Example: if every button is present but txt_body is absent, id is left at R.id.txt_body, and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
