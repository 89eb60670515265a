/*
 * Turns the sono_contents_detail layout into one object of typed view references. inflate builds
 * the view tree from that layout resource and passes its root to bind; bind finds each required
 * descendant by id in a fixed order and hands them, together with the root cast to LinearLayout,
 * to the private constructor. Either every lookup succeeds and a fully populated binding is
 * returned, or the first absent id stops the search and a NullPointerException naming that id is
 * thrown, so a caller never receives a binding with empty fields. All fields are final and set
 * once.
 */
package com.zalvivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.renewal.widget.CommunityReplyEditText;

/**
 * Holds the root and the named descendants of one inflated sono_contents_detail tree; the fields
 * refer to the very views in that tree, so changing a view through a field changes what the tree
 * shows.
 */
public final class SonoContentsDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in rootLayout, so the two always
   * refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaFooter;

  @NonNull
  public final LinearLayout btnApply;

  @NonNull
  public final LinearLayout btnApply2;

  @NonNull
  public final ImageButton btnContentsDetailBeforeRepply;

  @NonNull
  public final LinearLayout btnContentsDetailBodyReppl;

  @NonNull
  public final Button btnContentsReplyPhotoAdd;

  @NonNull
  public final Button btnRepplySecret;

  @NonNull
  public final Button btnRepplySend;

  @NonNull
  public final FrameLayout customViewContainer;

  /**
   * Typed as CommunityReplyEditText rather than a plain EditText, so the layout must declare that
   * class or a subclass under edit_repply_input or bind fails with a ClassCastException.
   */
  @NonNull
  public final CommunityReplyEditText editRepplyInput;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  @NonNull
  public final ImageButton imgContentsDetailFlotBottom;

  @NonNull
  public final ImageButton imgContentsDetailFlotReppl;

  @NonNull
  public final ImageButton imgContentsDetailFlotTop;

  @NonNull
  public final ImageView imgContentsDetailShareKakao;

  @NonNull
  public final ImageView imgContentsDetailShareKakaoStory;

  @NonNull
  public final ImageView imgContentsDetailShareNaver;

  @NonNull
  public final ImageView imgContentsDetailShareTwitter;

  @NonNull
  public final ImageView imgContentsReplyPhoteDelete;

  @NonNull
  public final ImageView imgContentsReplyPhoto;

  @NonNull
  public final ImageView imgEventDetailShareFacebook;

  @NonNull
  public final LinearLayout linearContentsDetailShareBase;

  @NonNull
  public final LinearLayout llContentsDetailRequestApplyRipple;

  @NonNull
  public final LinearLayout llContentsLayout;

  @NonNull
  public final LinearLayout llContentsReplyPhotoBase;

  @NonNull
  public final LinearLayout llContentsRoot;

  @NonNull
  public final LinearLayout llRepplyBase;

  @NonNull
  public final ProgressBar pbWebLoding;

  @NonNull
  public final RelativeLayout rlContentsContainer;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final PullToRefreshScrollView scrollContentsDetailBase;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvApply2;

  @NonNull
  public final TextView tvCntApply;

  @NonNull
  public final TextView tvCntVisit;

  @NonNull
  public final TextView tvContentsCount;

  @NonNull
  public final TextView tvContentsMaxCount;

  @NonNull
  public final TextView tvDuedate;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView txtContentsDetailRepplyCount;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final ViewPager vpImage;

  @NonNull
  public final WebView wvEventContents;

  private SonoContentsDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaFooter,
      @NonNull LinearLayout btnApply, @NonNull LinearLayout btnApply2,
      @NonNull ImageButton btnContentsDetailBeforeRepply,
      @NonNull LinearLayout btnContentsDetailBodyReppl, @NonNull Button btnContentsReplyPhotoAdd,
      @NonNull Button btnRepplySecret, @NonNull Button btnRepplySend,
      @NonNull FrameLayout customViewContainer, @NonNull CommunityReplyEditText editRepplyInput,
      @NonNull FrameLayout frameAdbannerBase, @NonNull ImageButton imgContentsDetailFlotBottom,
      @NonNull ImageButton imgContentsDetailFlotReppl,
      @NonNull ImageButton imgContentsDetailFlotTop, @NonNull ImageView imgContentsDetailShareKakao,
      @NonNull ImageView imgContentsDetailShareKakaoStory,
      @NonNull ImageView imgContentsDetailShareNaver,
      @NonNull ImageView imgContentsDetailShareTwitter,
      @NonNull ImageView imgContentsReplyPhoteDelete, @NonNull ImageView imgContentsReplyPhoto,
      @NonNull ImageView imgEventDetailShareFacebook,
      @NonNull LinearLayout linearContentsDetailShareBase,
      @NonNull LinearLayout llContentsDetailRequestApplyRipple,
      @NonNull LinearLayout llContentsLayout, @NonNull LinearLayout llContentsReplyPhotoBase,
      @NonNull LinearLayout llContentsRoot, @NonNull LinearLayout llRepplyBase,
      @NonNull ProgressBar pbWebLoding, @NonNull RelativeLayout rlContentsContainer,
      @NonNull LinearLayout rootLayout,
      @NonNull PullToRefreshScrollView scrollContentsDetailBase, @NonNull TextView tvApply,
      @NonNull TextView tvApply2, @NonNull TextView tvCntApply, @NonNull TextView tvCntVisit,
      @NonNull TextView tvContentsCount, @NonNull TextView tvContentsMaxCount,
      @NonNull TextView tvDuedate, @NonNull TextView tvLink, @NonNull TextView tvSubject,
      @NonNull TextView txtContentsDetailRepplyCount, @NonNull TextView txtText,
      @NonNull ViewPager vpImage, @NonNull WebView wvEventContents) {
    this.rootView = rootView;
    this.areaFooter = areaFooter;
    this.btnApply = btnApply;
    this.btnApply2 = btnApply2;
    this.btnContentsDetailBeforeRepply = btnContentsDetailBeforeRepply;
    this.btnContentsDetailBodyReppl = btnContentsDetailBodyReppl;
    this.btnContentsReplyPhotoAdd = btnContentsReplyPhotoAdd;
    this.btnRepplySecret = btnRepplySecret;
    this.btnRepplySend = btnRepplySend;
    this.customViewContainer = customViewContainer;
    this.editRepplyInput = editRepplyInput;
    this.frameAdbannerBase = frameAdbannerBase;
    this.imgContentsDetailFlotBottom = imgContentsDetailFlotBottom;
    this.imgContentsDetailFlotReppl = imgContentsDetailFlotReppl;
    this.imgContentsDetailFlotTop = imgContentsDetailFlotTop;
    this.imgContentsDetailShareKakao = imgContentsDetailShareKakao;
    this.imgContentsDetailShareKakaoStory = imgContentsDetailShareKakaoStory;
    this.imgContentsDetailShareNaver = imgContentsDetailShareNaver;
    this.imgContentsDetailShareTwitter = imgContentsDetailShareTwitter;
    this.imgContentsReplyPhoteDelete = imgContentsReplyPhoteDelete;
    this.imgContentsReplyPhoto = imgContentsReplyPhoto;
    this.imgEventDetailShareFacebook = imgEventDetailShareFacebook;
    this.linearContentsDetailShareBase = linearContentsDetailShareBase;
    this.llContentsDetailRequestApplyRipple = llContentsDetailRequestApplyRipple;
    this.llContentsLayout = llContentsLayout;
    this.llContentsReplyPhotoBase = llContentsReplyPhotoBase;
    this.llContentsRoot = llContentsRoot;
    this.llRepplyBase = llRepplyBase;
    this.pbWebLoding = pbWebLoding;
    this.rlContentsContainer = rlContentsContainer;
    this.rootLayout = rootLayout;
    this.scrollContentsDetailBase = scrollContentsDetailBase;
    this.tvApply = tvApply;
    this.tvApply2 = tvApply2;
    this.tvCntApply = tvCntApply;
    this.tvCntVisit = tvCntVisit;
    this.tvContentsCount = tvContentsCount;
    this.tvContentsMaxCount = tvContentsMaxCount;
    this.tvDuedate = tvDuedate;
    this.tvLink = tvLink;
    this.tvSubject = tvSubject;
    this.txtContentsDetailRepplyCount = txtContentsDetailRepplyCount;
    this.txtText = txtText;
    this.vpImage = vpImage;
    this.wvEventContents = wvEventContents;
  }

  /**
   * Returns the top LinearLayout of the tree, that is the root inflate created or the view handed
   * to bind; it is the same object as rootLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is inflated without a parent to resolve its layout
   * parameters against and is not attached anywhere.
   */
  @NonNull
  public static SonoContentsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; a null parent with attachToParent true
   * reaches addView on null and throws NullPointerException.
   */
  @NonNull
  public static SonoContentsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters here. With attachToRoot true the call would return the parent instead of the
    // inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.sono_contents_detail, parent, false);
    // Attaching after inflation lets bind always receive the layout's own root, whatever
    // attachToParent says.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a sono_contents_detail tree and a LinearLayout; the lookups
   * search only the views beneath it, and a root of another class throws ClassCastException at the
   * rootLayout cast.
   */
  @NonNull
  public static SonoContentsDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported by name.
    int id;
    // Labeled block used as a single exit for failures: any break leaves it with id still holding
    // the id that was not found, and control falls to the throw below. The return at the end of
    // the block is the only success path.
    missingId: {
      id = R.id.area_footer;
      LinearLayout areaFooter = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this id. For example, a layout without
      // area_footer stops here and the exception names area_footer before any later id is tried.
      if (areaFooter == null) {
        break missingId;
      }

      // Reached only after area_footer was found. The order matters for reporting: if both
      // btn_apply and tv_subject are absent, btn_apply is checked first and is the one named.
      id = R.id.btn_apply;
      LinearLayout btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_apply_2;
      LinearLayout btnApply2 = ViewBindings.findChildViewById(rootView, id);
      if (btnApply2 == null) {
        break missingId;
      }

      id = R.id.btn_contents_detail_before_repply;
      ImageButton btnContentsDetailBeforeRepply = ViewBindings.findChildViewById(rootView, id);
      if (btnContentsDetailBeforeRepply == null) {
        break missingId;
      }

      id = R.id.btn_contents_detail_body_reppl;
      LinearLayout btnContentsDetailBodyReppl = ViewBindings.findChildViewById(rootView, id);
      if (btnContentsDetailBodyReppl == null) {
        break missingId;
      }

      id = R.id.btn_contents_reply_photo_add;
      Button btnContentsReplyPhotoAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnContentsReplyPhotoAdd == null) {
        break missingId;
      }

      id = R.id.btn_repply_secret;
      Button btnRepplySecret = ViewBindings.findChildViewById(rootView, id);
      if (btnRepplySecret == null) {
        break missingId;
      }

      id = R.id.btn_repply_send;
      Button btnRepplySend = ViewBindings.findChildViewById(rootView, id);
      if (btnRepplySend == null) {
        break missingId;
      }

      id = R.id.customViewContainer;
      FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.edit_repply_input;
      // The result is assigned to the subtype, so a view under this id of another class throws
      // ClassCastException here instead of being reported as missing; the same holds for every
      // typed lookup in this block.
      CommunityReplyEditText editRepplyInput = ViewBindings.findChildViewById(rootView, id);
      if (editRepplyInput == null) {
        break missingId;
      }

      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      id = R.id.img_contents_detail_flot_bottom;
      ImageButton imgContentsDetailFlotBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsDetailFlotBottom == null) {
        break missingId;
      }

      id = R.id.img_contents_detail_flot_reppl;
      ImageButton imgContentsDetailFlotReppl = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsDetailFlotReppl == null) {
        break missingId;
      }

      id = R.id.img_contents_detail_flot_top;
      ImageButton imgContentsDetailFlotTop = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsDetailFlotTop == null) {
        break missingId;
      }

      id = R.id.img_contents_detail_share_kakao;
      ImageView imgContentsDetailShareKakao = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsDetailShareKakao == null) {
        break missingId;
      }

      id = R.id.img_contents_detail_share_kakao_story;
      ImageView imgContentsDetailShareKakaoStory = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsDetailShareKakaoStory == null) {
        break missingId;
      }

      id = R.id.img_contents_detail_share_naver;
      ImageView imgContentsDetailShareNaver = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsDetailShareNaver == null) {
        break missingId;
      }

      id = R.id.img_contents_detail_share_twitter;
      ImageView imgContentsDetailShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsDetailShareTwitter == null) {
        break missingId;
      }

      id = R.id.img_contents_reply_phote_delete;
      ImageView imgContentsReplyPhoteDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsReplyPhoteDelete == null) {
        break missingId;
      }

      id = R.id.img_contents_reply_photo;
      ImageView imgContentsReplyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgContentsReplyPhoto == null) {
        break missingId;
      }

      id = R.id.img_event_detail_share_facebook;
      ImageView imgEventDetailShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailShareFacebook == null) {
        break missingId;
      }

      id = R.id.linear_contents_detail_share_base;
      LinearLayout linearContentsDetailShareBase = ViewBindings.findChildViewById(rootView, id);
      if (linearContentsDetailShareBase == null) {
        break missingId;
      }

      id = R.id.ll_contents_detail_request_apply_ripple;
      LinearLayout llContentsDetailRequestApplyRipple = ViewBindings.findChildViewById(rootView, id);
      if (llContentsDetailRequestApplyRipple == null) {
        break missingId;
      }

      id = R.id.ll_contents_layout;
      LinearLayout llContentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentsLayout == null) {
        break missingId;
      }

      id = R.id.ll_contents_reply_photo_base;
      LinearLayout llContentsReplyPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llContentsReplyPhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_contents_root;
      LinearLayout llContentsRoot = ViewBindings.findChildViewById(rootView, id);
      if (llContentsRoot == null) {
        break missingId;
      }

      id = R.id.ll_repply_base;
      LinearLayout llRepplyBase = ViewBindings.findChildViewById(rootView, id);
      if (llRepplyBase == null) {
        break missingId;
      }

      id = R.id.pb_web_loding;
      ProgressBar pbWebLoding = ViewBindings.findChildViewById(rootView, id);
      if (pbWebLoding == null) {
        break missingId;
      }

      id = R.id.rl_contents_container;
      RelativeLayout rlContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContentsContainer == null) {
        break missingId;
      }

      // No lookup and no null check, because the root itself is the value. A root that is not a
      // LinearLayout throws ClassCastException here, only after all earlier lookups have passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // id was left unchanged by the cast above, and it is set again before this lookup, so a
      // failure here still reports scroll_contents_detail_base.
      id = R.id.scroll_contents_detail_base;
      PullToRefreshScrollView scrollContentsDetailBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentsDetailBase == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_apply2;
      TextView tvApply2 = ViewBindings.findChildViewById(rootView, id);
      if (tvApply2 == null) {
        break missingId;
      }

      id = R.id.tv_cnt_apply;
      TextView tvCntApply = ViewBindings.findChildViewById(rootView, id);
      if (tvCntApply == null) {
        break missingId;
      }

      id = R.id.tv_cnt_visit;
      TextView tvCntVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvCntVisit == null) {
        break missingId;
      }

      id = R.id.tv_contents_count;
      TextView tvContentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentsCount == null) {
        break missingId;
      }

      id = R.id.tv_contents_max_count;
      TextView tvContentsMaxCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentsMaxCount == null) {
        break missingId;
      }

      id = R.id.tv_duedate;
      TextView tvDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvDuedate == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.txt_contents_detail_repply_count;
      TextView txtContentsDetailRepplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtContentsDetailRepplyCount == null) {
        break missingId;
      }

      id = R.id.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.vp_image;
      ViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // Last lookup; once it passes, every local above is non-null and the block returns.
      id = R.id.wv_event_contents;
      WebView wvEventContents = ViewBindings.findChildViewById(rootView, id);
      if (wvEventContents == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters one for one. Many share a type such
      // as LinearLayout or TextView, so swapping two of them would still compile and bind the
      // wrong view. The root is cast again to fit the constructor's LinearLayout parameter.
      return new SonoContentsDetailBinding((LinearLayout) rootView, areaFooter, btnApply, btnApply2,
          btnContentsDetailBeforeRepply, btnContentsDetailBodyReppl, btnContentsReplyPhotoAdd,
          btnRepplySecret, btnRepplySend, customViewContainer, editRepplyInput, frameAdbannerBase,
          imgContentsDetailFlotBottom, imgContentsDetailFlotReppl, imgContentsDetailFlotTop,
          imgContentsDetailShareKakao, imgContentsDetailShareKakaoStory, imgContentsDetailShareNaver,
          imgContentsDetailShareTwitter, imgContentsReplyPhoteDelete, imgContentsReplyPhoto,
          imgEventDetailShareFacebook, linearContentsDetailShareBase,
          llContentsDetailRequestApplyRipple, llContentsLayout, llContentsReplyPhotoBase,
          llContentsRoot, llRepplyBase, pbWebLoding, rlContentsContainer, rootLayout,
          scrollContentsDetailBase, tvApply, tvApply2, tvCntApply, tvCntVisit, tvContentsCount,
          tvContentsMaxCount, tvDuedate, tvLink, tvSubject, txtContentsDetailRepplyCount, txtText,
          vpImage, wvEventContents);
    }
    // Reached only through a break. getResourceName turns the stored int into its full resource
    // name, for example package:id/tv_link when tv_link was absent, so the message shows which id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull result of bind and inflate true;
    // a caller gets no binding at all when a view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
