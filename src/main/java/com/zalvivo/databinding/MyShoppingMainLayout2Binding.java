/*
 * Wraps the my_shopping_main_layout2 layout, whose LinearLayout root must contain frame_tab,
 * img_move_left, img_move_right and pager_my_page. inflate builds the tree from the layout and
 * passes it to bind. bind finds the four views under the root in that order and returns a binding
 * holding them; if one is missing, no binding is made and a NullPointerException naming that id is
 * thrown.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zalvivo.R;

public final class MyShoppingMainLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTab;

  @NonNull
  public final ImageView imgMoveLeft;

  @NonNull
  public final ImageView imgMoveRight;

  @NonNull
  public final ViewPager pagerMyPage;

  private MyShoppingMainLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameTab, @NonNull ImageView imgMoveLeft, @NonNull ImageView imgMoveRight,
      @NonNull ViewPager pagerMyPage) {
    this.rootView = rootView;
    this.frameTab = frameTab;
    this.imgMoveLeft = imgMoveLeft;
    this.imgMoveRight = imgMoveRight;
    this.pagerMyPage = pagerMyPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyShoppingMainLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyShoppingMainLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so the parent only sets the root's
    // layout params and the addView below does the attaching.
    View root = inflater.inflate(R.layout.my_shopping_main_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyShoppingMainLayout2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById searches the root's children and their descendants, not the root itself;
    // the first null breaks out of this block with id still set to the id that was being searched
    // for.
    missingId: {
      id = R.id.frame_tab;
      FrameLayout frameTab = ViewBindings.findChildViewById(rootView, id);
      if (frameTab == null) {
        break missingId;
      }

      id = R.id.img_move_left;
      ImageView imgMoveLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveLeft == null) {
        break missingId;
      }

      id = R.id.img_move_right;
      ImageView imgMoveRight = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveRight == null) {
        break missingId;
      }

      id = R.id.pager_my_page;
      ViewPager pagerMyPage = ViewBindings.findChildViewById(rootView, id);
      if (pagerMyPage == null) {
        break missingId;
      }

      return new MyShoppingMainLayout2Binding((LinearLayout) rootView, frameTab, imgMoveLeft,
          imgMoveRight, pagerMyPage);
    }
    // getResourceName turns the numeric id into its full resource name, in package:id/name form,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
