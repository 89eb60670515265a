/*
 * Gives typed, non-null access to the views of the profile layout. Either inflate overload builds
 * the hierarchy and passes its root to bind, and a caller holding an existing root can call bind
 * directly. bind looks up each view by id in a fixed order and throws on the first one it cannot
 * find, so an instance only exists when every looked-up view was found. All fields are final, so
 * they keep the references taken at bind time.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;
import com.zalvivo.renewal.widget.FramedImageView;

public final class ProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and to rootLayout, so both fields
   * name one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText curPassword;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final FramedImageView imgPhoto;

  @NonNull
  public final LinearLayout llBtnMemberDrop;

  @NonNull
  public final LinearLayout llDescPw;

  @NonNull
  public final LinearLayout llPw;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final FrameLayout photo;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * These fields hold the ViewStub placeholders. ViewStub.inflate replaces a stub in its parent
   * with the inflated layout, so afterwards the field still points at the detached stub and the
   * new view has to be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub stubBasic;

  @NonNull
  public final ViewStub stubBasicEdit;

  @NonNull
  public final ViewStub stubDetail;

  @NonNull
  public final ViewStub stubDetailEdit;

  @NonNull
  public final ViewStub stubSocial;

  /**
   * Private, so bind is the only source of instances and each argument has already passed its null
   * check; references are stored as given.
   */
  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText confirmPassword,
      @NonNull EditText curPassword, @NonNull FrameLayout frameAdbannerBase,
      @NonNull FramedImageView imgPhoto, @NonNull LinearLayout llBtnMemberDrop,
      @NonNull LinearLayout llDescPw, @NonNull LinearLayout llPw, @NonNull EditText newPassword,
      @NonNull FrameLayout photo, @NonNull LinearLayout rootLayout, @NonNull ViewStub stubBasic,
      @NonNull ViewStub stubBasicEdit, @NonNull ViewStub stubDetail,
      @NonNull ViewStub stubDetailEdit, @NonNull ViewStub stubSocial) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.curPassword = curPassword;
    this.frameAdbannerBase = frameAdbannerBase;
    this.imgPhoto = imgPhoto;
    this.llBtnMemberDrop = llBtnMemberDrop;
    this.llDescPw = llDescPw;
    this.llPw = llPw;
    this.newPassword = newPassword;
    this.photo = photo;
    this.rootLayout = rootLayout;
    this.stubBasic = stubBasic;
    this.stubBasicEdit = stubBasicEdit;
    this.stubDetail = stubDetail;
    this.stubDetailEdit = stubDetailEdit;
    this.stubSocial = stubSocial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no container layout params and is left unattached.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always false here, because with true LayoutInflater returns the parent rather than the
    // layout root that bind needs. parent still supplies layout params, and the addView below does
    // the attaching. If attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks to the throw after this labeled block, and the block's only
    // normal exit is the return, so reaching the throw means the view named by id was missing.
    // findChildViewById searches below the root, not the root itself, and yields null when
    // rootView is not a ViewGroup, so in that case the first lookup fails.
    missingId: {
      id = R.id.confirm_password;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.cur_password;
      EditText curPassword = ViewBindings.findChildViewById(rootView, id);
      if (curPassword == null) {
        break missingId;
      }

      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      id = R.id.img_photo;
      FramedImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.ll_btn_member_drop;
      LinearLayout llBtnMemberDrop = ViewBindings.findChildViewById(rootView, id);
      if (llBtnMemberDrop == null) {
        break missingId;
      }

      id = R.id.ll_desc_pw;
      LinearLayout llDescPw = ViewBindings.findChildViewById(rootView, id);
      if (llDescPw == null) {
        break missingId;
      }

      id = R.id.ll_pw;
      LinearLayout llPw = ViewBindings.findChildViewById(rootView, id);
      if (llPw == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.photo;
      FrameLayout photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The root is cast, not looked up, so rootLayout is rootView itself; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.stub_basic;
      ViewStub stubBasic = ViewBindings.findChildViewById(rootView, id);
      if (stubBasic == null) {
        break missingId;
      }

      id = R.id.stub_basic_edit;
      ViewStub stubBasicEdit = ViewBindings.findChildViewById(rootView, id);
      if (stubBasicEdit == null) {
        break missingId;
      }

      id = R.id.stub_detail;
      ViewStub stubDetail = ViewBindings.findChildViewById(rootView, id);
      if (stubDetail == null) {
        break missingId;
      }

      id = R.id.stub_detail_edit;
      ViewStub stubDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (stubDetailEdit == null) {
        break missingId;
      }

      id = R.id.stub_social;
      ViewStub stubSocial = ViewBindings.findChildViewById(rootView, id);
      if (stubSocial == null) {
        break missingId;
      }

      // Lookups run in field order, so if both cur_password and stub_social were absent, bind
      // stops at cur_password and reports only that id.
      return new ProfileBinding((LinearLayout) rootView, confirmPassword, curPassword,
          frameAdbannerBase, imgPhoto, llBtnMemberDrop, llDescPw, llPw, newPassword, photo,
          rootLayout, stubBasic, stubBasicEdit, stubDetail, stubDetailEdit, stubSocial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
