/*
 * Gives typed access to the views of the cevent_apply_popup layout. These are the apply and cancel
 * buttons, two checkboxes, five text inputs, the underline images, three spinners, a scroll area,
 * a web view with a progress bar, and a footer. inflate produces a detached layout root,
 * optionally adds it to a parent, and passes it to bind. bind looks up 39 children by id in a
 * fixed order and builds the instance, or throws on the first id it cannot find. The root itself
 * fills both rootView and llRoot.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvivo.R;

public final class CeventApplyPopupBinding implements ViewBinding {
  /**
   * This is the inflated layout root that getRoot returns; llRoot refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons are only exposed here, and this class attaches no listeners, so apply and cancel
   * behaviour is wired by the caller.
   */
  @NonNull
  public final Button btnEventApply;

  @NonNull
  public final Button btnEventCancel;

  @NonNull
  public final CheckBox checkTermsAgree;

  @NonNull
  public final CheckBox checkTwins;

  /**
   * The five EditText fields are plain references, and reading or checking their text is left
   * entirely to the caller.
   */
  @NonNull
  public final EditText editApplyBlogUrl;

  @NonNull
  public final EditText editApplyCallNum;

  @NonNull
  public final EditText editApplyMailAddr;

  @NonNull
  public final EditText editApplyName;

  @NonNull
  public final EditText editApplyStatusWeekOrMonth;

  @NonNull
  public final ImageView imgEventBanner;

  /**
   * Each underline ImageView is matched in bind by its own id, such as iv_blog_underlind. The id
   * must be spelled in the layout exactly as it is in bind, or bind throws.
   */
  @NonNull
  public final ImageView ivApplyStatusUnderlind;

  @NonNull
  public final ImageView ivApplyStatusWeekOrMonthUnderlind;

  @NonNull
  public final ImageView ivBlogUnderlind;

  @NonNull
  public final ImageView ivEmailUnderline;

  @NonNull
  public final ImageView ivNameUnderline;

  @NonNull
  public final ImageView ivPhoneUnderline;

  @NonNull
  public final ImageView ivRegionUnderline;

  @NonNull
  public final ImageView ivTwinsUnderline;

  @NonNull
  public final LinearLayout llApplyStatus;

  @NonNull
  public final LinearLayout llApplyStatusWeekOrMonth;

  @NonNull
  public final LinearLayout llBlog;

  @NonNull
  public final LinearLayout llEmailBase;

  @NonNull
  public final LinearLayout llNameBase;

  @NonNull
  public final LinearLayout llPhoneBase;

  @NonNull
  public final LinearLayout llPopup;

  @NonNull
  public final LinearLayout llRegion;

  /**
   * This field is not looked up by id: bind fills it by casting the root, so it is identical to
   * rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTwinsBase;

  /**
   * bind looks up pbWebLoding and wvPrivateTermsInfo separately and links them in no way, so
   * anything the progress bar shows about the web view is set by the caller.
   */
  @NonNull
  public final ProgressBar pbWebLoding;

  /**
   * These are three independent spinners found by the ids region_1 to region_3; bind sets no
   * adapter or selection on any of them.
   */
  @NonNull
  public final Spinner region1;

  @NonNull
  public final Spinner region2;

  @NonNull
  public final Spinner region3;

  @NonNull
  public final ScrollView scrollVariableEventApplyBase;

  @NonNull
  public final TextView txtApplyStatusMonth;

  @NonNull
  public final TextView txtApplyStatusWeek;

  @NonNull
  public final TextView txtCeventVariableQuestions;

  @NonNull
  public final TextView txtTermsAgree;

  @NonNull
  public final TextView txtTwins;

  /**
   * This field is typed as plain View, so any widget class that carries the view_footer id
   * satisfies bind.
   */
  @NonNull
  public final View viewFooter;

  @NonNull
  public final WebView wvPrivateTermsInfo;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order must match the call in bind exactly, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private CeventApplyPopupBinding(@NonNull LinearLayout rootView, @NonNull Button btnEventApply,
      @NonNull Button btnEventCancel, @NonNull CheckBox checkTermsAgree,
      @NonNull CheckBox checkTwins, @NonNull EditText editApplyBlogUrl,
      @NonNull EditText editApplyCallNum, @NonNull EditText editApplyMailAddr,
      @NonNull EditText editApplyName, @NonNull EditText editApplyStatusWeekOrMonth,
      @NonNull ImageView imgEventBanner, @NonNull ImageView ivApplyStatusUnderlind,
      @NonNull ImageView ivApplyStatusWeekOrMonthUnderlind, @NonNull ImageView ivBlogUnderlind,
      @NonNull ImageView ivEmailUnderline, @NonNull ImageView ivNameUnderline,
      @NonNull ImageView ivPhoneUnderline, @NonNull ImageView ivRegionUnderline,
      @NonNull ImageView ivTwinsUnderline, @NonNull LinearLayout llApplyStatus,
      @NonNull LinearLayout llApplyStatusWeekOrMonth, @NonNull LinearLayout llBlog,
      @NonNull LinearLayout llEmailBase, @NonNull LinearLayout llNameBase,
      @NonNull LinearLayout llPhoneBase, @NonNull LinearLayout llPopup,
      @NonNull LinearLayout llRegion, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTwinsBase, @NonNull ProgressBar pbWebLoding,
      @NonNull Spinner region1, @NonNull Spinner region2, @NonNull Spinner region3,
      @NonNull ScrollView scrollVariableEventApplyBase, @NonNull TextView txtApplyStatusMonth,
      @NonNull TextView txtApplyStatusWeek, @NonNull TextView txtCeventVariableQuestions,
      @NonNull TextView txtTermsAgree, @NonNull TextView txtTwins, @NonNull View viewFooter,
      @NonNull WebView wvPrivateTermsInfo) {
    this.rootView = rootView;
    this.btnEventApply = btnEventApply;
    this.btnEventCancel = btnEventCancel;
    this.checkTermsAgree = checkTermsAgree;
    this.checkTwins = checkTwins;
    this.editApplyBlogUrl = editApplyBlogUrl;
    this.editApplyCallNum = editApplyCallNum;
    this.editApplyMailAddr = editApplyMailAddr;
    this.editApplyName = editApplyName;
    this.editApplyStatusWeekOrMonth = editApplyStatusWeekOrMonth;
    this.imgEventBanner = imgEventBanner;
    this.ivApplyStatusUnderlind = ivApplyStatusUnderlind;
    this.ivApplyStatusWeekOrMonthUnderlind = ivApplyStatusWeekOrMonthUnderlind;
    this.ivBlogUnderlind = ivBlogUnderlind;
    this.ivEmailUnderline = ivEmailUnderline;
    this.ivNameUnderline = ivNameUnderline;
    this.ivPhoneUnderline = ivPhoneUnderline;
    this.ivRegionUnderline = ivRegionUnderline;
    this.ivTwinsUnderline = ivTwinsUnderline;
    this.llApplyStatus = llApplyStatus;
    this.llApplyStatusWeekOrMonth = llApplyStatusWeekOrMonth;
    this.llBlog = llBlog;
    this.llEmailBase = llEmailBase;
    this.llNameBase = llNameBase;
    this.llPhoneBase = llPhoneBase;
    this.llPopup = llPopup;
    this.llRegion = llRegion;
    this.llRoot = llRoot;
    this.llTwinsBase = llTwinsBase;
    this.pbWebLoding = pbWebLoding;
    this.region1 = region1;
    this.region2 = region2;
    this.region3 = region3;
    this.scrollVariableEventApplyBase = scrollVariableEventApplyBase;
    this.txtApplyStatusMonth = txtApplyStatusMonth;
    this.txtApplyStatusWeek = txtApplyStatusWeek;
    this.txtCeventVariableQuestions = txtCeventVariableQuestions;
    this.txtTermsAgree = txtTermsAgree;
    this.txtTwins = txtTwins;
    this.viewFooter = viewFooter;
    this.wvPrivateTermsInfo = wvPrivateTermsInfo;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CeventApplyPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no LayoutParams for the root, so its layout_
    // attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CeventApplyPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build LayoutParams that suit parent's
    // type, while the popup's own root is still returned for bind.
    View root = inflater.inflate(R.layout.cevent_apply_popup, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same tree as attaching during inflation but keeps root in
      // hand; a null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call takes its result type from the variable it is assigned to. A view
   * of a different class under a matching id therefore fails with ClassCastException rather than
   * being reported as missing.
   */
  @NonNull
  public static CeventApplyPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single failure exit: every break lands after it with id still
    // holding the resource just searched for. For example, if both region_2 and view_footer were
    // absent, region_2 is reported, since it is searched first.
    missingId: {
      // findChildViewById searches the root's descendants but not the root itself, which is why
      // the root is never looked up by id here.
      id = R.id.btn_event_apply;
      Button btnEventApply = ViewBindings.findChildViewById(rootView, id);
      if (btnEventApply == null) {
        break missingId;
      }

      id = R.id.btn_event_cancel;
      Button btnEventCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnEventCancel == null) {
        break missingId;
      }

      id = R.id.check_terms_agree;
      CheckBox checkTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsAgree == null) {
        break missingId;
      }

      id = R.id.check_twins;
      CheckBox checkTwins = ViewBindings.findChildViewById(rootView, id);
      if (checkTwins == null) {
        break missingId;
      }

      id = R.id.edit_apply_blog_url;
      EditText editApplyBlogUrl = ViewBindings.findChildViewById(rootView, id);
      if (editApplyBlogUrl == null) {
        break missingId;
      }

      id = R.id.edit_apply_call_num;
      EditText editApplyCallNum = ViewBindings.findChildViewById(rootView, id);
      if (editApplyCallNum == null) {
        break missingId;
      }

      id = R.id.edit_apply_mail_addr;
      EditText editApplyMailAddr = ViewBindings.findChildViewById(rootView, id);
      if (editApplyMailAddr == null) {
        break missingId;
      }

      id = R.id.edit_apply_name;
      EditText editApplyName = ViewBindings.findChildViewById(rootView, id);
      if (editApplyName == null) {
        break missingId;
      }

      id = R.id.edit_apply_status_week_or_month;
      EditText editApplyStatusWeekOrMonth = ViewBindings.findChildViewById(rootView, id);
      if (editApplyStatusWeekOrMonth == null) {
        break missingId;
      }

      id = R.id.img_event_banner;
      ImageView imgEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgEventBanner == null) {
        break missingId;
      }

      id = R.id.iv_apply_status_underlind;
      ImageView ivApplyStatusUnderlind = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyStatusUnderlind == null) {
        break missingId;
      }

      id = R.id.iv_apply_status_week_or_month_underlind;
      ImageView ivApplyStatusWeekOrMonthUnderlind = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyStatusWeekOrMonthUnderlind == null) {
        break missingId;
      }

      id = R.id.iv_blog_underlind;
      ImageView ivBlogUnderlind = ViewBindings.findChildViewById(rootView, id);
      if (ivBlogUnderlind == null) {
        break missingId;
      }

      id = R.id.iv_email_underline;
      ImageView ivEmailUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailUnderline == null) {
        break missingId;
      }

      id = R.id.iv_name_underline;
      ImageView ivNameUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivNameUnderline == null) {
        break missingId;
      }

      id = R.id.iv_phone_underline;
      ImageView ivPhoneUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneUnderline == null) {
        break missingId;
      }

      id = R.id.iv_region_underline;
      ImageView ivRegionUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionUnderline == null) {
        break missingId;
      }

      id = R.id.iv_twins_underline;
      ImageView ivTwinsUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivTwinsUnderline == null) {
        break missingId;
      }

      id = R.id.ll_apply_status;
      LinearLayout llApplyStatus = ViewBindings.findChildViewById(rootView, id);
      if (llApplyStatus == null) {
        break missingId;
      }

      id = R.id.ll_apply_status_week_or_month;
      LinearLayout llApplyStatusWeekOrMonth = ViewBindings.findChildViewById(rootView, id);
      if (llApplyStatusWeekOrMonth == null) {
        break missingId;
      }

      id = R.id.ll_blog;
      LinearLayout llBlog = ViewBindings.findChildViewById(rootView, id);
      if (llBlog == null) {
        break missingId;
      }

      id = R.id.ll_email_base;
      LinearLayout llEmailBase = ViewBindings.findChildViewById(rootView, id);
      if (llEmailBase == null) {
        break missingId;
      }

      id = R.id.ll_name_base;
      LinearLayout llNameBase = ViewBindings.findChildViewById(rootView, id);
      if (llNameBase == null) {
        break missingId;
      }

      id = R.id.ll_phone_base;
      LinearLayout llPhoneBase = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneBase == null) {
        break missingId;
      }

      id = R.id.ll_popup;
      LinearLayout llPopup = ViewBindings.findChildViewById(rootView, id);
      if (llPopup == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException at this point, after 26 lookups have
      // already succeeded.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_twins_base;
      LinearLayout llTwinsBase = ViewBindings.findChildViewById(rootView, id);
      if (llTwinsBase == null) {
        break missingId;
      }

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.region_1;
      Spinner region1 = ViewBindings.findChildViewById(rootView, id);
      if (region1 == null) {
        break missingId;
      }

      id = R.id.region_2;
      Spinner region2 = ViewBindings.findChildViewById(rootView, id);
      if (region2 == null) {
        break missingId;
      }

      id = R.id.region_3;
      Spinner region3 = ViewBindings.findChildViewById(rootView, id);
      if (region3 == null) {
        break missingId;
      }

      id = R.id.scroll_variable_event_apply_base;
      ScrollView scrollVariableEventApplyBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollVariableEventApplyBase == null) {
        break missingId;
      }

      id = R.id.txt_apply_status_month;
      TextView txtApplyStatusMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtApplyStatusMonth == null) {
        break missingId;
      }

      id = R.id.txt_apply_status_week;
      TextView txtApplyStatusWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtApplyStatusWeek == null) {
        break missingId;
      }

      id = R.id.txt_cevent_variable_questions;
      TextView txtCeventVariableQuestions = ViewBindings.findChildViewById(rootView, id);
      if (txtCeventVariableQuestions == null) {
        break missingId;
      }

      id = R.id.txt_terms_agree;
      TextView txtTermsAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtTermsAgree == null) {
        break missingId;
      }

      id = R.id.txt_twins;
      TextView txtTwins = ViewBindings.findChildViewById(rootView, id);
      if (txtTwins == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.wv_private_terms_info;
      // This is the last lookup, and the binding is built only after it succeeds, so a partly
      // filled binding is never returned.
      WebView wvPrivateTermsInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvPrivateTermsInfo == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so this argument and llRoot are the
      // same LinearLayout.
      return new CeventApplyPopupBinding((LinearLayout) rootView, btnEventApply, btnEventCancel,
          checkTermsAgree, checkTwins, editApplyBlogUrl, editApplyCallNum, editApplyMailAddr,
          editApplyName, editApplyStatusWeekOrMonth, imgEventBanner, ivApplyStatusUnderlind,
          ivApplyStatusWeekOrMonthUnderlind, ivBlogUnderlind, ivEmailUnderline, ivNameUnderline,
          ivPhoneUnderline, ivRegionUnderline, ivTwinsUnderline, llApplyStatus,
          llApplyStatusWeekOrMonth, llBlog, llEmailBase, llNameBase, llPhoneBase, llPopup,
          llRegion, llRoot, llTwinsBase, pbWebLoding, region1, region2, region3,
          scrollVariableEventApplyBase, txtApplyStatusMonth, txtApplyStatusWeek,
          txtCeventVariableQuestions, txtTermsAgree, txtTwins, viewFooter, wvPrivateTermsInfo);
    }
    // getResourceName converts the numeric id into its package:type/entry name. An id unknown to
    // these resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException marks a layout that lacks a required view, so a layout variant
    // without any one of these 39 ids cannot be bound by this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
