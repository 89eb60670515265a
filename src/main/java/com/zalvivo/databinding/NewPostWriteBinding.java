/*
 * Binds the new_post_write layout, whose root is a FrameLayout, exposing twenty views as final
 * typed fields: a Spinner, three Buttons, two BackPressListenerEditText fields, an ImageView, five
 * LinearLayouts, two RadioButtons with their RadioGroup, a ScrollView, three TextViews and a
 * WebView. Both inflate overloads create the layout and pass its root to bind. bind looks up every
 * child by id in the order the fields are declared and stops at the first one that is absent,
 * throwing a NullPointerException that names it. Only when all twenty are found does bind call the
 * private constructor, so a binding never holds a null view.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.BackPressListenerEditText;

public final class NewPostWriteBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot; none of the public fields refers to it, since each of
   * them is found below the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner board;

  @NonNull
  public final Button btnHintVisible;

  @NonNull
  public final Button btnHintVisibleFake;

  @NonNull
  public final Button btnPostWritePhotoMasking;

  /**
   * etxtSubject and etxtText share the BackPressListenerEditText type, so swapping them in the
   * constructor call would still compile.
   */
  @NonNull
  public final BackPressListenerEditText etxtSubject;

  @NonNull
  public final BackPressListenerEditText etxtText;

  @NonNull
  public final ImageView imgPostWirtePhotoDiv;

  @NonNull
  public final LinearLayout linearAnonymityBase;

  @NonNull
  public final LinearLayout llHintBase;

  @NonNull
  public final LinearLayout llPostWirtePhotoBase;

  @NonNull
  public final LinearLayout llPostWritePhotoScrollBase;

  @NonNull
  public final LinearLayout llShareContents;

  /**
   * rbClosed and rbOpen are bound as separate required views besides rgAnonymity, so the layout
   * must give each radio button its own id.
   */
  @NonNull
  public final RadioButton rbClosed;

  @NonNull
  public final RadioButton rbOpen;

  @NonNull
  public final RadioGroup rgAnonymity;

  /**
   * A ScrollView found below the root, distinct from the root FrameLayout.
   */
  @NonNull
  public final ScrollView svPostWriteScrollBase;

  @NonNull
  public final TextView txtAreaBoardTitle;

  @NonNull
  public final TextView txtOpenCloseTitle;

  @NonNull
  public final TextView txtPhotoAdd;

  @NonNull
  public final WebView webPostWriteTerm;

  /**
   * Twenty-one positional parameters, root first and then fields in declaration order; bind passes
   * them in the same order, and because many share a type a misplaced argument compiles silently.
   */
  private NewPostWriteBinding(@NonNull FrameLayout rootView, @NonNull Spinner board,
      @NonNull Button btnHintVisible, @NonNull Button btnHintVisibleFake,
      @NonNull Button btnPostWritePhotoMasking, @NonNull BackPressListenerEditText etxtSubject,
      @NonNull BackPressListenerEditText etxtText, @NonNull ImageView imgPostWirtePhotoDiv,
      @NonNull LinearLayout linearAnonymityBase, @NonNull LinearLayout llHintBase,
      @NonNull LinearLayout llPostWirtePhotoBase, @NonNull LinearLayout llPostWritePhotoScrollBase,
      @NonNull LinearLayout llShareContents, @NonNull RadioButton rbClosed,
      @NonNull RadioButton rbOpen, @NonNull RadioGroup rgAnonymity,
      @NonNull ScrollView svPostWriteScrollBase, @NonNull TextView txtAreaBoardTitle,
      @NonNull TextView txtOpenCloseTitle, @NonNull TextView txtPhotoAdd,
      @NonNull WebView webPostWriteTerm) {
    this.rootView = rootView;
    this.board = board;
    this.btnHintVisible = btnHintVisible;
    this.btnHintVisibleFake = btnHintVisibleFake;
    this.btnPostWritePhotoMasking = btnPostWritePhotoMasking;
    this.etxtSubject = etxtSubject;
    this.etxtText = etxtText;
    this.imgPostWirtePhotoDiv = imgPostWirtePhotoDiv;
    this.linearAnonymityBase = linearAnonymityBase;
    this.llHintBase = llHintBase;
    this.llPostWirtePhotoBase = llPostWirtePhotoBase;
    this.llPostWritePhotoScrollBase = llPostWritePhotoScrollBase;
    this.llShareContents = llShareContents;
    this.rbClosed = rbClosed;
    this.rbOpen = rbOpen;
    this.rgAnonymity = rgAnonymity;
    this.svPostWriteScrollBase = svPostWriteScrollBase;
    this.txtAreaBoardTitle = txtAreaBoardTitle;
    this.txtOpenCloseTitle = txtOpenCloseTitle;
    this.txtPhotoAdd = txtPhotoAdd;
    this.webPostWriteTerm = webPostWriteTerm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPostWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPostWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from it
    // while this method controls attachment; attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.new_post_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPostWriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup below sets id before searching, so after any break the error path reports
    // exactly the view that was missing.
    missingId: {
      // With several views absent, the earliest in this sequence is named and the later lookups
      // are skipped.
      id = R.id.board;
      Spinner board = ViewBindings.findChildViewById(rootView, R.id.board);
      if (board == null) {
        break missingId;
      }

      id = R.id.btn_hint_visible;
      Button btnHintVisible = ViewBindings.findChildViewById(rootView, R.id.btn_hint_visible);
      if (btnHintVisible == null) {
        break missingId;
      }

      id = R.id.btn_hint_visible_fake;
      Button btnHintVisibleFake = ViewBindings.findChildViewById(rootView, R.id.btn_hint_visible_fake);
      if (btnHintVisibleFake == null) {
        break missingId;
      }

      id = R.id.btn_post_write_photo_masking;
      Button btnPostWritePhotoMasking = ViewBindings.findChildViewById(rootView, R.id.btn_post_write_photo_masking);
      if (btnPostWritePhotoMasking == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is cast to BackPressListenerEditText on
      // assignment; a plain EditText under this id would throw ClassCastException here.
      id = R.id.etxt_subject;
      BackPressListenerEditText etxtSubject = ViewBindings.findChildViewById(rootView, R.id.etxt_subject);
      if (etxtSubject == null) {
        break missingId;
      }

      id = R.id.etxt_text;
      BackPressListenerEditText etxtText = ViewBindings.findChildViewById(rootView, R.id.etxt_text);
      if (etxtText == null) {
        break missingId;
      }

      id = R.id.img_post_wirte_photo_div;
      ImageView imgPostWirtePhotoDiv = ViewBindings.findChildViewById(rootView, R.id.img_post_wirte_photo_div);
      if (imgPostWirtePhotoDiv == null) {
        break missingId;
      }

      id = R.id.linear_anonymity_base;
      LinearLayout linearAnonymityBase = ViewBindings.findChildViewById(rootView, R.id.linear_anonymity_base);
      if (linearAnonymityBase == null) {
        break missingId;
      }

      id = R.id.ll_hint_base;
      LinearLayout llHintBase = ViewBindings.findChildViewById(rootView, R.id.ll_hint_base);
      if (llHintBase == null) {
        break missingId;
      }

      id = R.id.ll_post_wirte_photo_base;
      LinearLayout llPostWirtePhotoBase = ViewBindings.findChildViewById(rootView, R.id.ll_post_wirte_photo_base);
      if (llPostWirtePhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_post_write_photo_scroll_base;
      LinearLayout llPostWritePhotoScrollBase = ViewBindings.findChildViewById(rootView, R.id.ll_post_write_photo_scroll_base);
      if (llPostWritePhotoScrollBase == null) {
        break missingId;
      }

      id = R.id.ll_share_contents;
      LinearLayout llShareContents = ViewBindings.findChildViewById(rootView, R.id.ll_share_contents);
      if (llShareContents == null) {
        break missingId;
      }

      id = R.id.rb_closed;
      RadioButton rbClosed = ViewBindings.findChildViewById(rootView, R.id.rb_closed);
      if (rbClosed == null) {
        break missingId;
      }

      id = R.id.rb_open;
      RadioButton rbOpen = ViewBindings.findChildViewById(rootView, R.id.rb_open);
      if (rbOpen == null) {
        break missingId;
      }

      // The group and its two buttons are independent required lookups; nothing here checks that
      // the buttons sit inside the group.
      id = R.id.rg_anonymity;
      RadioGroup rgAnonymity = ViewBindings.findChildViewById(rootView, R.id.rg_anonymity);
      if (rgAnonymity == null) {
        break missingId;
      }

      id = R.id.sv_post_write_scroll_base;
      ScrollView svPostWriteScrollBase = ViewBindings.findChildViewById(rootView, R.id.sv_post_write_scroll_base);
      if (svPostWriteScrollBase == null) {
        break missingId;
      }

      id = R.id.txt_area_board_title;
      TextView txtAreaBoardTitle = ViewBindings.findChildViewById(rootView, R.id.txt_area_board_title);
      if (txtAreaBoardTitle == null) {
        break missingId;
      }

      id = R.id.txt_open_close_title;
      TextView txtOpenCloseTitle = ViewBindings.findChildViewById(rootView, R.id.txt_open_close_title);
      if (txtOpenCloseTitle == null) {
        break missingId;
      }

      id = R.id.txt_photo_add;
      TextView txtPhotoAdd = ViewBindings.findChildViewById(rootView, R.id.txt_photo_add);
      if (txtPhotoAdd == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty views were found.
      id = R.id.web_post_write_term;
      WebView webPostWriteTerm = ViewBindings.findChildViewById(rootView, R.id.web_post_write_term);
      if (webPostWriteTerm == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new NewPostWriteBinding((FrameLayout) rootView, board, btnHintVisible,
          btnHintVisibleFake, btnPostWritePhotoMasking, etxtSubject, etxtText, imgPostWirtePhotoDiv,
          linearAnonymityBase, llHintBase, llPostWirtePhotoBase, llPostWritePhotoScrollBase,
          llShareContents, rbClosed, rbOpen, rgAnonymity, svPostWriteScrollBase, txtAreaBoardTitle,
          txtOpenCloseTitle, txtPhotoAdd, webPostWriteTerm);
    }
    // id is whichever lookup broke out of the block; getResourceName converts it to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
