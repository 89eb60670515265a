/*
 * Binds the sonography_detail layout, whose root is a RelativeLayout, to typed fields. inflate
 * builds the tree and passes its root to bind, which checks each required id in order and throws
 * NullPointerException naming the first one missing. The view under the listview id is not kept as
 * a plain view but wrapped in its own CommonListviewPullToRefresh2Binding, so that region's views
 * are reached through the nested object.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.CommunityReplyEditText;

public final class SonographyDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout areaInput;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CommunityReplyEditText etxtInput;

  /**
   * A nested binding rather than a view: callers reach the views inside the listview region
   * through this object's fields.
   */
  @NonNull
  public final CommonListviewPullToRefresh2Binding listview;

  private SonographyDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout areaInput,
      @NonNull Button btnSend, @NonNull CommunityReplyEditText etxtInput,
      @NonNull CommonListviewPullToRefresh2Binding listview) {
    this.rootView = rootView;
    this.areaInput = areaInput;
    this.btnSend = btnSend;
    this.etxtInput = etxtInput;
    this.listview = listview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SonographyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the other inflate, parent must be non-null when attachToParent is true. The layout is
   * inflated unattached and added afterwards so that bind receives the layout's own root.
   */
  @NonNull
  public static SonographyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sonography_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SonographyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.area_input;
      LinearLayout areaInput = ViewBindings.findChildViewById(rootView, id);
      if (areaInput == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etxt_input;
      CommunityReplyEditText etxtInput = ViewBindings.findChildViewById(rootView, id);
      if (etxtInput == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding's bind uses its concrete
      // content. The null check still reports listview by name if the id is absent.
      id = R.id.listview;
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }
      CommonListviewPullToRefresh2Binding binding_listview = CommonListviewPullToRefresh2Binding.bind(listview);

      return new SonographyDetailBinding((RelativeLayout) rootView, areaInput, btnSend, etxtInput,
          binding_listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
