/*
 * Maps the views of an event detail layout, rooted in a LinearLayout, onto typed public final
 * fields so screen code needs no findViewById calls of its own. Either inflate overload inflates
 * the layout and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind searches the root's descendants for each required ID in a fixed order and stops
 * at the first one that is absent. It then throws NullPointerException carrying that ID's resource
 * name; only when every lookup succeeds does it build the binding through the private constructor.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.renewal.widget.CommunityReplyEditText;

/**
 * Instances come only from bind, since the constructor is private, and every public field is fixed
 * at construction, so a binding always reflects the single view tree it was bound to; a new tree
 * needs a new instance.
 */
public final class NewCgovernmentEventDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object for rootLayout, so both refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaFooter;

  /**
   * areaFooter and areaRentalFooter are bound independently, and both must exist in the layout for
   * bind to succeed, whichever of them the screen actually uses.
   */
  @NonNull
  public final LinearLayout areaRentalFooter;

  /**
   * Typed LinearLayout although named like a button; bind assigns whatever view carries btn_apply,
   * so the field type, the local type in bind and the layout tag must change together, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnApply;

  /**
   * Looked up by btn_apply_2, while its companion tvApply2 comes from tv_apply2 without the
   * underscore, so the ID spellings cannot be inferred from the field names.
   */
  @NonNull
  public final LinearLayout btnApply2;

  /**
   * An ImageButton, unlike the LinearLayout-typed btn fields around it; each field's type mirrors
   * the view class that bind's lookup expects at that ID.
   */
  @NonNull
  public final ImageButton btnEventDetailBeforeRepply;

  @NonNull
  public final LinearLayout btnEventDetailBodyReppl;

  @NonNull
  public final Button btnPostReplyPhotoAdd;

  @NonNull
  public final LinearLayout btnRentalApply;

  @NonNull
  public final LinearLayout btnRentalReserve;

  @NonNull
  public final Button btnRepplySecret;

  @NonNull
  public final Button btnRepplySend;

  /**
   * The layout must declare this custom class, or a subclass of it, at edit_repply_input; a plain
   * EditText there makes bind fail with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CommunityReplyEditText editRepplyInput;

  @NonNull
  public final FrameLayout frameAdbannerBase;

  /**
   * Typed ImageButton despite the img prefix, while the share views below are plain ImageView; the
   * prefix does not show which class the layout uses.
   */
  @NonNull
  public final ImageButton imgEventDetailFlotBottom;

  @NonNull
  public final ImageButton imgEventDetailFlotReppl;

  @NonNull
  public final ImageButton imgEventDetailFlotTop;

  @NonNull
  public final ImageView imgEventDetailShareFacebook;

  @NonNull
  public final ImageView imgEventDetailShareKakao;

  @NonNull
  public final ImageView imgEventDetailShareNaver;

  @NonNull
  public final ImageView imgEventDetailShareSaybebe;

  @NonNull
  public final ImageView imgEventDetailShareTwitter;

  @NonNull
  public final ImageView imgPostReplyPhoteDelete;

  @NonNull
  public final ImageView imgPostReplyPhoto;

  @NonNull
  public final LinearLayout linearEventDetailShareBase;

  @NonNull
  public final LinearLayout llCeventLayout;

  @NonNull
  public final LinearLayout llCeventShoppingLayout;

  @NonNull
  public final LinearLayout llEventDetailRequestApplyRipple;

  @NonNull
  public final LinearLayout llPostReplyPhotoBase;

  @NonNull
  public final LinearLayout llRentalFeeBase;

  @NonNull
  public final LinearLayout llRepplyBase;

  @NonNull
  public final ProgressBar pbWebLoding;

  /**
   * Not a separate child view: bind fills it by casting the root itself, so it is the identical
   * object held in rootView and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * A view class from the pull-to-refresh library; as with every other field, the layout tag at
   * scroll_event_detail_base must match this type exactly.
   */
  @NonNull
  public final PullToRefreshScrollView scrollEventDetailBase;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvApply2;

  @NonNull
  public final TextView tvCntApply;

  @NonNull
  public final TextView tvCntVisit;

  @NonNull
  public final TextView tvDuedate;

  @NonNull
  public final TextView tvProductDiscountRate;

  @NonNull
  public final TextView tvProductDiscountedPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductSellingPrice;

  @NonNull
  public final TextView tvRentalApply;

  @NonNull
  public final TextView tvRentalFee;

  @NonNull
  public final TextView tvRentalReserve;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView txtEventDetailRepplyCount;

  @NonNull
  public final WebView wvEventContents;

  /**
   * Arguments arrive in the order bind passes them, root first; many share a type, so swapping two
   * of the same type would still compile but wire fields to the wrong views.
   */
  private NewCgovernmentEventDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaFooter, @NonNull LinearLayout areaRentalFooter,
      @NonNull LinearLayout btnApply, @NonNull LinearLayout btnApply2,
      @NonNull ImageButton btnEventDetailBeforeRepply,
      @NonNull LinearLayout btnEventDetailBodyReppl, @NonNull Button btnPostReplyPhotoAdd,
      @NonNull LinearLayout btnRentalApply, @NonNull LinearLayout btnRentalReserve,
      @NonNull Button btnRepplySecret, @NonNull Button btnRepplySend,
      @NonNull CommunityReplyEditText editRepplyInput, @NonNull FrameLayout frameAdbannerBase,
      @NonNull ImageButton imgEventDetailFlotBottom, @NonNull ImageButton imgEventDetailFlotReppl,
      @NonNull ImageButton imgEventDetailFlotTop, @NonNull ImageView imgEventDetailShareFacebook,
      @NonNull ImageView imgEventDetailShareKakao, @NonNull ImageView imgEventDetailShareNaver,
      @NonNull ImageView imgEventDetailShareSaybebe,
      @NonNull ImageView imgEventDetailShareTwitter, @NonNull ImageView imgPostReplyPhoteDelete,
      @NonNull ImageView imgPostReplyPhoto, @NonNull LinearLayout linearEventDetailShareBase,
      @NonNull LinearLayout llCeventLayout, @NonNull LinearLayout llCeventShoppingLayout,
      @NonNull LinearLayout llEventDetailRequestApplyRipple,
      @NonNull LinearLayout llPostReplyPhotoBase, @NonNull LinearLayout llRentalFeeBase,
      @NonNull LinearLayout llRepplyBase, @NonNull ProgressBar pbWebLoding,
      @NonNull LinearLayout rootLayout, @NonNull PullToRefreshScrollView scrollEventDetailBase,
      @NonNull TextView tvApply, @NonNull TextView tvApply2, @NonNull TextView tvCntApply,
      @NonNull TextView tvCntVisit, @NonNull TextView tvDuedate,
      @NonNull TextView tvProductDiscountRate, @NonNull TextView tvProductDiscountedPrice,
      @NonNull TextView tvProductName, @NonNull TextView tvProductSellingPrice,
      @NonNull TextView tvRentalApply, @NonNull TextView tvRentalFee,
      @NonNull TextView tvRentalReserve, @NonNull TextView tvSubject,
      @NonNull TextView txtEventDetailRepplyCount, @NonNull WebView wvEventContents) {
    // Plain assignments with no checks; non-null arguments are guaranteed only by bind's lookups,
    // which is why the constructor stays private.
    this.rootView = rootView;
    this.areaFooter = areaFooter;
    this.areaRentalFooter = areaRentalFooter;
    this.btnApply = btnApply;
    this.btnApply2 = btnApply2;
    this.btnEventDetailBeforeRepply = btnEventDetailBeforeRepply;
    this.btnEventDetailBodyReppl = btnEventDetailBodyReppl;
    this.btnPostReplyPhotoAdd = btnPostReplyPhotoAdd;
    this.btnRentalApply = btnRentalApply;
    this.btnRentalReserve = btnRentalReserve;
    this.btnRepplySecret = btnRepplySecret;
    this.btnRepplySend = btnRepplySend;
    this.editRepplyInput = editRepplyInput;
    this.frameAdbannerBase = frameAdbannerBase;
    this.imgEventDetailFlotBottom = imgEventDetailFlotBottom;
    this.imgEventDetailFlotReppl = imgEventDetailFlotReppl;
    this.imgEventDetailFlotTop = imgEventDetailFlotTop;
    this.imgEventDetailShareFacebook = imgEventDetailShareFacebook;
    this.imgEventDetailShareKakao = imgEventDetailShareKakao;
    this.imgEventDetailShareNaver = imgEventDetailShareNaver;
    this.imgEventDetailShareSaybebe = imgEventDetailShareSaybebe;
    this.imgEventDetailShareTwitter = imgEventDetailShareTwitter;
    this.imgPostReplyPhoteDelete = imgPostReplyPhoteDelete;
    this.imgPostReplyPhoto = imgPostReplyPhoto;
    this.linearEventDetailShareBase = linearEventDetailShareBase;
    this.llCeventLayout = llCeventLayout;
    this.llCeventShoppingLayout = llCeventShoppingLayout;
    this.llEventDetailRequestApplyRipple = llEventDetailRequestApplyRipple;
    this.llPostReplyPhotoBase = llPostReplyPhotoBase;
    this.llRentalFeeBase = llRentalFeeBase;
    this.llRepplyBase = llRepplyBase;
    this.pbWebLoding = pbWebLoding;
    this.rootLayout = rootLayout;
    this.scrollEventDetailBase = scrollEventDetailBase;
    this.tvApply = tvApply;
    this.tvApply2 = tvApply2;
    this.tvCntApply = tvCntApply;
    this.tvCntVisit = tvCntVisit;
    this.tvDuedate = tvDuedate;
    this.tvProductDiscountRate = tvProductDiscountRate;
    this.tvProductDiscountedPrice = tvProductDiscountedPrice;
    this.tvProductName = tvProductName;
    this.tvProductSellingPrice = tvProductSellingPrice;
    this.tvRentalApply = tvRentalApply;
    this.tvRentalFee = tvRentalFee;
    this.tvRentalReserve = tvRentalReserve;
    this.tvSubject = tvSubject;
    this.txtEventDetailRepplyCount = txtEventDetailRepplyCount;
    this.wvEventContents = wvEventContents;
  }

  /**
   * Returns the LinearLayout that bind received as its root, not a looked-up child, which
   * satisfies the ViewBinding contract.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static NewCgovernmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCgovernmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when a parent is given, because LayoutInflater returns the
    // parent instead of the inflated view when it attaches, and bind must receive the inflated
    // root; the parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.new_cgovernment_event_detail, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose descendants carry these IDs, whether inflated here or elsewhere; the
   * root must be a LinearLayout, and being a ViewGroup is what lets its children be searched.
   */
  @NonNull
  public static NewCgovernmentEventDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes its ID to id before searching, so breaking out of this labeled block
    // leaves id at the missing ID for the code after the block. Example: if btn_apply is absent,
    // the first two lookups succeed, id becomes R.id.btn_apply, findChildViewById returns null,
    // the break skips the rest, and the exception names that resource.
    missingId: {
      id = R.id.area_footer;
      // findChildViewById searches the root's descendants but never matches the root itself. Its
      // result takes the local variable's type, so a view of another class under this ID throws
      // ClassCastException here rather than reaching the null check.
      LinearLayout areaFooter = ViewBindings.findChildViewById(rootView, id);
      if (areaFooter == null) {
        break missingId;
      }

      id = R.id.area_rental_footer;
      LinearLayout areaRentalFooter = ViewBindings.findChildViewById(rootView, id);
      if (areaRentalFooter == null) {
        break missingId;
      }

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

      // Lookups run in the same order as the constructor arguments; when several views are
      // missing, only the earliest in this sequence is reported, so fixing one may expose the
      // next.
      id = R.id.btn_event_detail_before_repply;
      ImageButton btnEventDetailBeforeRepply = ViewBindings.findChildViewById(rootView, id);
      if (btnEventDetailBeforeRepply == null) {
        break missingId;
      }

      id = R.id.btn_event_detail_body_reppl;
      LinearLayout btnEventDetailBodyReppl = ViewBindings.findChildViewById(rootView, id);
      if (btnEventDetailBodyReppl == null) {
        break missingId;
      }

      id = R.id.btn_post_reply_photo_add;
      Button btnPostReplyPhotoAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPostReplyPhotoAdd == null) {
        break missingId;
      }

      id = R.id.btn_rental_apply;
      LinearLayout btnRentalApply = ViewBindings.findChildViewById(rootView, id);
      if (btnRentalApply == null) {
        break missingId;
      }

      id = R.id.btn_rental_reserve;
      LinearLayout btnRentalReserve = ViewBindings.findChildViewById(rootView, id);
      if (btnRentalReserve == null) {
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

      id = R.id.edit_repply_input;
      CommunityReplyEditText editRepplyInput = ViewBindings.findChildViewById(rootView, id);
      if (editRepplyInput == null) {
        break missingId;
      }

      id = R.id.frame_adbanner_base;
      FrameLayout frameAdbannerBase = ViewBindings.findChildViewById(rootView, id);
      if (frameAdbannerBase == null) {
        break missingId;
      }

      id = R.id.img_event_detail_flot_bottom;
      ImageButton imgEventDetailFlotBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailFlotBottom == null) {
        break missingId;
      }

      id = R.id.img_event_detail_flot_reppl;
      ImageButton imgEventDetailFlotReppl = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailFlotReppl == null) {
        break missingId;
      }

      id = R.id.img_event_detail_flot_top;
      ImageButton imgEventDetailFlotTop = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailFlotTop == null) {
        break missingId;
      }

      id = R.id.img_event_detail_share_facebook;
      ImageView imgEventDetailShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailShareFacebook == null) {
        break missingId;
      }

      id = R.id.img_event_detail_share_kakao;
      ImageView imgEventDetailShareKakao = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailShareKakao == null) {
        break missingId;
      }

      id = R.id.img_event_detail_share_naver;
      ImageView imgEventDetailShareNaver = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailShareNaver == null) {
        break missingId;
      }

      id = R.id.img_event_detail_share_saybebe;
      ImageView imgEventDetailShareSaybebe = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailShareSaybebe == null) {
        break missingId;
      }

      id = R.id.img_event_detail_share_twitter;
      ImageView imgEventDetailShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imgEventDetailShareTwitter == null) {
        break missingId;
      }

      id = R.id.img_post_reply_phote_delete;
      ImageView imgPostReplyPhoteDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPostReplyPhoteDelete == null) {
        break missingId;
      }

      id = R.id.img_post_reply_photo;
      ImageView imgPostReplyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPostReplyPhoto == null) {
        break missingId;
      }

      id = R.id.linear_event_detail_share_base;
      LinearLayout linearEventDetailShareBase = ViewBindings.findChildViewById(rootView, id);
      if (linearEventDetailShareBase == null) {
        break missingId;
      }

      id = R.id.ll_cevent_layout;
      LinearLayout llCeventLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCeventLayout == null) {
        break missingId;
      }

      id = R.id.ll_cevent_shopping_layout;
      LinearLayout llCeventShoppingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCeventShoppingLayout == null) {
        break missingId;
      }

      id = R.id.ll_event_detail_request_apply_ripple;
      LinearLayout llEventDetailRequestApplyRipple = ViewBindings.findChildViewById(rootView, id);
      if (llEventDetailRequestApplyRipple == null) {
        break missingId;
      }

      id = R.id.ll_post_reply_photo_base;
      LinearLayout llPostReplyPhotoBase = ViewBindings.findChildViewById(rootView, id);
      if (llPostReplyPhotoBase == null) {
        break missingId;
      }

      id = R.id.ll_rental_fee_base;
      LinearLayout llRentalFeeBase = ViewBindings.findChildViewById(rootView, id);
      if (llRentalFeeBase == null) {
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

      // The root is taken by a direct cast rather than a lookup, because findChildViewById skips
      // the root, so the root's own ID would never be found. id is left unchanged, so this step
      // can never be the one reported as missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scroll_event_detail_base;
      PullToRefreshScrollView scrollEventDetailBase = ViewBindings.findChildViewById(rootView, id);
      if (scrollEventDetailBase == null) {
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

      id = R.id.tv_duedate;
      TextView tvDuedate = ViewBindings.findChildViewById(rootView, id);
      if (tvDuedate == null) {
        break missingId;
      }

      id = R.id.tv_product_discount_rate;
      TextView tvProductDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscountRate == null) {
        break missingId;
      }

      id = R.id.tv_product_discounted_price;
      TextView tvProductDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_selling_price;
      TextView tvProductSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSellingPrice == null) {
        break missingId;
      }

      id = R.id.tv_rental_apply;
      TextView tvRentalApply = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalApply == null) {
        break missingId;
      }

      id = R.id.tv_rental_fee;
      TextView tvRentalFee = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalFee == null) {
        break missingId;
      }

      id = R.id.tv_rental_reserve;
      TextView tvRentalReserve = ViewBindings.findChildViewById(rootView, id);
      if (tvRentalReserve == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.txt_event_detail_repply_count;
      TextView txtEventDetailRepplyCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEventDetailRepplyCount == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found with the
      // expected type.
      id = R.id.wv_event_contents;
      WebView wvEventContents = ViewBindings.findChildViewById(rootView, id);
      if (wvEventContents == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and rootLayout end up as one
      // object; a root of another type has already failed at the earlier cast.
      return new NewCgovernmentEventDetailBinding((LinearLayout) rootView, areaFooter,
          areaRentalFooter, btnApply, btnApply2, btnEventDetailBeforeRepply,
          btnEventDetailBodyReppl, btnPostReplyPhotoAdd, btnRentalApply, btnRentalReserve,
          btnRepplySecret, btnRepplySend, editRepplyInput, frameAdbannerBase,
          imgEventDetailFlotBottom, imgEventDetailFlotReppl, imgEventDetailFlotTop,
          imgEventDetailShareFacebook, imgEventDetailShareKakao, imgEventDetailShareNaver,
          imgEventDetailShareSaybebe, imgEventDetailShareTwitter, imgPostReplyPhoteDelete,
          imgPostReplyPhoto, linearEventDetailShareBase, llCeventLayout, llCeventShoppingLayout,
          llEventDetailRequestApplyRipple, llPostReplyPhotoBase, llRentalFeeBase, llRepplyBase,
          pbWebLoding, rootLayout, scrollEventDetailBase, tvApply, tvApply2, tvCntApply, tvCntVisit,
          tvDuedate, tvProductDiscountRate, tvProductDiscountedPrice, tvProductName,
          tvProductSellingPrice, tvRentalApply, tvRentalFee, tvRentalReserve, tvSubject,
          txtEventDetailRepplyCount, wvEventContents);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // NullPointerException then propagates to whoever called bind or inflate, so a layout lacking
    // any required view never yields a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
