/*
 * Renders the detail screen for one entry: a community, insurance, mall, brand-day or banner
 * event, or a rental product. onCreate picks one cursor loader from intent flags, and each loader
 * callback turns its first row into a CEvent for updateUI, which fills the header, the WebView
 * body, the footer buttons and the reply list. The shared field cEvent holds the entry on screen
 * and is replaced by every load and every successful apply result. A click passes through the
 * callAgreeIntent gate and then through mProcHandler to procApplyCEvent or procApplyRental. Those
 * start async tasks whose callbacks open form activities, and onActivityResult submits what the
 * forms return. Reply pages come from EventRepplyTask, and isResetFlag decides whether
 * updateRepplyList replaces the list or prepends to it.
 */
package com.zalvivo.renewal.bbs.event;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.adapter.BrandDayCursorAdapter;
import com.zalvivo.renewal.data.adapter.CEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CInsuranceEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.data.adapter.MallEventCursorAdapter;
import com.zalvivo.renewal.data.adapter.PostCursorAdapter;
import com.zalvivo.renewal.data.adapter.ShoppingCursorAdapter;
import com.zalvivo.renewal.data.coroutine.log.SendAdBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendAdSonoContentsLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendAppBannerLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendFrontPopupLogHelper;
import com.zalvivo.renewal.data.coroutine.log.SendPushLogHelper;
import com.zalvivo.renewal.data.coroutine.post.AlertReplyHelper;
import com.zalvivo.renewal.data.dao.BrandDayDao;
import com.zalvivo.renewal.data.dao.CBannerDao;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.dao.CInsuranceEventDao;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.dao.MallEventDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventBtnInfo;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.CRentalApplicant;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.post.VariableCEvent;
import com.zalvivo.renewal.util.BoardNameUtil;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.image.SetImageBitmapTask;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CommunityReplyEditText;
import com.zalvivo.renewal.widget.ShoppingChanceRlpplyLayout;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Implements the listener interface of every task it starts, so each task gets this activity both
 * as its context and as its completion callback. Each on…/process… method below is where one of
 * those tasks reports back, and most of them feed into updateUI or into starting a popup for a
 * result.
 */
public class NewCEventDetailActivity
        extends BaseActivity
        implements
        View.OnClickListener,
        NewApplyEventTask.ApplyEventTaskListener,

        NewApplyInfoTask.ApplyInfoTaskListener,

        NewApplyEventV3Task.ApplyEventTaskListener,
        NewApplyInfoV3Task.ApplyInfoV3TaskListener,

        EventRepplyAddTask.EventRepplyReflashTaskListener,
        EventRepplyTask.EventRepplyTaskListener,
        EventReplyDeleteTask.EventRepplyDeleteTaskListener,
        EventRepplyRecommendTask.EventRepplyRecommendTaskListener,

        AlertDialogFragment.AlertDialogListener,
        ShoppingChanceRlpplyLayout.ReplyClickListener,
        ShoppingChanceRlpplyLayout.ReplyRecommendListener,
        AppBannerReplyDelTask.AppBannerReplyDeleteTaskListener,
        AppBannerReplyRecommendTask.AppBannerRepplyRecommendTaskListener,
        CRentalApplyInfoTask.RentalApplyInfoTaskListener,
        CRentalReservationTask.CRentalReservationTaskListener,
        CRentalUnReservationTask.CRentalUnReservationTaskListener
{
    public static final String TAG = "NewCEventDetailActivity";

    /**
     * Request code for CEventApplyPopupActivity, which onCompleteApplyInfo starts. On RESULT_OK,
     * onActivityResult reads the applicant fields from the returned intent and submits them with
     * NewApplyEventTask.
     */
    public static final int INTENT_FORM_CEVENTDETAILACTIVITY = 1;
    /**
     * Request code for CEventApplyVariablePopupActivity, which onCompleteApplyInfoV3 starts. On
     * RESULT_OK, onActivityResult submits the returned question, answer and agree values with
     * NewApplyEventV3Task.
     */
    public static final int INTENT_FORM_CEVENTDETAIL_VARIABLE_ACTIVITY = 2;
    /**
     * Request code for CRentalApplyPopupActivity. A RESULT_OK return with data restarts the rental
     * loader, so the screen shows the new apply state and counts.
     */
    public static final int INTENT_FORM_CRENTAL_APPLY_POPUP_ACTIVITY = 1100;
    /**
     * Request code that onContextItemSelected passes to startActivityForResult for the camera and
     * album pickers. EVENT_LOADER_ID also equals 1000, but loader ids and request codes
     * are separate namespaces, so the two never collide.
     */
    public static final int ACTIVITY_RESULT_CODE_PHOTO_SELECT = 1000;

    /**
     * Request code for CEventResearchActivity, which procApplyCEvent starts for research-section
     * custom buttons. RESULT_OK restarts the plain event loader to refresh the entry.
     */
    private final int REQ_RESEARCH_ACTIVITY = 8000;


    /**
     * Builds a CEvent from a cursor row for every loader except the rental one, including the
     * insurance, banner, mall and brand-day loaders.
     */
    private CEventDao mCEventDao;

    /**
     * Builds a CRental from the rental loader's row. mRentalLoaderCallback then copies that row
     * field by field into a CEvent.
     */
    private CRentalDao mCRentalDao;


    /**
     * Always this activity. It is kept as a Context so lambdas, dialogs and reply views can use it
     * without qualifying the outer class.
     */
    private Context mContext;

    /**
     * Runs on the main looper. onClick does not start applying directly: it posts
     * PROC_APPLY_CEVENT or PROC_APPLY_RENTAL here, and the work runs in a later main-thread
     * message after the click callback returns. Any other what value only reaches
     * super.handleMessage.
     */
    private final Handler mProcHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == PROC_APPLY_CEVENT)
            {
                procApplyCEvent();
            }
            else if(msg.what == PROC_APPLY_RENTAL)
            {
                procApplyRental();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The entry on screen. It starts from the "cevent" intent JSON or from a deep-link id, is used
     * as the key when the loaders build their content Uris, and is replaced by updateUI and
     * onCompleteApplyEvent. Most click, menu and logging handlers read it without a null check, so
     * they rely on onCreate having produced a non-null value.
     */
    private CEvent cEvent = null;

    /**
     * From the "mainTitle" extra. A null value selects the default title in onCreate, and
     * getScreenNameForEventLog uses it for banner and "event"-section screen names.
     */
    private String mainTitle;

    /**
     * Each entry kind has its own loader id. restartLoader with one id never disturbs a loader
     * started under another id, and restarting the same id drops the previous load.
     * BRANDDAY_LOADER_ID is only started after a brand-day apply succeeds.
     */
    private static final int EVENT_LOADER_ID = 1000;
    private static final int BANNER_LOADER_ID = 2000;
    private static final int INSURANCE_LOADER_ID = 4000;
    private static final int MALL_EVENT_LOADER_ID = 5000;
    private static final int BRANDDAY_LOADER_ID = 7000;
    private static final int RENTAL_LOADER_ID = 9000;


    /**
     * onResume hands this container to the application as saveRootFrameLayout. onPause clears it
     * again for non-rental entries.
     */
    private FrameLayout AdBannerBase;
    private LinearLayout llCEventLayout;

    private TextView tvSubject;
    private TextView tvDueDate;
    private TextView tvCntVisit;
    private TextView tvCntApply;

    /**
     * Shown instead of llCEventLayout when updateUI finds a shopping-style (isSaymall) entry whose
     * section is not "payment". Its four text views show the product title, the discount unit and
     * the two prices.
     */
    private LinearLayout llCEventShoppingLayout;
    private TextView tvProductName = null;
    private TextView tvProductDiscountRate = null;
    private TextView tvProductSellingPrice = null;
    private TextView tvProductDiscountedPrice = null;


    private WebView wvContent;
    private ProgressBar pbWebLoading;

    /**
     * Footer button one. It maps to btn1 of a "custom" event or to apply_btn/apply_btn_name of
     * other event types; btnApply2 maps to the second of each.
     */
    private LinearLayout btnApply;
    private TextView tvnApply;

    private LinearLayout btnApply2;
    private TextView tvnApply2;


    /**
     * Rental-only footer buttons. The reserve button toggles like_rental_id through the
     * reservation tasks, and the apply button goes through procApplyRental.
     */
    private LinearLayout btnRentalReserve;
    private TextView tvRentalReserve;

    private LinearLayout btnRentalApply;
    private TextView tvRentalApply;


    /**
     * Floating buttons: reply, scroll to top, scroll to bottom. The pull listener,
     * setEnableWebViewTouch, onResume and the reply-box code change their visibility.
     */
    private ImageButton imgBtnFlotReppl;
    private ImageButton imgBtnFlotTop;
    private ImageButton imgBtnFlotBottom;

    private LinearLayout btnBodyRepple;
    private LinearLayout linearShareBase;


    private LinearLayout llReplyPhotoBase;


    private LinearLayout llRepplyBase;
    private CommunityReplyEditText editRepplyInput;
    private TextView txtReplyCount;
    private PullToRefreshScrollView BaseScrollView;
    private ImageView imgReplyImage;
    private ImageButton btnBeforeRepply;
    private Button btnRepplyLock;


    /**
     * The CEventBtnInfo of the footer button last tapped on a "custom" event, and null for other
     * types. procApplyCEvent, onActivityResult, onCompleteApplyInfo(V3) and onCompleteApplyEvent
     * all read it later, so it must keep the value from the tap until the apply chain ends.
     */
    private CEventBtnInfo selectEventBtnInfo = null;

    /**
     * Key of the tapped button: eventBtn for custom events, otherwise cEvent.apply_btn or
     * apply_btn2. onCompleteApplyEvent compares it with apply_btn and apply_btn2 to choose which
     * link URL to open.
     */
    private String selectBtnType = "";
    /**
     * The reply under the last long-press, captured in onCreateContextMenu. The profile,
     * recommend, alert and delete actions in onContextItemSelected and onClickAlertDialog all act
     * on it.
     */
    private CReply longPressedReply;
    /**
     * Cached by getScreenNameForEventLog and sent to every popup as the "FullTitle" extra. It
     * stays null until that method has run.
     */
    private String fullTitleParam;
    /**
     * Both flags are cleared and recomputed in every updateUI call. procApplyCEvent uses them to
     * send external http(s) buttons to the shopping-order or research activity instead of an apply
     * task.
     */
    private boolean isSaymall = false;
    private boolean isResearch = false;
    /**
     * Counts STOP_SCROLLING pull events since the last SCROLLING event. The third consecutive stop
     * schedules the floating top/bottom buttons to hide.
     */
    private int scrollStopCount = 0;
    private String strReplyMaxId = "";
    /**
     * When true, the next reply result replaces the whole list and then scrolls to the bottom;
     * when false, the result is prepended as older replies. updateRepplyList clears it after use.
     * It is read only when processReplyResult delivers a result.
     */
    private boolean isResetFlag = false;

    /**
     * Whether footer button one or two is shown, as set by updateUICustomEvent or updateUIEtcEvent.
     * hideEventReplyLayout reads them to restore the footer, and the share-success dialogs use
     * them to choose which button to click.
     */
    private boolean isShowBtnApply = false;
    private boolean isShowBtnApply2 = false;

    /**
     * From the "isbanner" extra. It selects the banner loader and the "banner" section or task in
     * the reply, recommend and delete paths, and it hides the event header in updateUI.
     */
    private boolean isBanner = false;
    /**
     * Starts from the "newStyle" extra but is overwritten by cEvent.newBanner in updateUI. Only
     * the discount-rate styling reads it.
     */
    private boolean isNewStyle = false;

    private boolean isSearchView = false;

    /**
     * Whether the next reply is sent as private. Opening the reply box sets it from
     * cEvent.replyType, the lock button toggles it, and sending or backing out resets it to false.
     */
    private boolean isRepplyLockFlag = false;

    /**
     * Input hints. The unblocked hint is empty. The blocked reply hint and the profile hint start
     * from resources in onCreate and are replaced by non-empty appInitInfo messages.
     */
    private String strHintUnBlockReply = "";
    private String strHintBlockReply = "";


    private String strHintBlockProfile = "";

    /**
     * From the "isInsurance" extra. It selects the insurance loader and the "insurance" section
     * for reply add, delete and paging, and NewApplyInfoTask and NewApplyEventTask receive it.
     */
    private boolean isInsurance = false;

    private boolean isBrandDay = false;


    /**
     * From the "isRental" extra. It selects the rental loader, the rental footer and fee row,
     * "rental" sections for reply tasks, and rental log prefixes. It also changes onResume and
     * onPause handling of the ad banner.
     */
    private boolean isRental = false;


    /**
     * From the "boardType" extra. It is copied onto cEvent.boardType when non-empty, picks the
     * read-error message, and doShareSNS defaults it to "community_event" when it is null or
     * empty.
     */
    private String BoardType = "";

    /**
     * The message what values handled by mProcHandler.
     */
    private static final int PROC_APPLY_CEVENT = 0;
    private static final int PROC_APPLY_RENTAL = 1;


    /**
     * Holds one ShoppingChanceRlpplyLayout per reply. updateUI and updateRepplyList rebuild it or
     * insert older pages at its top.
     */
    private LinearLayout linearRequestApplyRepple;


    private LinearLayout llRentalFeeBase;
    private TextView tvRentalPrice;


    /**
     * Identifiers of where the screen was opened from: front popup, push, ad, sono contents.
     * saveAllLog sends at most one log from them and then nulls all of them, so repeat taps never
     * log twice.
     */
    private String fNumber;
    private String pNumber;
    private String aNumber;
    private String adSonoContentsNumber;
    /**
     * Set only when the "banner" extra parses with isBanner true; a banner without that flag
     * supplies aNumber instead.
     */
    private CEvent bannerInfo;


    /**
     * Reply page counters for paging. onClickBtnBeforeReppl("reset") puts them back to 1 and 0,
     * and banner, rental and other entries advance them differently there.
     */
    private int ReplyPStart = 1;
    private int rentalPStart = 0;

    /**
     * Image attached to the pending reply; null means none. The gate failure paths, back-press,
     * send and photo-delete clear it. callAgreeIntent itself leaves it alone, so an image picked
     * before tapping send survives the gate.
     */
    private Uri SelectImageUri = null;
    /**
     * onClickAlertDialog compares the answered fragment with this reference, so only the
     * delete-confirm dialog leads to a delete.
     */
    AlertDialogFragment mDialogDeleteConfirm;
    /**
     * Set just before the photo pickers start. onResume then keeps the reply box open and shows
     * the keyboard instead of resetting it, and clears the flag so a later resume resets normally.
     */
    boolean needShowReply = false;

    /**
     * Loader callbacks for ordinary events. onCreateLoader keys the query on the current cEvent. A
     * finished load renders only the first row through updateUI.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mCEventLoaderCallback
            = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new CEventLoader(NewCEventDetailActivity.this, cEvent);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader
                , Cursor cursor)
        {
            // A null or empty cursor means the entry could not be read. The toast depends on
            // BoardType: "community_event" gives cevent_read_error, while any other value, null
            // included, gives shopping_detail_read_error. The screen then closes.
            if ((cursor == null) || (cursor.getCount() == 0))
            {
                if("community_event".equals(BoardType))
                {
                    showToastMessage(R.string.cevent_read_error);
                }
                else
                {
                    showToastMessage(R.string.shopping_detail_read_error);
                }
                finish();
                return;
            }

            cursor.moveToFirst();
            CEvent retCEvent = mCEventDao.buildObject(cursor);
            updateUI(retCEvent, false);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader)
        {
            Log.d(TAG, "onLoaderReset ");
        }
    };

    /**
     * Insurance loader callbacks. They build the CEvent with mCEventDao, the same builder every
     * non-rental loader uses.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mCInsuranceLoaderCallback
            = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new CInsurancetLoader(NewCEventDetailActivity.this, cEvent);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader
                , Cursor cursor)
        {
            if ((cursor == null) || (cursor.getCount() == 0))
            {
                showToastMessage(R.string.insurance_detail_read_error);
                finish();
                return;
            }

            cursor.moveToFirst();
            CEvent retCEvent = mCEventDao.buildObject(cursor);
            // Insurance rows carry their apply state in is_apply_insurance. Copying it into
            // is_apply_event lets updateUI, the footer logic and the apply callbacks, which check
            // only is_apply_event for "Y", treat insurance like any event.
            retCEvent.is_apply_event = retCEvent.is_apply_insurance;
            updateUI(retCEvent, false);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader)
        {
            Log.d(TAG, "onLoaderReset ");
        }
    };

    /**
     * Banner loader callbacks, started when isBanner is set. An empty result always shows
     * cevent_read_error and closes.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mBannerLoaderCallback
            = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new CBannerLoader(NewCEventDetailActivity.this, cEvent);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader
                , Cursor cursor)
        {
            if ((cursor == null) || (cursor.getCount() == 0))
            {
                showToastMessage(R.string.cevent_read_error);
                finish();
                return;
            }

            cursor.moveToFirst();
            CEvent retCEvent = mCEventDao.buildObject(cursor);
            updateUI(retCEvent, false);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader)
        {
            Log.d(TAG, "onLoaderReset ");
        }
    };

    /**
     * Mall-event loader callbacks. onCreate hides the reply photo button when it starts this
     * loader.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mMallEventLoaderCallback
            = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new MallEventLoader(NewCEventDetailActivity.this, cEvent);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader
                , Cursor cursor)
        {
            if ((cursor == null) || (cursor.getCount() == 0))
            {
                showToastMessage(R.string.shopping_detail_read_error);
                finish();
                return;
            }

            cursor.moveToFirst();
            CEvent retCEvent = mCEventDao.buildObject(cursor);
            updateUI(retCEvent, false);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader)
        {
            Log.d(TAG, "onLoaderReset ");
        }
    };

    /**
     * Brand-day loader callbacks. onCreate never starts this loader; onCompleteApplyEvent restarts
     * it after a brand-day button applies successfully, to show the new state.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mBrandDayLoaderCallback
            = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            return new BrandDayLoader(NewCEventDetailActivity.this, cEvent);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader
                , Cursor cursor)
        {
            if ((cursor == null) || (cursor.getCount() == 0))
            {
                showToastMessage(R.string.shopping_detail_read_error);
                finish();
                return;
            }

            cursor.moveToFirst();
            CEvent retCEvent = mCEventDao.buildObject(cursor);
            updateUI(retCEvent, false);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader)
        {
            Log.d(TAG, "onLoaderReset ");
        }
    };

    /**
     * Rental loader callbacks. The rental content Uri is keyed by a CRental, so onCreateLoader
     * wraps only cEvent.id in a fresh CRental.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> mRentalLoaderCallback
            = new LoaderManager.LoaderCallbacks<Cursor>()
    {
        @Override
        @NonNull
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            CRental cRental = new CRental();
            cRental.id = cEvent.id;
            return new RentalLoader(NewCEventDetailActivity.this, cRental);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader
                , Cursor cursor)
        {
            if ((cursor == null) || (cursor.getCount() == 0))
            {
                showToastMessage(R.string.rental_detail_read_error);
                finish();
                return;
            }

            cursor.moveToFirst();
            CRental cRental = mCRentalDao.buildObject(cursor);
            // Rental rows are copied field by field into a new CEvent so updateUI can render
            // rentals through the same path as events. Fields not copied keep the defaults of a
            // fresh CEvent.
            CEvent retCEvent = new CEvent();
            retCEvent.id = cRental.id;

            retCEvent.title = cRental.title;
            retCEvent.banner_url = cRental.image_path;
            retCEvent.content_url = cRental.content_url;
            retCEvent.from_date = cRental.start_date;
            retCEvent.to_date = cRental.end_date;
            // The fee travels as a string. updateUI parses it back and formats it with grouping:
            // for example 35000 becomes "35000", then 35000, then "35,000" in a locale that groups
            // with commas.
            retCEvent.monthly_rental_fee = String.valueOf(cRental.monthly_rental_fee);
            retCEvent.visit_cnt = cRental.view_count;
            retCEvent.apply_cnt = cRental.apply_count;
            retCEvent.status = cRental.status;
            // Rentals reuse is_apply_event for their applied state, so the "Y" checks in updateUI
            // pick the counsel-modify label and icon.
            retCEvent.is_apply_event = cRental.is_apply_rental;
            retCEvent.btnApplyEndName = cRental.apply_end_button_name;
            retCEvent.btnEndName = cRental.end_button_name;
            retCEvent.useReply = cRental.use_reply_flag;
            retCEvent.useSharing = cRental.use_share_flag;
            retCEvent.existsReply = cRental.exists_reply;
            retCEvent.replyCnt = cRental.reply_count;
            retCEvent.replyType = cRental.reply_type_cd;
            retCEvent.reply_temporary_text = cRental.reply_temporary_text;
            retCEvent.replies = cRental.replies;

            retCEvent.like_rental_id = cRental.like_rental_id;
            retCEvent.landingUrl = cRental.land_url;
            retCEvent.showApplyCount = cRental.showApplyCount;
            retCEvent.errMsg = cRental.errMsg;
            retCEvent.partner = cRental.partner;
            updateUI(retCEvent, false);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader)
        {
            Log.d(TAG, "onLoaderReset ");
        }
    };


    /**
     * Reads the intent, resolves cEvent, wires every view and listener, then starts exactly one
     * loader. Rendering happens later, in that loader's onLoadFinished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + savedInstanceState);

        mContext = this;


        // Cleared at the start of every detail screen. saveAllLog sets it back to true once an
        // origin log has been sent.
        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = false;

        strHintUnBlockReply = "";
        strHintBlockReply = getResources().getString(R.string.desc_admin_open_reply);
        strHintBlockProfile = getResources().getString(R.string.desc_admin_open_profile);

        // Loads appInitInfo into the application object. Only non-empty server messages replace
        // the resource hints; null or empty ones keep the defaults.
        getAppInitInfoFromPreferences();
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
        {
            if ((SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateTextMsg != null)
                    && (!SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateTextMsg.isEmpty()))
            {
                strHintBlockReply = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateTextMsg;
            }

            if ((SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateProfileMsg != null)
                    && (!SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateProfileMsg.isEmpty()))
            {
                strHintBlockProfile = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateProfileMsg;
            }
        }


        ActionBar actionBar = getSupportActionBar();

        Intent intent = getIntent();
        // All entry-kind flags come from boolean extras that default to false. With none set, the
        // plain event loader is used.
        mainTitle = intent.getStringExtra("mainTitle");
        String newStatus = getIntent().getStringExtra("status");
        isBanner = getIntent().getBooleanExtra("isbanner", false);
        isNewStyle = getIntent().getBooleanExtra("newStyle", false);
        isInsurance = getIntent().getBooleanExtra("isInsurance", false);
        boolean isMallEvent = getIntent().getBooleanExtra("isMallEvent", false);
        isBrandDay = getIntent().getBooleanExtra("isBrandDay", false);
        isSearchView = getIntent().getBooleanExtra("from_search_view", false);
        isRental = getIntent().getBooleanExtra("isRental", false);

        fNumber = getIntent().getStringExtra("fNumber");
        pNumber = getIntent().getStringExtra("pNumber");
        adSonoContentsNumber = getIntent().getStringExtra("sNumber");


        // A malformed "cevent" extra shows a retry toast and leaves through onBackPressed before
        // any view is set up. A missing extra makes Gson return null, which the deep-link step
        // below handles.
        try
        {
            cEvent = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("cevent"), CEvent.class);
        }
        catch (JsonSyntaxException e)
        {
            showToastMessage(R.string.next_try);
            onBackPressed();
            return;
        }

        /* 광고배너에서 왔을때 */
        CEvent banner = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("banner"), CEvent.class);

        // May be null; every later use checks for null or empty first, except doShareSNS, which
        // defaults it before use.
        BoardType = getIntent().getStringExtra("boardType");

        // A banner extra with isBanner true is kept whole for the app-banner log. Otherwise only
        // its id is kept, as aNumber, for the ad log.
        if (banner != null)
        {
            if (banner.isBanner)
            {
                bannerInfo = banner;
            }
            else
            {
                aNumber = banner.id;
            }
        }

        // The "status" extra always overwrites the parsed status, even with null; the loaded row
        // replaces it later in updateUI.
        if (cEvent != null)
        {
            cEvent.status = newStatus;

            if ((BoardType != null) && (!BoardType.isEmpty()))
                cEvent.boardType = BoardType;
        }

        mCEventDao = new CEventDao(this);
        mCRentalDao = new CRentalDao(this);

        /* 딥링크로 들어왔을때.. */
        Uri uri = getIntent().getData();
        // Deep-link entry: with no JSON entry but a data Uri, the entry is built from the Uri's
        // last path segment, for example "123" from a path ending in /123.
        if ((cEvent == null) && (uri != null))
        {
            cEvent = new CEvent(uri.getLastPathSegment());
            if ((BoardType != null) && (!BoardType.isEmpty()))
                cEvent.boardType = BoardType;
        }

        /* 검색화면에서 온 맘스초이스는 전체상품 게시판으로 */
        if ((cEvent != null) && (cEvent.boardType.equals("moms_choice")))
        {
            // A moms_choice entry opened from the search screen is re-filed under the all_goods
            // board; from anywhere else it keeps moms_choice.
            if (isSearchView)
                cEvent.boardType = "all_goods";
        }

        // Reset here and recomputed in updateUI once the real entry is loaded.
        isSaymall = false;
        isResearch = false;

        // Title rules: no mainTitle gives the default event title; a banner gives mainTitle + " "
        // + the notice string; otherwise mainTitle alone.
        if (mainTitle == null)
            setTitle(getResources().getString(R.string.event_experience_event_experience));
        else if (isBanner)
            setTitle(mainTitle + " " + getResources().getString(R.string.notice));
        else
            setTitle(mainTitle);

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // The layout is set only after the title and action bar are configured; every findViewById
        // below depends on it.
        setContentView(R.layout.new_cgovernment_event_detail);

        AdBannerBase = findViewById(R.id.frame_adbanner_base);
        llCEventLayout = findViewById(R.id.ll_cevent_layout);

        tvSubject = findViewById(R.id.tv_subject);
        tvDueDate = findViewById(R.id.tv_duedate);
        tvCntVisit = findViewById(R.id.tv_cnt_visit);
        tvCntApply = findViewById(R.id.tv_cnt_apply);

        llCEventShoppingLayout = findViewById(R.id.ll_cevent_shopping_layout);
        tvProductName = findViewById(R.id.tv_product_name);
        tvProductDiscountRate = findViewById(R.id.tv_product_discount_rate);
        tvProductSellingPrice = findViewById(R.id.tv_product_selling_price);
        tvProductDiscountedPrice = findViewById(R.id.tv_product_discounted_price);

        pbWebLoading = findViewById(R.id.pb_web_loding);
        wvContent = findViewById(R.id.wv_event_contents);

        // JavaScript is on because pages call the SaybebeApp bridge and the game version check.
        // Cached content is used before the network, and the wide viewport plus overview mode fit
        // the page to the screen width.
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);

        // Exposes JavaScriptInterface to page script as window.SaybebeApp. Only its
        // @JavascriptInterface methods can be called from the page.
        wvContent.addJavascriptInterface(new JavaScriptInterface(this), "SaybebeApp");

        // Every link the page opens goes through CommonWebViewClient.shouldOverrideUrlLoading and
        // then moveToLinkUrl; alerts and confirms go through CommenWebChromeClient.
        wvContent.setWebViewClient(new CommonWebViewClient());
        wvContent.setWebChromeClient(new CommenWebChromeClient());

        wvContent.setVerticalScrollBarEnabled(false);
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setFocusable(false);
        wvContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wvContent.setScrollbarFadingEnabled(false);

        btnApply = findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(this);
        tvnApply = findViewById(R.id.tv_apply);

        btnApply2 = findViewById(R.id.btn_apply_2);
        btnApply2.setOnClickListener(this);
        tvnApply2 = findViewById(R.id.tv_apply2);




        btnRentalReserve = findViewById(R.id.btn_rental_reserve);
        btnRentalReserve.setOnClickListener(this);
        tvRentalReserve = findViewById(R.id.tv_rental_reserve);

        btnRentalApply = findViewById(R.id.btn_rental_apply);
        btnRentalApply.setOnClickListener(this);
        tvRentalApply = findViewById(R.id.tv_rental_apply);

        imgBtnFlotReppl = findViewById(R.id.img_event_detail_flot_reppl);
        imgBtnFlotReppl.setOnClickListener(this);
        imgBtnFlotTop = findViewById(R.id.img_event_detail_flot_top);
        imgBtnFlotTop.setOnClickListener(this);
        imgBtnFlotBottom = findViewById(R.id.img_event_detail_flot_bottom);
        imgBtnFlotBottom.setOnClickListener(this);


        btnBodyRepple = findViewById(R.id.btn_event_detail_body_reppl);
        btnBodyRepple.setOnClickListener(this);

        linearShareBase = findViewById(R.id.linear_event_detail_share_base);
        // Each share icon reaches doShareSNS through onClick with its own service key string.
        findViewById(R.id.img_event_detail_share_kakao).setOnClickListener(this);
        findViewById(R.id.img_event_detail_share_facebook).setOnClickListener(this);
        findViewById(R.id.img_event_detail_share_twitter).setOnClickListener(this);
        findViewById(R.id.img_event_detail_share_naver).setOnClickListener(this);
        findViewById(R.id.img_event_detail_share_saybebe).setOnClickListener(this);

        llReplyPhotoBase = findViewById(R.id.ll_post_reply_photo_base);

        llRepplyBase = findViewById(R.id.ll_repply_base);
        editRepplyInput = findViewById(R.id.edit_repply_input);
        // The hardware back key inside the reply box goes to onBackPressListener, which closes the
        // box instead of leaving the screen.
        editRepplyInput.setOnBackPressListener(onBackPressListener);
        // Replies are capped at 400 characters at input time.
        editRepplyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        editRepplyInput.setHint(strHintUnBlockReply);

        Button btnSend = findViewById(R.id.btn_repply_send);
        btnSend.setOnClickListener(this);

        txtReplyCount = findViewById(R.id.txt_event_detail_repply_count);

        BaseScrollView = findViewById(R.id.scroll_event_detail_base);
        // Only pulling past the bottom triggers a refresh, and a refresh reloads replies.
        BaseScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Reloads replies from the first page when replies are enabled. Otherwise the spinner is
        // stopped at once, because no reply result will arrive to stop it.
        BaseScrollView.setOnRefreshListener(refreshView ->
        {
            if (cEvent.useReply)
            {
                onClickBtnBeforeReppl("reset");
                isResetFlag = true;
            }
            else
                BaseScrollView.onRefreshComplete();
        });

        // Auto-hides the floating buttons. The third STOP_SCROLLING in a row, with both buttons
        // visible, hides them 3000 ms later. Any SCROLLING resets the count and cancels a pending
        // hide: stop, stop, stop hides them, while stop, scroll, stop only counts 1.
        BaseScrollView.setOnPullEventListener((refreshView, state, direction) ->
        {
            if (state == PullToRefreshBase.State.STOP_SCROLLING)
            {
                ++scrollStopCount;
                if (scrollStopCount == 3)
                {
                    if (imgBtnFlotTop.getVisibility() == View.VISIBLE && imgBtnFlotBottom.getVisibility() == View.VISIBLE)
                    {
                        mHandler.postDelayed(stoppableRunnable, Const.TIME_INVISIBLE_FLOATING_BTN);
                    }
                }
            }
            else if (state == PullToRefreshBase.State.SCROLLING)
            {
                scrollStopCount = 0;
                mHandler.removeCallbacks(stoppableRunnable);
                // While the reply box is open, scrolling keeps focus in the input. Otherwise the
                // top/bottom buttons follow isEnableWebViewTouch, which page script can switch
                // off.
                if (llRepplyBase.getVisibility() != View.GONE && llRepplyBase.getVisibility() != View.INVISIBLE)
                {
                    editRepplyInput.requestFocus();
                }
                else
                {
                    if (isEnableWebViewTouch)
                    {
                        imgBtnFlotTop.setVisibility(View.VISIBLE);
                        imgBtnFlotBottom.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        imgBtnFlotTop.setVisibility(View.GONE);
                        imgBtnFlotBottom.setVisibility(View.GONE);
                    }
                }
            }
        });

        imgReplyImage = findViewById(R.id.img_post_reply_photo);
        imgReplyImage.setOnClickListener(this);
        // Registered so the openContextMenu call in onClick shows the photo menu for this view.
        registerForContextMenu(imgReplyImage);

        ImageView imgDelete = findViewById(R.id.img_post_reply_phote_delete);
        imgDelete.setOnClickListener(this);

        btnBeforeRepply = findViewById(R.id.btn_event_detail_before_repply);
        btnBeforeRepply.setOnClickListener(this);

        //btn lock
        btnRepplyLock = findViewById(R.id.btn_repply_secret);
        btnRepplyLock.setOnClickListener(this);

        Button btnReplyAddPhoto = findViewById(R.id.btn_post_reply_photo_add);
        btnReplyAddPhoto.setOnClickListener(this);
        registerForContextMenu(btnReplyAddPhoto);

        linearRequestApplyRepple = findViewById(R.id.ll_event_detail_request_apply_ripple);

        llRentalFeeBase = findViewById(R.id.ll_rental_fee_base);
        tvRentalPrice = findViewById(R.id.tv_rental_fee);

        // Loader choice, in order of precedence: banner, then insurance, then mall event, then
        // rental, then plain event. isBrandDay plays no part here. restartLoader discards any
        // earlier load with the same id.
        if (!isBanner)
        {
            if (isInsurance)
            {
                getSupportLoaderManager().restartLoader(INSURANCE_LOADER_ID, null, mCInsuranceLoaderCallback);
            }
            else
            {
                if (isMallEvent)
                {
                    btnReplyAddPhoto.setVisibility(View.GONE);
                    getSupportLoaderManager().restartLoader(MALL_EVENT_LOADER_ID, null, mMallEventLoaderCallback);
                }
                else
                {
                    if (isRental)
                    {
                        getSupportLoaderManager()
                                .restartLoader(RENTAL_LOADER_ID, null, mRentalLoaderCallback);
                    }
                    else
                    {
                        getSupportLoaderManager().restartLoader(EVENT_LOADER_ID, null, mCEventLoaderCallback);
                    }
                }
            }
        }
        else
        {
            btnReplyAddPhoto.setVisibility(View.GONE);
            getSupportLoaderManager().restartLoader(BANNER_LOADER_ID, null, mBannerLoaderCallback);
        }
    }

    /**
     * Each resume republishes the ad-banner container to the application. Rentals always hide the
     * ad banner.
     */
    @Override
    protected void onResume()
    {

        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;
        if (isRental)
        {
            setAdBannerVisibility(false);
        }


        super.onResume();


        // A normal resume clears any picked reply image and closes the reply box. Coming back from
        // the photo pickers (needShowReply) keeps the box, shows the keyboard and clears the flag.
        if (!needShowReply)
        {
            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            hideEventReplyLayout();
        }
        else
        {
            showSoftkeyboard();
            needShowReply = false;
        }

        // Every resume re-enables WebView touch, which brings back the floating buttons even if
        // page script had disabled them.
        setEnableWebViewTouch(true);

        // cEvent can still be null here when onCreate returned early on malformed JSON, hence the
        // check.
        if (cEvent != null)
        {
            if (cEvent.useReply)
            {
                btnBodyRepple.setVisibility(View.VISIBLE);
                imgBtnFlotReppl.setVisibility(View.VISIBLE);

            }
            else
            {
                btnBodyRepple.setVisibility(View.GONE);
                imgBtnFlotReppl.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Builds the long-press menu. For a reply by the current user, profile, alert, recommend and
     * unrecommend are hidden and delete stays. For someone else's reply, delete is always hidden.
     * A secret reply also loses alert and recommend. For mlevel 4 or lower, alert is hidden and
     * exactly one recommend item is shown. Above 4, an anonymous profile hides profile and shows
     * alert. Users without a verified phone lose the four alert subtypes.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v instanceof ShoppingChanceRlpplyLayout)
        {
            ShoppingChanceRlpplyLayout replyView = (ShoppingChanceRlpplyLayout) v;
            longPressedReply = replyView.cReply;

            if (longPressedReply != null)
            {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.contextmenu_reply_entry, menu);
                if (longPressedReply.author != null)
                {
                    if (SaybebeAccountManager.isMyAccount(this, longPressedReply.author.uid))
                    {
                        menu.findItem(R.id.menu_reply_profile).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                    }
                    else
                    {
                        if (longPressedReply.isSecret)
                        {
                            menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                            menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                            menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                        }
                        else
                        {
                            // Example: another user's public reply with mlevel 3 and isRecommend
                            // false shows profile and recommend, and hides alert, unrecommend and
                            // delete.
                            if (longPressedReply.mlevel <= Const.M_LEVEL4_PATNER)
                            {
                                menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                                setReplyRecommendMenu(menu, longPressedReply);
                            }
                            else
                            {
                                if (!replyView.isNotAnonymityProfile(longPressedReply))
                                {
                                    menu.findItem(R.id.menu_reply_profile).setEnabled(false).setVisible(false);
                                    menu.findItem(R.id.menu_reply_alert).setEnabled(true).setVisible(true);
                                    setReplyRecommendMenu(menu, longPressedReply);
                                }
                                else
                                    setReplyRecommendMenu(menu, longPressedReply);
                            }


                            // The alert subtype items stay visible when no login result is stored;
                            // only an explicit unverified mobile hides them.
                            SaybebeAccountManager.LoginResult loginResult
                                    = SaybebeAccountManager.LoginResult.getLoginResult(this
                                    , SaybebeAccountManager.getCurrentUid(this));
                            if ((loginResult != null) && (!loginResult.mobileVerified))
                            {
                                menu.findItem(R.id.menu_reply_alerttype_1).setEnabled(false).setVisible(false);
                                menu.findItem(R.id.menu_reply_alerttype_2).setEnabled(false).setVisible(false);
                                menu.findItem(R.id.menu_reply_alerttype_3).setEnabled(false).setVisible(false);
                                menu.findItem(R.id.menu_reply_alerttype_4).setEnabled(false).setVisible(false);
                            }

                        }
                        menu.findItem(R.id.menu_reply_delete).setEnabled(false).setVisible(false);
                    }
                }
                else
                {
                    showAlertDialog(getResources().getString(R.string.alert_reply_write_info_get_fail));
                }
            }
            else
            {
                showAlertDialog(getResources().getString(R.string.alert_reply_write_info_get_fail));
            }
        }
        else if (v instanceof Button)
        {
            // The photo button and the attached-photo image both inflate the photo menu with its
            // delete item hidden.
            if (v.getId() == R.id.btn_post_reply_photo_add)
            {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.contextmenu_select_photo, menu);
                menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
            }
        }
        else if ((v instanceof ImageView) && (v.getId() == R.id.img_post_reply_photo))
        {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.contextmenu_select_photo, menu);
            menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Shows exactly one of recommend and unrecommend: isRecommend true shows unrecommend, false
     * shows recommend. The same recommend task runs for either choice.
     */
    private void setReplyRecommendMenu(ContextMenu menu, CReply reply)
    {
        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(reply.isRecommend).setVisible(reply.isRecommend);
        menu.findItem(R.id.menu_reply_recommend).setEnabled(!reply.isRecommend).setVisible(!reply.isRecommend);
    }

    /**
     * Tapping someone else's reply quotes it into the input. If the box is closed, the floating
     * reply button is clicked first, so the authentication gate and box setup run before the
     * append. Taps on one's own reply do nothing, and reply.author must be non-null.
     */
    @Override
    public void ReplyOnClick(CReply reply)
    {
        if (reply != null)
        {
            if (llRepplyBase.getVisibility() == View.VISIBLE)
            {
                if (!SaybebeAccountManager.isMyAccount(mContext, reply.author.uid))
                    editRepplyInput.append(reply);
            }
            else
            {
                if (!SaybebeAccountManager.isMyAccount(mContext, reply.author.uid))
                {
                    imgBtnFlotReppl.performClick();
                    editRepplyInput.append(reply);
                }
            }
        }
        else
        {
            showAlertDialog(getResources().getString(R.string.alert_reply_write_info_get_fail));
        }
    }

    /**
     * Task choice: banner replies use AppBannerReplyRecommendTask, rental replies use
     * EventRepplyRecommendTask with "rental", and everything else uses the default
     * EventRepplyRecommendTask. None of them can be cancelled.
     */
    @Override
    public void ReplyRecommend(CReply reply)
    {
        if (isBanner)
        {
            AppBannerReplyRecommendTask task = new AppBannerReplyRecommendTask(this, reply, this);
            task.setCancelable(false);
            task.execute();
        }
        else
        {
            if (isRental)
            {
                EventRepplyRecommendTask task = new EventRepplyRecommendTask(this, reply, "rental", this);
                task.setCancelable(false);
                task.execute();
            }
            else
            {
                EventRepplyRecommendTask task = new EventRepplyRecommendTask(this, reply, this);
                task.setCancelable(false);
                task.execute();
            }
        }
    }

    /**
     * Share visibility follows cEvent.useSharing. updateUI clears that flag for entries that are
     * not ongoing and then calls invalidateOptionsMenu, so this menu is rebuilt with the share
     * item hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.cevent_detail, menu);
        menu.findItem(R.id.menu_go_back).setVisible(false);

        MenuItem itemShare = menu.findItem(R.id.menu_share);
        if (cEvent.useSharing)
            itemShare.setEnabled(true).setVisible(true);
        else
            itemShare.setEnabled(false).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        if (id == R.id.menu_share)
        {
            // The share row's left and top offsets are used as the scroll target. The scroll is
            // posted so it runs after any pending layout pass.
            int shareLeft = linearShareBase.getLeft();
            int shareTop = linearShareBase.getTop();
            BaseScrollView.post(() -> BaseScrollView.getRefreshableView().smoothScrollTo(shareLeft, shareTop));
            return true;
        }
        else if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Actions for the reply and photo menus. Delete only opens a confirm dialog, and
     * onClickAlertDialog performs it. The plain alert item only runs the authentication gate; the
     * four alert subtypes send the report.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        final int id = item.getItemId();

        if (id == R.id.menu_reply_profile)
        {
            startActivity(new Intent(this, UserProfileActivity.class).putExtra("uid", longPressedReply.author.uid));
            return true;
        }
        else if (id == R.id.menu_reply_delete)
        {
            Bundle extras = new Bundle();
            mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true, extras);
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
            return true;
        }
        else if (id == R.id.menu_reply_recommend || id == R.id.menu_reply_unrecommend)
        {
            if (isBanner)
            {
                AppBannerReplyRecommendTask task = new AppBannerReplyRecommendTask(this, longPressedReply, this);
                task.setCancelable(false);
                task.execute();
            }
            else
            {
                if (isRental)
                {
                    EventRepplyRecommendTask task = new EventRepplyRecommendTask(this, longPressedReply, "rental", this);
                    task.setCancelable(false);
                    task.execute();
                }
                else
                {
                    EventRepplyRecommendTask task = new EventRepplyRecommendTask(this, longPressedReply, this);
                    task.setCancelable(false);
                    task.execute();
                }
            }

            return true;
        }

        else if (id == R.id.menu_reply_alert)
        {
            if (!callAgreeIntent(R.id.menu_reply_alert))
                SelectImageUri = null;
        }

        else if (id == R.id.menu_reply_alerttype_1)
        {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_1);
            return true;
        }
        else if (id == R.id.menu_reply_alerttype_2)
        {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_2);
            return true;
        }
        else if (id == R.id.menu_reply_alerttype_3)
        {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_3);
            return true;
        }
        else if (id == R.id.menu_reply_alerttype_4)
        {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_4);
            return true;
        }

        else if (id == R.id.menu_photo_camera)
        {
            // needShowReply keeps the reply box open across the pause and resume around the
            // picker. The camera intent is limited to one photo, and onActivityResult takes only
            // the first image of a list anyway.
            needShowReply = true;
            Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.CAMERA, 0, 0, true);
            intent.putExtra("max_photo_count", 1);
            startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
            return true;
        }
        else if (id == R.id.menu_photo_album)
        {
            needShowReply = true;
            Intent intent = PhotoSelectActivity2.newIntent(this, Const.Source.ALBUM, 0, 0, true);
            startActivityForResult(intent, ACTIVITY_RESULT_CODE_PHOTO_SELECT);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Reports the long-pressed reply with a subtype from 1 to 4, sent as a string. The section is
     * "banner" for banners, "rental" for rentals and "event" otherwise. A success reloads replies
     * from the first page and shows a toast; a server message shows a dialog; a null result does
     * nothing.
     */
    private void EventReplyAlert(int type)
    {
        if (callAgreeIntent(0))
        {
            final String section;
            if (isBanner)
            {
                section = "banner";
            }
            else
            {
                if (isRental)
                {
                    section = "rental";
                }
                else
                {
                    section = "event";
                }

            }

            // The helper's callback is wrapped in runOnUiThread so the reply list and dialogs are
            // touched only on the main thread.
            final AlertReplyHelper helper = new AlertReplyHelper(getCoroutineContext(), this, longPressedReply.id, section,
                    String.valueOf(type), cBeforeReplyList -> runOnUiThread(() ->
            {
                if (cBeforeReplyList != null)
                {
                    if (cBeforeReplyList.errMsg == null)
                    {
                        isResetFlag = true;
                        onClickBtnBeforeReppl("reset");

                        showToastMessage(R.string.alert_posted);
                    }
                    else
                    {
                        showAlertDialog(mContext, getResources().getString(R.string.alert_title_guide),
                                cBeforeReplyList.errMsg, getResources().getString(R.string.confirm), null, null, (di, which) -> di.dismiss());
                    }
                }
            }));

            helper.launchAlertAppBannerReply();
        }
        else
        {
            SelectImageUri = null;
        }
    }

    /**
     * A successful delete reloads the list from the first page so the removed reply disappears and
     * the count updates.
     */
    @Override
    public void processReplyDeleteResult(boolean success)
    {
        if (success)
        {
            isResetFlag = true;
            onClickBtnBeforeReppl("reset");
        }
        else
        {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_guide),
                    getResources().getString(R.string.temporary_error_retry), getResources().getString(R.string.confirm), null, null, (di, which) -> di.dismiss());
        }
    }

    /**
     * Acts only on the positive button of the delete-confirm dialog. Banners use
     * AppBannerReplyDelTask. Otherwise isRental wins over isInsurance: a rental always deletes
     * with "rental", an insurance entry with "insurance", and everything else with "event".
     */
    @Override
    public void onClickAlertDialog(AlertDialogFragment fragment, int which, Bundle extras)
    {
        if ((fragment == mDialogDeleteConfirm) && (which == DialogInterface.BUTTON_POSITIVE))
        {
            String id = longPressedReply.id;

            boolean delFlag;
            final String section;
            if (isBanner)
            {
                section = "banner";
                delFlag = true;
            }
            else
            {
                if (isInsurance)
                {
                    section = "insurance";
                    delFlag = false;
                }
                else
                {
                    delFlag = false;
                    section = "event";
                }
            }

            if (delFlag)
            {
                AppBannerReplyDelTask task = new AppBannerReplyDelTask(this, id, this);
                task.setCancelable(false);
                task.execute();
            }
            else
            {
                if (isRental)
                {
                    EventReplyDeleteTask task = new EventReplyDeleteTask(this, id, "rental", this);
                    task.setCancelable(false);
                    task.execute();
                }
                else
                {
                    EventReplyDeleteTask task = new EventReplyDeleteTask(this, id, section, this);
                    task.setCancelable(false);
                    task.execute();
                }
            }
        }
    }

    /**
     * Renders a loaded or returned entry. A null entry is ignored. A non-empty errMsg shows it,
     * sets RESULT_OK and closes. Otherwise it recomputes the shopping and research flags, the
     * rental row, the WebView URL, the header, the footer buttons, the reply list, the reply count
     * and the share row. goReplyBottom is true only from onCompleteApplyEvent.
     */
    private void updateUI(CEvent retCEvent, boolean goReplyBottom)
    {
        if (retCEvent != null)
        {
            cEvent = retCEvent;

            Log.d(TAG, "cEvent=>" + cEvent);
            if ((retCEvent.errMsg != null) && (!retCEvent.errMsg.isEmpty()))
            {
                showToastMessage(retCEvent.errMsg);
                setResult(RESULT_OK);
                finish();
            }
            else
            {
                isSaymall = false;
                isResearch = false;


                if (("shopping".equalsIgnoreCase(cEvent.section) ||
                        ("payment".equalsIgnoreCase(cEvent.section)))
                )
                {
                    if ("custom".equalsIgnoreCase(cEvent.type))
                    {
                        if (cEvent.btn1 != null)
                        {
                            if (("external".equalsIgnoreCase(cEvent.btn1.btnType)) && cEvent.is_saymall)
                            {
                                if ((cEvent.btn1.btnAction.startsWith("http://")) || (cEvent.btn1.btnAction.startsWith("https://")))
                                {
                                    isSaymall = true;
                                }
                            }
                        }

                        if (cEvent.btn2 != null)
                        {
                            if (("external".equalsIgnoreCase(cEvent.btn2.btnType)) && cEvent.is_saymall)
                            {
                                if ((cEvent.btn2.btnAction.startsWith("http://")) || (cEvent.btn2.btnAction.startsWith("https://")))
                                {
                                    isSaymall = true;
                                }
                            }
                        }
                    }
                }

                else if (("research".equalsIgnoreCase(cEvent.section)) && ("custom".equalsIgnoreCase(cEvent.type)))
                {
                    isResearch = true;
                }


                ShoppingChanceRlpplyLayout goToReply = null;

                if (isRental)
                {
                    if (llRentalFeeBase.getVisibility() == View.GONE)
                    {
                        llRentalFeeBase.setVisibility(View.VISIBLE);
                    }
                    // An empty fee string shows 0; any other value must parse as an int.
                    int rentalPrice = 0;
                    if (!"".equals(cEvent.monthly_rental_fee))
                    {
                        rentalPrice = Integer.parseInt(cEvent.monthly_rental_fee);
                    }

                    tvRentalPrice.setText((String.format("%,d", rentalPrice)));

                    Drawable drawableLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_revers, null);

                    String text;
                    // An ended rental hides the reserve button and greys and disables apply. Its
                    // label is btnApplyEndName with the like icon when the user already applied,
                    // and btnEndName otherwise. An open rental shows the counsel-apply or
                    // counsel-modify label.
                    if ("end".equals(cEvent.status))
                    {
                        text = cEvent.btnEndName;
                        tvRentalApply.setText(text);

                        if ("Y".equals(cEvent.is_apply_event))
                        {
                            drawableLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_rental_like_icon, null);
                            text = cEvent.btnApplyEndName;
                        }
                        else
                        {
                            text = cEvent.btnEndName;
                        }
                        btnRentalReserve.setVisibility(View.GONE);
                        btnRentalApply.setBackgroundColor(mContext.getResources().getColor(R.color.color_818181, null));
                        btnRentalApply.setClickable(false);
                        btnRentalApply.setEnabled(false);
                    }
                    else
                    {
                        if ("Y".equals(cEvent.is_apply_event))
                        {
                            drawableLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2_revers, null);
                            text = mContext.getResources().getString(R.string.do_counsel_modify);
                        }
                        else
                        {
                            text = mContext.getResources().getString(R.string.do_counsel_apply);
                        }
                    }
                    tvRentalApply.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvRentalApply.setText(text);

                    Drawable drawableLeftLike;
                    // A non-empty like_rental_id means already reserved. The reservation callbacks
                    // keep this icon and the id in step after each toggle.
                    if ((cEvent.like_rental_id != null) && (!cEvent.like_rental_id.isEmpty()))
                    {
                        drawableLeftLike = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_rental_like_icon, null);
                    }
                    else
                    {
                        drawableLeftLike = ResourcesCompat.getDrawable(getResources(), R.drawable.rental_icon_wish, null);
                    }
                    tvRentalReserve.setCompoundDrawablesWithIntrinsicBounds(drawableLeftLike, null, null, null);
                }
                else
                {
                    llRentalFeeBase.setVisibility(View.GONE);
                }

                // Adds link_movable=Y with the right separator: "…/e?id=5" becomes
                // "…/e?id=5&link_movable=Y", and "…/e" becomes "…/e?link_movable=Y". content_url
                // must be non-null here.
                String tempUrl = cEvent.content_url;
                if (tempUrl.contains("?"))
                    tempUrl += "&link_movable=Y";
                else
                    tempUrl += "?link_movable=Y";
                wvContent.loadUrl(tempUrl);
                isNewStyle = cEvent.newBanner;

                if (!isBanner)
                {
                    // Shopping-style entries outside the payment section get the product layout;
                    // all others, including payment, get the plain event header. Banners get
                    // neither.
                    if (isSaymall && !"payment".equalsIgnoreCase(cEvent.section))
                    {
                        llCEventLayout.setVisibility(View.GONE);
                        llCEventShoppingLayout.setVisibility(View.VISIBLE);

                        if (cEvent.saymall_event != null)
                        {
                            String unit = "";
                            // The discount text is amount plus unit, built only when amount is 0
                            // or more and unit is not blank: amount 30 with unit "%" gives "30%".
                            // Otherwise it stays empty.
                            if ((cEvent.saymall_event.amount >= 0) && (cEvent.saymall_event.unit != null) && !(cEvent.saymall_event.unit.trim().equalsIgnoreCase("")))
                            {
                                unit = cEvent.saymall_event.amount + cEvent.saymall_event.unit;
                            }

                            tvProductName.setText(Html.fromHtml(setKeywordColor(cEvent.addTitle, cEvent.addTitleColor, cEvent.title)));

                            // New-style entries outside search draw the last character of the unit
                            // at the larger size, so "30%" has only its "%" resized.
                            if ((isNewStyle) && (!isSearchView))
                            {
                                int fontSize = getResources().getDimensionPixelSize(R.dimen.saybebe__new_shopping_detail_discount_persent);
                                tvProductDiscountRate.setTextColor(getResources().getColor(R.color.red2, null));

                                SpannableStringBuilder builder = new SpannableStringBuilder(unit);
                                if (!unit.isEmpty())
                                    builder.setSpan(new AbsoluteSizeSpan(fontSize), (unit.length() - 1), unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvProductDiscountRate.setText(builder);
                            }
                            else
                            {
                                tvProductDiscountRate.setText(unit);
                            }

                            // The list price is struck through, and the special price beside it is
                            // left plain.
                            tvProductSellingPrice.setText((String.format("%,d", cEvent.saymall_event.price))
                                    + getResources().getString(R.string.desc_won_1));
                            tvProductSellingPrice.setPaintFlags(tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvProductDiscountedPrice.setText((String.format("%,d", cEvent.saymall_event.specialPrice))
                                    + getResources().getString(R.string.desc_won_1));
                        }
                    }
                    else
                    {
                        llCEventLayout.setVisibility(View.VISIBLE);
                        llCEventShoppingLayout.setVisibility(View.GONE);

                        if (cEvent.isShow)
                        {
                            String fromDate = "";
                            // Only the first 10 characters of each date are shown, and only when
                            // the value is longer than 11 characters. A value of 11 characters or
                            // fewer shows as empty, so the text can be just "~".
                            if ((cEvent.from_date != null) && (cEvent.from_date.length() > 11))
                            {
                                fromDate = cEvent.from_date.substring(0, 10);
                            }

                            String toDate = "";
                            if ((cEvent.to_date != null) && (cEvent.to_date.length() > 11))
                            {
                                toDate = cEvent.to_date.substring(0, 10);
                            }
                            tvDueDate.setText(fromDate + "~" + toDate);
                        }
                        else
                            tvDueDate.setVisibility(View.INVISIBLE);

                        // Counts above 99999 show the over-limit string instead of the number:
                        // 100000 shows str_over_99999, 99999 shows "99999".
                        if (99999 < cEvent.visit_cnt)
                            tvCntVisit.setText(R.string.str_over_99999);
                        else
                            tvCntVisit.setText(cEvent.visit_cnt + "");
                        if (99999 < cEvent.apply_cnt)
                            tvCntApply.setText(R.string.str_over_99999);
                        else
                            tvCntApply.setText(cEvent.apply_cnt + "");
                        tvSubject.setText(cEvent.title);
                    }
                }
                else
                {
                    llCEventLayout.setVisibility(View.GONE);
                    llCEventShoppingLayout.setVisibility(View.GONE);
                }

                // Rentals switch to the rental footer. Custom events and other types fill the
                // standard footer through their own update methods.
                if (isRental)
                {
                    findViewById(R.id.area_footer).setVisibility(View.GONE);
                    findViewById(R.id.area_rental_footer).setVisibility(View.VISIBLE);
                }
                else if ("custom".equalsIgnoreCase(cEvent.type))
                {
                    // Repeatable buttons are forced to "not applied", so they always keep their
                    // normal label and stay enabled in updateUICustomEvent.
                    if ((cEvent.btn1 != null) && ("Y".equalsIgnoreCase(cEvent.btn1.repeatYn)))
                    {
                        cEvent.btn1.isResult = "N";
                    }
                    if ((cEvent.btn2 != null) && ("Y".equalsIgnoreCase(cEvent.btn2.repeatYn)))
                    {
                        cEvent.btn2.isResult = "N";
                    }
                    updateUICustomEvent(cEvent);
                }
                else
                {
                    updateUIEtcEvent(cEvent);
                }

                // With replies enabled, the reply views are rebuilt from cEvent.replies, one view
                // per reply, each registered for the long-press menu. The last reply flagged
                // autoReply is remembered for emphasis. existsReply decides whether the load-older
                // button is active.
                if (cEvent.useReply)
                {
                    btnBodyRepple.setVisibility(View.VISIBLE);
                    imgBtnFlotReppl.setVisibility(View.VISIBLE);

                    if ((cEvent.replies != null) && (!cEvent.replies.isEmpty()))
                    {
                        btnBeforeRepply.setVisibility(View.VISIBLE);
                        linearRequestApplyRepple.setVisibility(View.VISIBLE);
                        linearRequestApplyRepple.removeAllViews();

                        for (int i = 0; i < cEvent.replies.size(); i++)
                        {
                            ShoppingChanceRlpplyLayout replyView
                                    = new ShoppingChanceRlpplyLayout(mContext, cEvent.replies.get(i)
                                    , "NewCEventDetailActivity", cEvent.reply_temporary_text);
                            replyView.setOnReplyClickListener(this);
                            replyView.setOnReplyRecommendListener(this);
                            registerForContextMenu(replyView);
                            linearRequestApplyRepple.addView(replyView);
                            if (i == 0)
                                strReplyMaxId = cEvent.replies.get(i).id;


                            if (cEvent.replies.get(i).autoReply)
                                goToReply = replyView;
                        }

                        if (cEvent.existsReply)
                        {
                            btnBeforeRepply.setEnabled(true);
                            btnBeforeRepply.setClickable(true);
                            btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple);
                            btnBeforeRepply.setImageResource(R.drawable.comment_btn_more);
                        }
                        else
                        {
                            btnBeforeRepply.setEnabled(false);
                            btnBeforeRepply.setClickable(false);
                            btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                            btnBeforeRepply.setImageResource(R.drawable.comment_btn_more_dim);
                        }
                    }
                    else
                    {
                        btnBeforeRepply.setVisibility(View.GONE);
                        linearRequestApplyRepple.setVisibility(View.GONE);
                    }
                }
                else
                {
                    btnBodyRepple.setVisibility(View.GONE);
                    btnBeforeRepply.setVisibility(View.GONE);
                    imgBtnFlotReppl.setVisibility(View.GONE);
                    linearRequestApplyRepple.setVisibility(View.GONE);
                }


                if ("".equals(String.valueOf(cEvent.replyCnt)))
                    txtReplyCount.setText("0");
                else
                {
                    if (99999 < cEvent.replyCnt)
                        txtReplyCount.setText(R.string.str_over_99999);
                    else
                        txtReplyCount.setText(String.valueOf(cEvent.replyCnt));
                }

                // Rentals can hide the apply count; for other entries its visibility stays as laid
                // out.
                if (isRental)
                {
                    if (cEvent.showApplyCount)
                    {
                        tvCntApply.setVisibility(View.VISIBLE);
                    }
                    else
                        tvCntApply.setVisibility(View.GONE);
                }


                // Sharing is offered only while the entry is "ongoing". Otherwise useSharing is
                // also cleared, so the options menu rebuilt below hides its share item too.
                if (cEvent.useSharing)
                {
                    if ("ongoing".equals(cEvent.status))
                        linearShareBase.setVisibility(View.VISIBLE);
                    else
                    {
                        cEvent.useSharing = false;
                        linearShareBase.setVisibility(View.GONE);
                    }
                }
                else
                    linearShareBase.setVisibility(View.GONE);

                cEvent = retCEvent;
                invalidateOptionsMenu();

                // After a successful apply, if a reply marked autoReply was rendered, the view
                // scrolls to the bottom and that reply is highlighted. Banners never do this.
                if (goReplyBottom && !isBanner && (goToReply != null))
                {
                    BaseScrollView.post(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN));
                    goToReply.emphasize();
                }
            }
        }
    }

    /**
     * Wraps addTitle in a font tag for Html.fromHtml: ("[A]", "#ff0000", "B") gives <font
     * color="#ff0000">[A] </font>B. The values are inserted as they are.
     */
    private String setKeywordColor(String addTitle, String color, String title)
    {
        String tempColor = "\"" + color + "\"";
        return "<font color=" + tempColor + ">" + addTitle + " " + "</font>" + title;
    }

    /**
     * Shows each footer button by its flag, and hides the whole footer when neither is shown.
     */
    private void updateBottomBtnUI(boolean applyYn, boolean applyYn2)
    {
        if (applyYn)
            btnApply.setVisibility(View.VISIBLE);
        else
            btnApply.setVisibility(View.GONE);

        if (applyYn2)
            btnApply2.setVisibility(View.VISIBLE);
        else
            btnApply2.setVisibility(View.GONE);

        if ((!applyYn) && (!applyYn2))
        {
            findViewById(R.id.area_footer).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.area_footer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets label, enabled state and icon for both footer buttons. A "standby" status hides the
     * whole footer no matter what else is passed. A null name hides that button. A null icon
     * leaves whatever drawable the text view already has.
     */
    private void updateBottomBtnState(String status
            , String name, boolean btnEnabled, Drawable icon
            , String name2, boolean btnEnabled2, Drawable icon2)
    {
        if ("standby".equals(status))
        {
            findViewById(R.id.area_footer).setVisibility(View.GONE);
        }
        else
        {
            if (name != null)
            {
                tvnApply.setText(name);
                tvnApply.setEnabled(btnEnabled);
                btnApply.setEnabled(btnEnabled);
                if (icon != null)
                    tvnApply.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                tvnApply.setVisibility(View.VISIBLE);
                btnApply.setVisibility(View.VISIBLE);
            }
            else
            {
                tvnApply.setVisibility(View.GONE);
                btnApply.setVisibility(View.GONE);
            }

            if (name2 != null)
            {
                tvnApply2.setText(name2);
                tvnApply2.setEnabled(btnEnabled2);
                btnApply2.setEnabled(btnEnabled2);
                if (icon2 != null)
                    tvnApply2.setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);
                tvnApply2.setVisibility(View.VISIBLE);
                btnApply2.setVisibility(View.VISIBLE);
            }
            else
            {
                tvnApply2.setVisibility(View.GONE);
                btnApply2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Footer rules for "custom" events. A button shows when its useYn is "Y". Any status other
     * than "ongoing" shows only button one, disabled, with the end label. While ongoing, an
     * applied non-repeat button switches to modifyName and is disabled for "default" event types
     * or gets the modify icon otherwise; an unapplied button is enabled.
     */
    private void updateUICustomEvent(CEvent retCevent)
    {
        String status = retCevent.status;

        isShowBtnApply = false;
        isShowBtnApply2 = false;

        if ((retCevent.btn1 != null) && ("Y".equalsIgnoreCase(retCevent.btn1.useYn)))
        {
            isShowBtnApply = true;
        }

        if ((retCevent.btn2 != null) && ("Y".equalsIgnoreCase(retCevent.btn2.useYn)))
        {
            isShowBtnApply2 = true;
        }

        // status must be non-null here. Ended entries always show exactly one button, because
        // updateBottomBtnState then shows only the name it is given.
        if (!retCevent.status.equals("ongoing"))
        {
            isShowBtnApply = true;
            isShowBtnApply2 = false;
        }

        updateBottomBtnUI(isShowBtnApply, isShowBtnApply2);

        String btnName = null;
        String btnName2 = null;

        boolean btnEnable = false;
        boolean btnEnable2 = false;

        Drawable btnIcon = null;
        Drawable btnIcon2 = null;

        if ("ongoing".equals(status))
        {
            if (isShowBtnApply)
            {
                btnName = retCevent.btn1.name;

                // Example: useYn "Y", repeatYn "N", isResult "Y" and eventType "default" give
                // modifyName, disabled, with no icon.
                if ((!"Y".equalsIgnoreCase(retCevent.btn1.repeatYn)) && ("Y".equals(retCevent.btn1.isResult)))
                {
                    btnName = retCevent.btn1.modifyName;
                    if ("default".equals(retCevent.btn1.eventType))
                    {
                        btnEnable = false;
                        btnIcon = null;
                    }
                    else
                    {
                        btnEnable = true;
                        btnIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                    }
                }
                else
                    btnEnable = true;

                // A tel: action on an external button gets the call icon, dimmed once the button
                // has been used.
                if ("external".equalsIgnoreCase(retCevent.btn1.btnType))
                {
                    if ((retCevent.btn1.btnAction != null) && retCevent.btn1.btnAction.startsWith("tel:"))
                    {
                        if ((!"Y".equalsIgnoreCase(retCevent.btn1.repeatYn)) && ("Y".equals(retCevent.btn1.isResult)))
                        {
                            btnIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.event_detail_btn_icon_call_dim, null);
                        }
                        else
                        {
                            btnIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_3, null);
                        }
                    }
                }
            }

            if (isShowBtnApply2)
            {
                btnName2 = retCevent.btn2.name;

                if ((!"Y".equalsIgnoreCase(retCevent.btn2.repeatYn)) && ("Y".equals(retCevent.btn2.isResult)))
                {
                    btnName2 = retCevent.btn2.modifyName;
                    if ("default".equals(retCevent.btn2.eventType))
                    {
                        btnEnable2 = false;
                        btnIcon2 = null;
                    }
                    else
                    {
                        btnEnable2 = true;
                        btnIcon2 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                    }
                }
                else
                    btnEnable2 = true;

                if ("external".equalsIgnoreCase(retCevent.btn2.btnType))
                {
                    if (retCevent.btn2.btnAction != null)
                    {
                        if (retCevent.btn2.btnAction.startsWith("tel:"))
                        {
                            btnIcon2 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_3, null);
                        }
                    }
                }
            }
        }
        else
        {
            // Ended label: btnApplyEndName if the user applied, else btnEndName, falling back to
            // the event_finished string when the chosen one is null.
            btnName = retCevent.btnEndName;
            if ("Y".equals(retCevent.is_apply_event))
            {
                btnName = retCevent.btnApplyEndName;
            }
            if (btnName == null)
                btnName = getResources().getString(R.string.event_finished);
        }
        updateBottomBtnState(status, btnName, btnEnable, btnIcon, btnName2, btnEnable2, btnIcon2);
    }

    /**
     * Footer rules for non-custom events, driven by apply_btn_yn and apply_btn2_yn, which must be
     * non-null. "repeat" events stay enabled. An applied "default" event shows the completed
     * label, disabled; an applied event of any other type shows the modify label with icon. A
     * button whose flag is not "Y" is hidden at the end.
     */
    private void updateUIEtcEvent(CEvent retCevent)
    {
        String status = retCevent.status;

        isShowBtnApply = retCevent.apply_btn_yn.equalsIgnoreCase("Y");
        isShowBtnApply2 = retCevent.apply_btn2_yn.equalsIgnoreCase("Y");

        if (!retCevent.status.equals("ongoing"))
        {
            isShowBtnApply = true;
            isShowBtnApply2 = false;
        }

        updateBottomBtnUI(isShowBtnApply, isShowBtnApply2);

        String btnName = null;
        String btnName2 = null;

        boolean btnEnable = false;
        boolean btnEnable2 = false;

        Drawable btnIcon = null;
        Drawable btnIcon2 = null;

        if ("ongoing".equals(status))
        {
            if ("Y".equalsIgnoreCase(retCevent.apply_btn_yn)
                    || "Y".equalsIgnoreCase(retCevent.apply_btn2_yn))
            {
                btnName = retCevent.apply_btn_name;
                btnName2 = retCevent.apply_btn2_name;

                if ("repeat".equals(retCevent.type))
                {
                    btnEnable = true;
                    btnEnable2 = true;
                }
                else
                {
                    if ("Y".equals(retCevent.is_apply_event))
                    {
                        if ("default".equals(retCevent.type))
                        {
                            btnName = getResources().getString(R.string.alert_event_apply_complete);
                            btnName2 = getResources().getString(R.string.alert_event_apply_complete);
                            btnEnable = false;
                            btnEnable2 = false;
                        }
                        else
                        {
                            btnName = getResources().getString(R.string.apply_info_mod);
                            btnName2 = getResources().getString(R.string.apply_info_mod);
                            btnEnable = true;
                            btnEnable2 = true;
                            btnIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                            btnIcon2 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                        }
                    }
                    else
                    {
                        btnEnable = true;
                        btnEnable2 = true;
                    }
                }
                // Example: apply_btn_yn "Y" and apply_btn2_yn "N" on an unapplied ongoing event
                // leave button one enabled with apply_btn_name and set button two's name to null,
                // which hides it.
                if (!"Y".equalsIgnoreCase(retCevent.apply_btn_yn))
                {
                    btnName = null;
                    btnEnable = false;
                }

                if (!"Y".equalsIgnoreCase(retCevent.apply_btn2_yn))
                {
                    btnName2 = null;
                    btnEnable2 = false;
                }
            }
        }
        else
        {
            // Ended non-custom events show event_finished, or apply_event_finished when the user
            // had applied, on button one only.
            btnName = getResources().getString(R.string.event_finished);
            if ("Y".equals(retCevent.is_apply_event))
            {
                btnName = getResources().getString(R.string.apply_event_finished);
            }
        }
        updateBottomBtnState(status, btnName, btnEnable, btnIcon, btnName2, btnEnable2, btnIcon2);
    }

    /**
     * Non-rental screens withdraw the ad-banner container published in onResume. Rentals keep it
     * and set fromEventDetail instead.
     */
    @Override
    protected void onPause()
    {
        if (isRental)
        {
            SaybebeApplication.fromEventDetail = true;
        }
        else
        {
            SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
        }

        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    /**
     * Every click is logged first through sendLog, which reads cEvent. Gated actions call
     * callAgreeIntent and clear the pending image when it returns false.
     */
    @Override
    public void onClick(View vClick)
    {
        int vID = vClick.getId();

        sendLog(vID);

        if ((vID == R.id.btn_apply) || (vID == R.id.btn_apply_2))
        {
            if (!callAgreeIntent(0))
                SelectImageUri = null;
            else
            {
                // For custom events the chosen button comes from btn1 or btn2. A non-internal
                // button whose action is "tel:" followed by a number offers a dial dialog, or a
                // cannot-call message on devices without call support. Any other button goes to
                // procApplyCEvent.
                if ("custom".equalsIgnoreCase(cEvent.type))
                {
                    if (vID == R.id.btn_apply)
                    {
                        selectEventBtnInfo = cEvent.btn1;
                    }
                    else
                    {
                        selectEventBtnInfo = cEvent.btn2;
                    }

                    selectBtnType = selectEventBtnInfo.eventBtn;
                    if ((!"internal".equalsIgnoreCase(selectEventBtnInfo.btnType))
                            && (selectEventBtnInfo.btnAction.startsWith("tel:")
                            && !(selectEventBtnInfo.btnAction.replace("tel:", "").trim().isEmpty())))
                    {
                        boolean aviableCall = PhoneNumber.aviliableCALL(getApplicationContext());
                        if (aviableCall)
                        {
                            showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                                    getResources().getString(R.string.alert_connect_call),
                                    getResources().getString(R.string.connect),
                                    getResources().getString(R.string.cancel),
                                    null, (d, which) ->
                                    {
                                        d.dismiss();
                                        if (which == DialogInterface.BUTTON_POSITIVE)
                                        {
                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(selectEventBtnInfo.btnAction)));
                                        }
                                    });
                        }
                        else
                        {
                            showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                                    getResources().getString(R.string.alert_call_service_use_impossible_device_1)
                                            + selectEventBtnInfo.btnAction.replace("tel:", "").trim()
                                            + getResources().getString(R.string.alert_not_use_call_service_2) + ")",
                                    getResources().getString(R.string.confirm), null, null, (d, which) -> d.dismiss());
                        }

                        // The call path never runs an apply task, so onCompleteApplyEvent never
                        // logs for it; the origin log is sent here instead.
                        if ((aNumber != null) || (bannerInfo != null) || (fNumber != null) || (pNumber != null)
                                || (adSonoContentsNumber != null))
                            saveAllLog(aNumber, bannerInfo, fNumber, pNumber, adSonoContentsNumber);
                    }
                    else
                    {
                        mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                    }
                }
                else
                {
                    if (vID == R.id.btn_apply)
                    {
                        selectBtnType = cEvent.apply_btn;
                    }
                    else
                    {
                        selectBtnType = cEvent.apply_btn2;
                    }

                    // Non-custom events have no CEventBtnInfo. Clearing it keeps procApplyCEvent
                    // and onActivityResult from using a button picked on an earlier custom entry.
                    selectEventBtnInfo = null;
                    mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                }
            }
        }
        else if ((vID == R.id.img_event_detail_flot_reppl) || (vID == R.id.btn_event_detail_body_reppl))
        {
            // Opening the reply box passes the gate with the reply-send terms title. It hides the
            // ad banner, the footer and the floating buttons, then sets the privacy from
            // replyType: PB and UPB are public, PV is private with the blocked hint, UPV is public
            // with the profile hint, and PP shows the lock toggle. Other values leave the lock
            // flag as it was.
            if (callAgreeIntent(R.id.btn_repply_send))
            {
                setAdBannerVisibility(false);

                llRepplyBase.setVisibility(View.VISIBLE);

                if (!isRental)
                {
                    findViewById(R.id.area_footer).setVisibility(View.GONE);
                }
                else
                {
                    findViewById(R.id.area_rental_footer).setVisibility(View.GONE);
                }

                imgBtnFlotTop.setVisibility(View.GONE);
                imgBtnFlotBottom.setVisibility(View.GONE);
                imgBtnFlotReppl.setVisibility(View.GONE);
                editRepplyInput.requestFocus();

                btnRepplyLock.setVisibility(View.GONE);

                if ("PB".equals(cEvent.replyType) || "UPB".equals(cEvent.replyType))
                {
                    isRepplyLockFlag = false;
                    editRepplyInput.setHint(strHintUnBlockReply);
                }
                else if ("PV".equals(cEvent.replyType))
                {
                    isRepplyLockFlag = true;
                    editRepplyInput.setHint(strHintBlockReply);
                }
                else if ("UPV".equals(cEvent.replyType))
                {
                    isRepplyLockFlag = false;
                    editRepplyInput.setHint(strHintBlockProfile);
                }
                else if ("PP".equals(cEvent.replyType))
                {
                    editRepplyInput.setHint("");
                    btnRepplyLock.setVisibility(View.VISIBLE);
                }
                showSoftkeyboard();
            }
            else
            {
                SelectImageUri = null;
            }
        }
        else if (vID == R.id.img_event_detail_flot_top)
        {
            BaseScrollView.post(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_UP));
        }
        else if (vID == R.id.img_event_detail_flot_bottom)
        {
            BaseScrollView.post(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN));
        }
        else if (vID == R.id.btn_repply_send)
        {
            onClickRepplySend();
        }
        else if (vID == R.id.btn_event_detail_before_repply)
        {
            onClickBtnBeforeReppl("");
        }
        else if (vID == R.id.btn_repply_secret)
        {
            // Toggles privacy for the next reply and mirrors it in the lock button's selected
            // state. Under PP the hint stays the unblocked one whichever way the lock points.
            isRepplyLockFlag = !isRepplyLockFlag;
            if (!"PP".equals(cEvent.replyType))
            {
                if (isRepplyLockFlag)
                {
                    editRepplyInput.setHint(strHintBlockReply);
                }
                else
                {
                    editRepplyInput.setHint(strHintUnBlockReply);
                }
            }
            else
            {
                editRepplyInput.setHint(strHintUnBlockReply);
            }
            btnRepplyLock.setSelected(isRepplyLockFlag);
        }
        else if (vID == R.id.img_event_detail_share_kakao)
        {
            doShareSNS("kakao");
        }
        else if (vID == R.id.img_event_detail_share_facebook)
        {
            doShareSNS("facebook");
        }
        else if (vID == R.id.img_event_detail_share_twitter)
        {
            doShareSNS("twitter");
        }
        else if (vID == R.id.img_event_detail_share_naver)
        {
            doShareSNS("naverblog");
        }
        else if (vID == R.id.img_event_detail_share_saybebe)
        {
            doShareSNS("saybebe_community");
        }
        else if (vID == R.id.btn_rental_reserve)
        {
            // A non-empty like_rental_id means already reserved, so the tap cancels the
            // reservation; otherwise it reserves. The callbacks update the icon.
            if ((cEvent.like_rental_id != null) && (!cEvent.like_rental_id.isEmpty()))
            {
                CRentalUnReservationTask task = new CRentalUnReservationTask(this, "", "true", cEvent.id, this);
                task.setMessage(getString(R.string.loading_term));
                task.setCancelable(false);
                task.execute();
            }
            else
            {
                CRentalReservationTask task = new CRentalReservationTask(this, cEvent.id, this);
                task.setMessage(getString(R.string.loading_term));
                task.setCancelable(false);
                task.execute();
            }
        }
        else if (vID == R.id.btn_rental_apply)
        {
            mProcHandler.sendEmptyMessage(PROC_APPLY_RENTAL);
        }

        else if ((vID == R.id.btn_post_reply_photo_add) || (vID == R.id.img_post_reply_photo))
        {
            // The photo button and the attached image open the photo context menu registered in
            // onCreate.
            openContextMenu(vClick);
        }
        else if (vID == R.id.img_post_reply_phote_delete)
        {
            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);
        }
    }

    /**
     * Success stores a fixed non-empty marker in like_rental_id. Only its non-emptiness is read,
     * so the next tap goes to the un-reserve path.
     */
    @Override
    public void onCompleteRentalReservation(Boolean success)
    {
        if (success)
        {

            cEvent.like_rental_id = "rentalReservationComplite";
            Drawable drawableLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_rental_like_icon, null);
            tvRentalReserve.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            showToastMessage(R.string.alert_rental_reservation);
        }
        else
        {
            showToastMessage(R.string.alert_temporary_error_re_try);
        }
    }

    /**
     * A non-null list means success; clearing like_rental_id makes the next tap reserve again.
     */
    @Override
    public void onCompleteUnRentalReservation(ArrayList<CRental> rentalMyEntries)
    {
        if (rentalMyEntries != null)
        {
            cEvent.like_rental_id = "";
            Drawable drawableLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.rental_icon_wish, null);
            tvRentalReserve.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            showToastMessage(R.string.alert_un_rental_reservation);
        }
        else
            showToastMessage(R.string.alert_temporary_error_re_try);
    }

    /**
     * Shares the entry with a section key: "shopping" (exact case), then "payment" (any case),
     * then "rental" for rentals, else "event". A null or empty BoardType becomes "community_event"
     * for this and later shares.
     */
    private void doShareSNS(String snsName)
    {
        sendLog(R.id.linear_event_detail_share_base);

        if ((BoardType == null) || (BoardType.isEmpty()))
            BoardType = "community_event";

        String shareDataType = "share_data_type_event";
        if ("shopping".equals(cEvent.section))
        {
            ShareSNS(shareDataType, cEvent.title, cEvent.banner_url, cEvent.landingUrl
                    , snsName, cEvent.id, "shopping", BoardType);
        }
        else if ("payment".equalsIgnoreCase(cEvent.section))
        {
            ShareSNS(shareDataType, cEvent.title, cEvent.banner_url, cEvent.landingUrl
                    , snsName, cEvent.id, "payment", BoardType);
        }
        else if (isRental)
        {
            ShareSNS(shareDataType, cEvent.title, cEvent.banner_url, cEvent.landingUrl
                    , snsName, cEvent.id, "rental", BoardType);
        }
        else
        {
            ShareSNS(shareDataType, cEvent.title, cEvent.banner_url, cEvent.landingUrl
                    , snsName, cEvent.id, "event", BoardType);
        }
    }

    /**
     * Runs on the UI thread, so setEnableWebViewTouch can call it from its posted block too. It
     * hides the photo and reply rows and restores the standard footer from the last footer
     * button flags.
     */
    private void hideEventReplyLayout()
    {
        runOnUiThread(
                () ->
                {
                    llReplyPhotoBase.setVisibility(View.GONE);
                    llRepplyBase.setVisibility(View.GONE);

                    if (isShowBtnApply || isShowBtnApply2)
                    {
                        findViewById(R.id.area_footer).setVisibility(View.VISIBLE);
                    }
                    else
                        findViewById(R.id.area_footer).setVisibility(View.GONE);
                }
        );
    }

    /**
     * Gate before applying, replying, reporting or rental applying. The type only picks the terms
     * title: menu_reply_alert gives _3, btn_repply_send _5, btn_rental_apply _7, and anything
     * else, including 0, _6. It always resets the reply image view, hides the keyboard and reply
     * box, and stores cEvent and this screen's name in static fields. It then returns whether
     * mobile authentication is already complete.
     */
    private boolean callAgreeIntent(int type)
    {
        final String title;

        if (type == R.id.menu_reply_alert)
            title = getString(R.string.agree_term_required_3);
        else if (type == R.id.btn_repply_send)
            title = getString(R.string.agree_term_required_5);
        else if (type == R.id.btn_rental_apply)
            title = getString(R.string.agree_term_required_7);
        else
            title = getString(R.string.agree_term_required_6);

        // Only the image view is reset; SelectImageUri and the typed text survive, so
        // onClickRepplySend still sends them after passing this gate.
        imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
        imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
        hideSoftKeyboard();
        hideEventReplyLayout();
        SaybebeApplication.saveCEventInfo = cEvent;
        SaybebeApplication.strIntentCallActivity = "NewCEventDetailActivity";
        return moveToAuthenticateMobile(true, false, false, title, null);
    }

    /**
     * Sends the reply after the gate. It restores the floating reply button, and either the rental
     * footer or the ad banner (appInitInfo.useAdCommunity, true when there is no init info). It
     * rejects a reply with neither text nor image, and otherwise starts EventRepplyAddTask. The
     * image and reply box are always cleared afterward, even when the input was rejected.
     */
    private void onClickRepplySend()
    {
        if (callAgreeIntent(0))
        {
            imgBtnFlotReppl.setVisibility(View.VISIBLE);

            if (isRental && (findViewById(R.id.area_rental_footer).getVisibility() == View.GONE))
            {
                findViewById(R.id.area_rental_footer).setVisibility(View.VISIBLE);
            }
            else if (!isRental && !isBanner)
            {
                getAppInitInfoFromPreferences();
                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                {
                    setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                }
                else
                {
                    setAdBannerVisibility(true);
                }
            }

            String strInput = "";
            if (editRepplyInput.getText() != null)
                strInput = editRepplyInput.getText().toString();

            if (strInput.isEmpty() && (SelectImageUri == null))
            {
                showAlertDialog(getResources().getString(R.string.alert_reply_input));
            }
            else
            {
                // Section precedence: banner, then insurance, then rental, then event.
                // onClickBtnBeforeReppl uses the same precedence for paging.
                String sType = isBanner ? "banner" : (isInsurance ? "insurance"
                        : (isRental ? "rental" : "event"));

                EventRepplyAddTask task = new EventRepplyAddTask(this, cEvent, sType,
                        strInput, new Image(SelectImageUri), isRepplyLockFlag, this);
                task.setCancelable(false);
                task.execute();

                // Input and lock are reset as soon as the task starts. processReplyReflash reloads
                // the list when the add completes.
                editRepplyInput.setText("");
                isRepplyLockFlag = false;
                btnRepplyLock.setSelected(false);
            }

            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            hideSoftKeyboard();
            hideEventReplyLayout();
        }
        else
            SelectImageUri = null;
    }


    /**
     * Called when the add task finishes, and result must be non-null. On success the list reloads
     * from the first page and the attached photo is cleared. On failure the server message is
     * shown and the photo stays.
     */
    @Override
    public void processReplyReflash(CBeforeReplyList result)
    {
        if (result.errMsg == null)
        {
            isResetFlag = true;
            onClickBtnBeforeReppl("reset");

            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);
        }
        else
        {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_guide),
                    result.errMsg, getResources().getString(R.string.confirm), null, null, (d, which) -> d.dismiss());
        }
    }

    /**
     * Loads a reply page. "reset" asks with an empty page value and puts the counters back to 1
     * and 0. For loading older replies, banners increment before sending, so after a reset the
     * first request is "2". Rentals increment both counters and send rentalPStart, so the first is
     * "1". Other entries send ReplyPStart and then increment, so the first is "1" and the next
     * "2".
     */
    private void onClickBtnBeforeReppl(String repplyType)
    {
        String sType = isBanner ? "banner" : (isInsurance ? "insurance"
                : (isRental ? "rental" : "event"));

        EventRepplyTask task;

        if ("reset".equals(repplyType))
        {
            task = new EventRepplyTask(this, cEvent, "", sType, this);

            ReplyPStart = 1;
            rentalPStart = 0;
        }
        else
        {
            if (isBanner)
            {
                ReplyPStart += 1;
                task = new EventRepplyTask(this, cEvent, String.valueOf(ReplyPStart), sType, this);
            }
            else
            {
                if (isRental)
                {
                    ReplyPStart += 1;
                    rentalPStart += 1;
                    task = new EventRepplyTask(this, cEvent, String.valueOf(rentalPStart), sType, this);
                }
                else
                {
                    task = new EventRepplyTask(this, cEvent, String.valueOf(ReplyPStart), sType, this);
                    ReplyPStart += 1;
                }
            }

        }
        task.setCancelable(false);
        task.execute();
    }

    /**
     * A null result means the request failed; the list stays as it was and a retry message is
     * shown.
     */
    @Override
    public void processReplyResult(CBeforeReplyList result)
    {
        if (result != null)
        {
            updateRepplyList(result);
        }
        else
        {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_guide),
                    getResources().getString(R.string.temporary_error_retry), getResources().getString(R.string.confirm), null, null, (d, which) -> d.dismiss());
        }
    }

    /**
     * Applies a reply page. A reset result replaces every view, in server order. Any other result
     * is inserted at the top from last to first, so the batch keeps its order above the existing
     * views. Both paths set the load-older button from existsReply, then update the total and stop
     * the pull spinner.
     */
    private void updateRepplyList(CBeforeReplyList result)
    {
        if (isResetFlag)
        {
            linearRequestApplyRepple.removeAllViews();
            if ((result.replies != null) && (!result.replies.isEmpty()))
            {
                btnBeforeRepply.setVisibility(View.VISIBLE);
                linearRequestApplyRepple.setVisibility(View.VISIBLE);

                for (int i = 0; i < result.replies.size(); i++)
                {
                    ShoppingChanceRlpplyLayout replyView = new ShoppingChanceRlpplyLayout(mContext, result.replies.get(i)
                            , "NewCEventDetailActivity", cEvent.reply_temporary_text);
                    replyView.setOnReplyClickListener(this);
                    replyView.setOnReplyRecommendListener(this);
                    registerForContextMenu(replyView);
                    linearRequestApplyRepple.addView(replyView);

                    if (i == 0)
                        strReplyMaxId = result.replies.get(i).id;
                }
                if (result.existsReply)
                {
                    btnBeforeRepply.setImageResource(R.drawable.comment_btn_more);
                    btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple);
                    btnBeforeRepply.setEnabled(true);
                    btnBeforeRepply.setClickable(true);
                }
                else
                {
                    btnBeforeRepply.setImageResource(R.drawable.comment_btn_more_dim);
                    btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                    btnBeforeRepply.setEnabled(false);
                    btnBeforeRepply.setClickable(false);
                }
            }
            else
            {
                btnBeforeRepply.setVisibility(View.GONE);
                linearRequestApplyRepple.setVisibility(View.VISIBLE);
                btnBeforeRepply.setImageResource(R.drawable.comment_btn_more_dim);
                btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                btnBeforeRepply.setEnabled(false);
                btnBeforeRepply.setClickable(false);
            }
        }
        else
        {
            if ((result.replies != null) && (!result.replies.isEmpty()))
            {
                btnBeforeRepply.setVisibility(View.VISIBLE);

                // Example: existing [C] and result [A, B]. B is inserted at index 0, giving [B,
                // C], then A, giving [A, B, C].
                for (int i = result.replies.size() - 1; i >= 0; i--)
                {
                    ShoppingChanceRlpplyLayout replyView = new ShoppingChanceRlpplyLayout(mContext, result.replies.get(i)
                            , "NewCEventDetailActivity", cEvent.reply_temporary_text);
                    replyView.setOnReplyClickListener(this);
                    replyView.setOnReplyRecommendListener(this);
                    registerForContextMenu(replyView);
                    linearRequestApplyRepple.addView(replyView, 0);

                    strReplyMaxId = result.replies.get(i).id;
                }
                if (result.existsReply)
                {
                    btnBeforeRepply.setImageResource(R.drawable.comment_btn_more);
                    btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple);
                    btnBeforeRepply.setEnabled(true);
                    btnBeforeRepply.setClickable(true);
                }
                else
                {
                    btnBeforeRepply.setImageResource(R.drawable.comment_btn_more_dim);
                    btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                    btnBeforeRepply.setEnabled(false);
                    btnBeforeRepply.setClickable(false);
                }
            }
            else
            {
                btnBeforeRepply.setVisibility(View.GONE);
                linearRequestApplyRepple.setVisibility(View.VISIBLE);
                btnBeforeRepply.setImageResource(R.drawable.comment_btn_more_dim);
                btnBeforeRepply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                btnBeforeRepply.setEnabled(false);
                btnBeforeRepply.setClickable(false);
            }
        }

        // The total shown comes from the page result, not from counting views.
        if ("".equals(String.valueOf(result.total)))
            txtReplyCount.setText("0");
        else
            txtReplyCount.setText(String.valueOf(result.total));

        BaseScrollView.onRefreshComplete();

        // After a reset, the view scrolls to the bottom 150 ms later, after the views just added,
        // and the flag is cleared so later pages prepend.
        if (isResetFlag)
        {
            isResetFlag = false;
            try
            {
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable scrollToBottom = () -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN);
                handler.postDelayed(scrollToBottom, 150);
            }
            catch (Exception e)
            {
                Log.printStackTraceByException(e);
            }
        }
    }

    /**
     * Decides how the tapped button applies. Shopping-style and research custom buttons with
     * external http(s) actions open their own activities and stop. Otherwise the event type and
     * repeat flag come from the button (custom) or from the entry. Brand-day and
     * notification-flagged entries first require notifications to be enabled. Form-type events
     * fetch applicant info; all others apply directly with NewApplyEventTask.
     */
    private void procApplyCEvent()
    {
        // The account name is sent with direct applies; with no account it is an empty string.
        Account account = SaybebeAccountManager.getAccount(this);
        String name = "";
        if (account != null)
        {
            name = account.name;
        }
        String eventType = "";

        final boolean isRepeat;

        String btnType = "";
        CEventBtnInfo eventBtnInfo = null;

        if ("custom".equalsIgnoreCase(cEvent.type))
        {
            if (selectEventBtnInfo != null)
            {
                if (isSaymall
                        && ("external".equalsIgnoreCase(selectEventBtnInfo.btnType))
                        && ((selectEventBtnInfo.btnAction.startsWith("http://") || (selectEventBtnInfo.btnAction.startsWith("https://")))))
                {
                    // Shopping orders run a second authentication check with other flags. Only
                    // when it is already complete does the order screen open; either way nothing
                    // else happens for this tap.
                    boolean isAuthenticationComplete = moveToAuthenticateMobile(true, true, false
                            , getString(R.string.agree_term_required_6), null);
                    if (isAuthenticationComplete)
                    {
                        Intent intent = new Intent(this, CEventShoppingOrderActivity.class);
                        intent.putExtra("shopping_order_url", selectEventBtnInfo.btnAction);
                        intent.putExtra("cevent", SaybebeApplication.getGson().toJson(cEvent));

                        moveToShoppingDetailPage(intent, Const.MY_SHOPING_TAB_ORDER, true);
                    }

                    return;
                }
                else if (isResearch
                        && ("external".equalsIgnoreCase(selectEventBtnInfo.btnType))
                        && ((selectEventBtnInfo.btnAction.startsWith("http://") || (selectEventBtnInfo.btnAction.startsWith("https://")))))
                {
                    Intent intent = new Intent(this, CEventResearchActivity.class);
                    intent.putExtra("research_url", selectEventBtnInfo.btnAction);
                    intent.putExtra("cevent", SaybebeApplication.getGson().toJson(cEvent));
                    startActivityForResult(intent, REQ_RESEARCH_ACTIVITY);
                    return;
                }

                eventType = selectEventBtnInfo.eventType;
                isRepeat = "Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn);
                btnType = selectEventBtnInfo.eventBtn;
                eventBtnInfo = selectEventBtnInfo;

            }
            else
            {
                // A custom event without a chosen button keeps eventType "" and isRepeat false, so
                // it reaches the final NewApplyEventTask branch with no button info.
                isRepeat = false;
            }
        }
        else
        {
            if ("repeat".equals(cEvent.type))
            {
                isRepeat = true;
            }
            else
            {
                isRepeat = false;
            }
            eventType = cEvent.type;
            btnType = selectBtnType;
        }

        // With notifications off, a dialog offers the system notification settings and the apply
        // stops; the user must tap again after enabling them.
        if ((cEvent.section.equalsIgnoreCase("brandday")) || cEvent.allowDeviceNotiFlag)
        {
            if (!SaybebeApplication.areNotificationsEnabled())
            {
                showAlertDialog(this, null,
                        "안드로이드 설정> 어플리케이션 > 세이베베 > 알림의 설정이 off상태 입니다.\n알림을 받으시려면 ON 으로 변경하시기 바랍니다.", "변경", "닫기", null, (d, which) ->
                        {
                            d.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE)
                            {
                                SaybebeApplication.moveToNotificationSetting();
                            }
                        });
                return;
            }
        }

        // These types need a form: NewApplyInfoTask fetches prefill data, and onCompleteApplyInfo
        // opens CEventApplyPopupActivity, whose result onActivityResult submits.
        if ("name_hp_terms".equals(eventType)
                || "blog".equals(eventType)
                || "name_hp_terms_born".equals(eventType)
                || "blog_born".equals(eventType)
                || "location".equals(eventType)
                || "twins".equals(eventType))
        {
            NewApplyInfoTask task = new NewApplyInfoTask(this, cEvent.id, btnType, isInsurance, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        }
        else if ("variable".equals(eventType))
        {
            // "variable" events use the question and answer form: NewApplyInfoV3Task, then
            // onCompleteApplyInfoV3, then the variable popup, then NewApplyEventV3Task.
            NewApplyInfoV3Task task = new NewApplyInfoV3Task(this, cEvent.id, btnType, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        }
        else if ("default".equals(eventType) || isRepeat)
        {
            NewApplyEventTask task = new NewApplyEventTask(this, cEvent
                    , name, btnType, eventBtnInfo, isInsurance, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        }
        else
        {
            NewApplyEventTask task = new NewApplyEventTask(this, cEvent
                    , name, btnType, eventBtnInfo, isInsurance, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        }
    }

    /**
     * Sends exactly one origin log, in priority order: front popup, push, ad, app banner, then
     * sono contents; empty strings are skipped. For example, fNumber "" with pNumber "7" sends the
     * push log. All five are then nulled so no later action logs again.
     */
    private void saveAllLog(String aNumber, CEvent bannerInfo, String fNumber, String pNumber
            , String adSonoContentsNumber)
    {
        if ((fNumber != null) && (!fNumber.isEmpty()))
        {
            saveFrontPopupLog(fNumber);
        }
        else if ((pNumber != null) && (!pNumber.isEmpty()))
        {
            savePushLog(pNumber);
        }
        else if ((aNumber != null) && (!aNumber.isEmpty()))
        {
            saveAdLog(aNumber);
        }
        else if (bannerInfo != null)
        {
            saveBannerpLog(bannerInfo);
        }
        else if ((adSonoContentsNumber != null) && (!adSonoContentsNumber.isEmpty()))
        {
            saveAdSonoLog(adSonoContentsNumber);
        }

        this.aNumber = null;
        this.bannerInfo = null;
        this.fNumber = null;
        this.pNumber = null;
        this.adSonoContentsNumber = null;


        SaybebeApplication.getSaybebeApplicationContext().needToInitializePNumber = true;
    }


    /**
     * Each log helper is wrapped so that a failure to build or launch it is only logged and never
     * interrupts the apply flow. All of them pass the fixed code "A".
     */
    private void saveAdLog(String adId)
    {
        try
        {
            SendAdBannerLogHelper helper
                    = new SendAdBannerLogHelper(this.getCoroutineContext(), this
                    , adId, "A");
            helper.launchSendAdBannerLog();
        }
        catch (Exception e)
        {
            Log.printStackTraceByException(e);
        }
    }

    private void saveBannerpLog(CEvent banner)
    {
        try
        {
            SendAppBannerLogHelper helper
                    = new SendAppBannerLogHelper(this.getCoroutineContext(), this
                    , banner, "A");
            helper.launchSendAppBannerLog();
        }
        catch (Exception e)
        {
            Log.printStackTraceByException(e);
        }
    }

    private void saveFrontPopupLog(String fNumber)
    {
        try
        {
            SendFrontPopupLogHelper helper
                    = new SendFrontPopupLogHelper(this.getCoroutineContext()
                    , getApplicationContext(), fNumber
                    , "A");
            helper.launchSendFrontPopupLog();
        }
        catch (Exception e)
        {
            Log.printStackTraceByException(e);
        }
    }

    private void savePushLog(String pushId)
    {
        try
        {
            SendPushLogHelper helper
                    = new SendPushLogHelper(this.getCoroutineContext()
                    , this, pushId, "A", "0");
            helper.launchSendPushLog();
        }
        catch (Exception e)
        {
            Log.printStackTraceByException(e);
        }
    }


    private void saveAdSonoLog(String sNumber)
    {
        try
        {
            SendAdSonoContentsLogHelper helper
                    = new SendAdSonoContentsLogHelper(this.getCoroutineContext()
                    , getApplicationContext(), sNumber, "A");
            helper.launchSendAdSonoContentspLog();
        }
        catch (Exception e)
        {
            Log.printStackTraceByException(e);
        }

    }


    /**
     * Rental applying passes the gate with the rental terms title. CRentalApplyInfoTask then
     * reports to onCompleteRentalApplyInfo, which opens the rental popup.
     */
    private void procApplyRental()
    {
        if (callAgreeIntent(R.id.btn_rental_apply))
        {
            CRentalApplyInfoTask task = new CRentalApplyInfoTask(this, cEvent.id, cEvent.status, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        }
        else
            SelectImageUri = null;
    }

    /**
     * Routes each returned activity result by request code; only RESULT_OK results act.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_FORM_CEVENTDETAILACTIVITY)
        {
            if (resultCode == RESULT_OK)
            {
                String user_name = data.getStringExtra("name");
                String user_hp = data.getStringExtra("callnum");
                String user_email = data.getStringExtra("emailaddr");
                String agreeYn = data.getStringExtra("agreeYN");
                String blogUrl = data.getStringExtra("blogUrl");
                String isBorn = data.getStringExtra("isBorn");
                String weekOrMouth = data.getStringExtra("weekOrMouth");

                String location = data.getStringExtra("location");
                String twins = data.getStringExtra("twins");

                NewApplyEventTask task;
                // Custom events submit with the chosen button's eventBtn and info, so
                // selectEventBtnInfo must still hold the button tapped before the form. Other
                // types send empty born and week values and selectBtnType.
                if ("custom".equalsIgnoreCase(cEvent.type))
                {
                    task = new NewApplyEventTask(this, cEvent
                            , user_name, user_hp, user_email, blogUrl, agreeYn, isBorn, weekOrMouth, selectEventBtnInfo.eventBtn, selectEventBtnInfo, isInsurance, location, twins, this);
                }
                else
                {
                    task = new NewApplyEventTask(this, cEvent
                            , user_name, user_hp, user_email, blogUrl, agreeYn, "", "", selectBtnType, null, isInsurance, location, twins, this);
                }

                task.setMessage(getString(R.string.loading_term));
                task.setCancelable(false);
                task.execute();
            }
        }
        else if (requestCode == INTENT_FORM_CEVENTDETAIL_VARIABLE_ACTIVITY)
        {
            if ((resultCode == RESULT_OK) && (data != null))
            {
                String question = data.getStringExtra("question");
                String answer = data.getStringExtra("answer");
                String checkbox = data.getStringExtra("agree");
                // The variable form's result is dropped with a retry toast when the button or
                // entry has been lost since the form opened.
                if ((selectEventBtnInfo == null) || (cEvent == null))
                {
                    showToastMessage(R.string.next_try);
                }
                else
                {
                    NewApplyEventV3Task task = new NewApplyEventV3Task(this, selectEventBtnInfo.isResult, cEvent.id
                            , question, answer, checkbox, selectEventBtnInfo.eventBtn, this);
                    task.setMessage(getString(R.string.loading_term));
                    task.setCancelable(false);
                    task.execute();
                }
            }
        }

        else if (requestCode == INTENT_FORM_CRENTAL_APPLY_POPUP_ACTIVITY)
        {
            if ((resultCode == RESULT_OK) && (data != null))
            {
                getSupportLoaderManager().restartLoader(RENTAL_LOADER_ID, null, mRentalLoaderCallback);
            }
        }

        else if (requestCode == ACTIVITY_RESULT_CODE_PHOTO_SELECT)
        {
            if (resultCode == RESULT_OK)
            {
                // Pickers return either a single data Uri or an "image_list" of Uri strings; only
                // the first image of a list is used.
                if (data.getData() != null)
                    onImageSelected(data.getData());
                else if (data.getStringArrayListExtra("image_list") != null)
                {
                    ArrayList<String> list = data.getStringArrayListExtra("image_list");
                    if ((list != null) && !list.isEmpty())
                        onImageSelected(Uri.parse(list.get(0)));
                }
            }
        }
        else if (requestCode == NAVER_BLOG_SHARE_RESULT_CODE)
        {
            // When the entry is not yet applied, the dialog's positive button clicks the first
            // footer button that is shown; otherwise only a success toast appears.
            if (resultCode == RESULT_OK)
            {
                if (!"Y".equals(cEvent.is_apply_event))
                {
                    showAlertDialog(mContext, getResources().getString(R.string.alert_title_share_success),
                            getResources().getString(R.string.alert_message_copy_share_url),
                            getResources().getString(R.string.do_apply),
                            getResources().getString(R.string.confirm),
                            null, (d, which) ->
                            {
                                d.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                {
                                    if ((btnApply != null) && isShowBtnApply)
                                    {
                                        btnApply.performClick();
                                    }
                                    else if ((btnApply2 != null) && this.isShowBtnApply2)
                                    {
                                        btnApply2.performClick();
                                    }
                                }
                            });
                }
                else
                    showToastMessage(R.string.alert_message_share_success);

            }
        }
        else if (requestCode == REQ_RESEARCH_ACTIVITY)
        {
            if (resultCode == RESULT_OK)
            {
                // The research activity may have changed the apply state, so the event loader is
                // restarted and updateUI renders the fresh row.
                getSupportLoaderManager().restartLoader(EVENT_LOADER_ID, null, mCEventLoaderCallback);
            }
        }
    }

    /**
     * The same not-applied prompt as the NAVER_BLOG_SHARE_RESULT_CODE result path, with its own message.
     */
    @Override
    protected void successFacebookShareEvent()
    {
        if (!"Y".equals(cEvent.is_apply_event))
        {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_share_success),
                    getResources().getString(R.string.alert_message_copy_share_url_2),
                    getResources().getString(R.string.do_apply),
                    getResources().getString(R.string.confirm),
                    null, (d, which) ->
                    {
                        d.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            if ((btnApply != null) && isShowBtnApply)
                            {
                                btnApply.performClick();
                            }
                            else if ((btnApply2 != null) && this.isShowBtnApply2)
                            {
                                btnApply2.performClick();
                            }
                        }
                    });
        }
        else
            showToastMessage(R.string.alert_message_share_success);
    }

    /**
     * Stores the Uri for sending, decodes the bitmap into the preview through SetImageBitmapTask,
     * and shows the photo row.
     */
    public void onImageSelected(Uri imageUri)
    {
        SelectImageUri = imageUri;
        new SetImageBitmapTask(this, imgReplyImage).execute(imageUri);
        llReplyPhotoBase.setVisibility(View.VISIBLE);
    }


    /**
     * Mirrors the last setEnableWebViewTouch call. The pull listener reads it to decide whether
     * scrolling may show the floating buttons.
     */
    private boolean isEnableWebViewTouch = false;

    /**
     * Page script switches between page gestures and screen gestures. Enabling removes the touch
     * hook and brings back the floating and reply buttons. Disabling closes the reply box, hides
     * every floating button, and makes the WebView stop its parent scroll view from taking its
     * touches. The work runs in runOnUiThread because bridge methods arrive on a WebView thread,
     * not the main thread.
     */
    private void setEnableWebViewTouch(final boolean isEnable)
    {
        isEnableWebViewTouch = isEnable;
        runOnUiThread(
                () ->
                {
                    if (isEnable)
                    {
                        wvContent.setOnTouchListener(null);
                        if (cEvent != null)
                        {
                            if (cEvent.useReply)
                            {
                                btnBodyRepple.setVisibility(View.VISIBLE);
                                imgBtnFlotReppl.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btnBodyRepple.setVisibility(View.GONE);
                                imgBtnFlotReppl.setVisibility(View.GONE);
                            }
                        }
                        imgBtnFlotTop.setVisibility(View.VISIBLE);
                        imgBtnFlotBottom.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        hideSoftKeyboard();
                        hideEventReplyLayout();
                        // requestDisallowInterceptTouchEvent(true) keeps the pull-to-refresh
                        // scroll view from intercepting, so drags reach the page. Returning false
                        // still lets the WebView handle the touch.
                        wvContent.setOnTouchListener((v, event) ->
                        {
                            ((WebView) v).requestDisallowInterceptTouchEvent(true);
                            return false;
                        });
                        imgBtnFlotTop.setVisibility(View.GONE);
                        imgBtnFlotBottom.setVisibility(View.GONE);
                        imgBtnFlotReppl.setVisibility(View.GONE);
                        BaseScrollView.postDelayed(() ->
                        {
                            // Scrolls so the WebView's bottom lines up with the viewport's bottom,
                            // with the header height added. Example: a WebView bottom of 2400, a
                            // scroll view height of 1600 and a header height of 300 give 1100. The
                            // 300 ms delay lets the visibility changes above take effect first.
                            int downY = wvContent.getBottom() - BaseScrollView.getHeight() + llCEventLayout.getHeight();
                            BaseScrollView.getRefreshableView().smoothScrollTo(0, downY);
                        }, 300);
                    }
                }
        );
    }

    /**
     * Opens the store details for the com.zalvivo package id through the application's
     * implicit-activity helper.
     */
    private void moveToPlayStore()
    {
        SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.zalvivo"), null);
    }

    private class CommonWebViewClient extends WebViewClient
    {
        /**
         * Always returns true, so the WebView never follows a link by itself; moveToLinkUrl
         * decides, and cEvent.isHttp "Y" lets http(s) links load in this WebView. A null cEvent is
         * caught and logged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            try
            {
                moveToLinkUrl(url, cEvent.isHttp);
            }
            catch (NullPointerException e)
            {
                Log.w(TAG, e.getLocalizedMessage(), e);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            pbWebLoading.setVisibility(View.GONE);
            wvContent.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            pbWebLoading.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            Log.w(TAG, "NetWork Error");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Builds a message from the primary SSL error, cancels the load and shows the message to
         * the user.
         */
        @Override
        public void onReceivedSslError(@NonNull WebView view, final SslErrorHandler handler, SslError error)
        {
            Log.d(TAG, "call onReceivedSslError,  Error=>" + error.toString());

            String msg = "SSL 인증서 오류";

            if (error.getPrimaryError() == SslError.SSL_UNTRUSTED)
                msg += "\n인증기관을 신뢰할 수 없습니다.";
            else if (error.getPrimaryError() == SslError.SSL_EXPIRED)
                msg += "\n인증서가 만료되었습니다.";
            else if (error.getPrimaryError() == SslError.SSL_IDMISMATCH)
                msg += "\n인증서 호스트 이름이 일치하지 않습니다.";
            else if (error.getPrimaryError() == SslError.SSL_NOTYETVALID)
                msg += "\n인증서가 아직 유효하지 않습니다.";
            else if (error.getPrimaryError() == SslError.SSL_DATE_INVALID)
                msg += "\n인증서의 날짜가 잘못되었습니다.";

            handler.cancel();

            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), msg,
                    getResources().getString(R.string.confirm), null, null, (d, which) ->
                    {
                        d.dismiss();
                    });
        }
    }

    private void moveToLinkUrl(String linkURL, String isHttpMove)
    {
        String strLinkUrl = null;
        String dataString = null;
        Uri baseUri = null;

        Log.d(TAG, "call moveToLinkUrl, linkURL : " + linkURL);
        if ((linkURL != null) && (!linkURL.isEmpty()))
        {
            strLinkUrl = linkURL;
            if (strLinkUrl.startsWith("tel:")
                    && !(strLinkUrl.replace("tel:", "").trim().isEmpty()))
            {
                baseUri = Uri.parse(strLinkUrl);
                startActivity(new Intent(Intent.ACTION_DIAL, baseUri));
            }
            else if (strLinkUrl.startsWith("sms:")
                    && !(strLinkUrl.replace("sms:", "").trim().isEmpty()))
            {
                boolean aviableSMS = PhoneNumber.aviliableSMS(getApplicationContext());
                if (aviableSMS)
                {
                    baseUri = Uri.parse(strLinkUrl);
                    startActivity(new Intent(Intent.ACTION_SENDTO, baseUri));
                }
                else
                {
                    showToastMessage(R.string.alert_sms_service_not_use_device);
                }
            }
            else if (strLinkUrl.startsWith("mailto:")
                    && !(strLinkUrl.replace("mailto:", "").trim().isEmpty()))
            {
                baseUri = Uri.parse(strLinkUrl);
                startActivity(new Intent(Intent.ACTION_SENDTO, baseUri));
            }
            else if (!strLinkUrl.startsWith("http://")
                    && !strLinkUrl.startsWith("https://")
                    && !strLinkUrl.startsWith("javascript:"))
            {
                try
                {
                    // The data string of the parsed intent, not the full intent URI, is what gets
                    // opened. A URISyntaxException ends handling silently apart from the log.
                    Intent intent = Intent.parseUri(strLinkUrl, Intent.URI_INTENT_SCHEME);
                    Log.d(TAG, "call moveToLinkUrl, intent : " + intent);
                    dataString = intent.getDataString();
                    Log.d(TAG, "call moveToLinkUrl, dataString : " + dataString);
                }
                catch (URISyntaxException e)
                {
                    Log.printStackTraceByException(e);
                    return;
                }
                baseUri = Uri.parse(dataString);
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW,
                        baseUri, null);
            }
            else if (strLinkUrl.startsWith("http://")
                    && !(strLinkUrl.replace("http://", "").trim().isEmpty())
                    || strLinkUrl.startsWith("https://")
                    && !(strLinkUrl.replace("https://", "").trim().isEmpty()))
            {
                // Links to saymall servers are rewritten by HttpUtils.getSSOSaymallLink before
                // use; other links pass unchanged.
                String exLinkUrl = strLinkUrl;
                if (SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(exLinkUrl))
                    exLinkUrl = HttpUtils.getSSOSaymallLink(this, exLinkUrl);


                if ("Y".equalsIgnoreCase(isHttpMove))
                {
                    Log.d(TAG, "exLinkUrl=>" + exLinkUrl);
                    wvContent.loadUrl(exLinkUrl);
                }
                else
                {
                    baseUri = Uri.parse(exLinkUrl);
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW,
                            baseUri, null);
                }
            }
            else
            {
                baseUri = Uri.parse(strLinkUrl);
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW,
                        baseUri, null);
            }

        }
    }

    /**
     * The page-script bridge registered as "SaybebeApp". It holds the context only weakly, and it
     * calls back into this activity's methods.
     */
    public class JavaScriptInterface
    {
        private final WeakReference<Context> contextWeakReference;

        public JavaScriptInterface(Context context)
        {
            contextWeakReference = new WeakReference<>(context);
        }

        @JavascriptInterface
        public void enableWebViewTouch()
        {
            setEnableWebViewTouch(true);
        }

        @JavascriptInterface
        public void disableWebViewTouch()
        {
            setEnableWebViewTouch(false);
        }

        /**
         * Compares the version the page needs with the installed version code; both must parse as
         * ints. For example, "120" against 118 asks for an update; against 120 or more it calls
         * the page's callBackCheckRunGameAppversion. With isCancel the dialog has one button that
         * goes to the store; without it, close and update buttons are shown and the negative one
         * goes to the store.
         */
        @JavascriptInterface
        public void checkRunGameAppversion(String inVersion, boolean isCancel)
        {
            int versionCode = Integer.parseInt(inVersion);
            int appversionCode = Integer.parseInt(SaybebeApplication.getAppversionCode(contextWeakReference.get()));

            if (versionCode > appversionCode)
            {
                if (isCancel)
                {
                    runOnUiThread(() -> showAlertDialog(contextWeakReference.get(), getResources().getString(R.string.desc_update_notice),
                            "게임을 이용하기 위해서는 업데이트가 필요합니다. 다운로드화면으로 이동합니다.", getResources().getString(R.string.confirm)
                            , null, null, (dialog, which) ->
                            {
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                {
                                    moveToPlayStore();
                                }
                            }));
                }
                else
                {
                    runOnUiThread(() -> showAlertDialog(contextWeakReference.get(), getResources().getString(R.string.desc_update_notice),
                            "게임을 이용하기 위해서는 업데이트가 필요합니다. 다운로드화면으로 이동하시겠습니까?"
                            , getResources().getString(R.string.close)
                            , getResources().getString(R.string.desc_do_update)
                            , null, (dialog, which) ->
                            {
                                if (which == DialogInterface.BUTTON_NEGATIVE)
                                {
                                    moveToPlayStore();
                                }
                            }));

                }
            }
            else
            {


                // Posted to the WebView because evaluateJavascript must be called on the UI
                // thread, while this bridge method runs on a WebView thread.
                wvContent.post(() ->
                        wvContent.evaluateJavascript("callBackCheckRunGameAppversion();", null)
                );
            }
        }
    }

    private class CommenWebChromeClient extends WebChromeClient
    {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog
                , boolean isUserGesture, Message message)
        {
            // Always passes wvContent in place of the view the engine gave.
            return super.onCreateWindow(wvContent, isDialog, isUserGesture, message);
        }

        /**
         * Page alerts are shown as app dialogs. Returning true tells the WebView the app will call
         * result.confirm. An alert whose text contains the card_barcode string also leaves the
         * screen.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result)
        {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message,
                    getResources().getString(R.string.confirm), null, null, (d, which) ->
                    {
                        result.confirm();
                        if (message.contains(getResources().getString(R.string.card_barcode)))
                            ((Activity) mContext).onBackPressed();
                    });
            return true;
        }

        /**
         * Page confirms map the negative button to cancel and the positive button to confirm on
         * the JsResult.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
        {
            showAlertDialog(mContext, getResources().getString(R.string.alert_title_alert), message,
                    getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (d, which) ->
                    {
                        d.dismiss();
                        if (which == DialogInterface.BUTTON_NEGATIVE)
                            result.cancel();
                        else if (which == DialogInterface.BUTTON_POSITIVE)
                            result.confirm();
                    });
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {
            String msg = consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId();
            Log.d(TAG, msg);
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE so the layout keeps its space. The next SCROLLING event
     * shows the buttons again when WebView touch is enabled.
     */
    private final Runnable stoppableRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            imgBtnFlotTop.setVisibility(View.INVISIBLE);
            imgBtnFlotBottom.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Back inside the reply box: it clears the picked image, brings back the floating reply
     * button, then either the ad banner (non-rental, non-banner) or the rental footer, closes the
     * box and resets the lock.
     */
    private final CommunityReplyEditText.OnBackPressListener onBackPressListener = new CommunityReplyEditText.OnBackPressListener()
    {
        @Override
        public void onBackPress()
        {
            Log.d(TAG, "call onBackPressListener.onBackPress()");
            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));

            imgBtnFlotReppl.setVisibility(View.VISIBLE);

            if (!isRental && !isBanner)
            {
                getAppInitInfoFromPreferences();

                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                    setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                else
                    setAdBannerVisibility(true);
            }
            else if (isRental)
                findViewById(R.id.area_rental_footer).setVisibility(View.VISIBLE);

            hideEventReplyLayout();

            isRepplyLockFlag = false;
            btnRepplyLock.setSelected(false);
        }
    };


    /**
     * Logs a tap to AppReport. The entry kind picks the prefix string: insurance sections, brand
     * day, rental, or everything else. The view id picks the suffix. Ids not listed for a kind log
     * nothing; insurance, for example, logs no share.
     */
    private void sendLog(int vID)
    {
        if ("insurance_goods".equals(cEvent.section)
                || "insurance_money".equals(cEvent.section))
        {
            if ((vID == R.id.btn_apply) || (vID == R.id.btn_apply_2))
            {
                AppReport.logAction(getResources().getString(R.string.google_log_community_15) + cEvent.title
                        + getResources().getString(R.string.google_log_event_detail_1));
            }
            else
            {
                if (vID == R.id.img_event_detail_flot_top)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_15) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_2));
                }
                else if (vID == R.id.img_event_detail_flot_bottom)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_15) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_3));
                }
                else if (vID == R.id.img_event_detail_flot_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_15) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
                else if (vID == R.id.btn_event_detail_body_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_15) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
            }
        }
        else if ("brandday".equals(cEvent.section))
        {
            if ((vID == R.id.btn_apply) || (vID == R.id.btn_apply_2))
            {
                AppReport.logAction(getResources().getString(R.string.google_log_community_56) + cEvent.title
                        + getResources().getString(R.string.google_log_event_detail_1));
            }
            else
            {
                if (vID == R.id.linear_event_detail_share_base)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_56) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_5));
                }
                else if (vID == R.id.img_event_detail_flot_top)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_56) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_2));
                }
                else if (vID == R.id.img_event_detail_flot_bottom)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_56) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_3));
                }
                else if (vID == R.id.img_event_detail_flot_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_56) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
                else if (vID == R.id.btn_event_detail_body_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_56) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
            }
        }


        else if (isRental)
        {
            if ((vID == R.id.btn_rental_apply) || (vID == R.id.btn_apply_2))
            {
                AppReport.logAction(getResources().getString(R.string.google_log_community_66) + cEvent.title
                        + getResources().getString(R.string.google_log_event_detail_6));
            }
            else
            {
                if (vID == R.id.btn_rental_reserve)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_66) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_8));
                }
                else if (vID == R.id.linear_event_detail_share_base)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_66) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_7));
                }
                else if (vID == R.id.img_event_detail_flot_top)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_66) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_2));
                }
                else if (vID == R.id.img_event_detail_flot_bottom)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_66) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_3));
                }
                else if (vID == R.id.img_event_detail_flot_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_66) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
                else if (vID == R.id.btn_event_detail_body_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_66) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
            }
        }

        else
        {
            if ((vID == R.id.btn_apply) || (vID == R.id.btn_apply_2))
            {
                AppReport.logAction(getResources().getString(R.string.google_log_community_55) + cEvent.title
                        + getResources().getString(R.string.google_log_event_detail_6));
            }
            else
            {
                if (vID == R.id.linear_event_detail_share_base)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_55) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_7));
                }
                else if (vID == R.id.img_event_detail_flot_top)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_55) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_2));
                }
                else if (vID == R.id.img_event_detail_flot_bottom)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_55) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_3));
                }
                else if (vID == R.id.img_event_detail_flot_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_55) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
                else if (vID == R.id.btn_event_detail_body_reppl)
                {
                    AppReport.logAction(getResources().getString(R.string.google_log_community_55) + cEvent.title
                            + getResources().getString(R.string.google_log_event_detail_4));
                }
            }
        }
    }

    /**
     * Builds the screen name for event logs and caches it in fullTitleParam for the popups'
     * "FullTitle" extra. Banners and the "event" section use mainTitle; other kinds use
     * cEvent.title, and rentals add " {partner} ". With no entry it clears the cache and returns
     * null.
     */
    @Override
    public String getScreenNameForEventLog()
    {
        if ((cEvent != null) && cEvent.isBanner)
        {
            fullTitleParam = getResources().getString(R.string.google_log_community_13) + mainTitle;
        }
        else if (isRental)
        {
            fullTitleParam = getResources().getString(R.string.google_log_community_66) + cEvent.title
                    + " {" + cEvent.partner + "} ";
        }

        else if (cEvent != null)
        {

            if ("event".equals(cEvent.section))
            {
                fullTitleParam = getResources().getString(R.string.google_log_community_55) + mainTitle;
            }
            else if ("insurance_goods".equals(cEvent.section)
                    || "insurance_money".equals(cEvent.section))
            {
                fullTitleParam = getResources().getString(R.string.google_log_community_15) + cEvent.title;
            }
            else if ("brandday".equals(cEvent.section))
            {
                fullTitleParam = getResources().getString(R.string.google_log_community_56) + cEvent.title;
            }
            else
            {
                fullTitleParam = getResources().getString(R.string.google_log_community_55) + cEvent.title;
            }
        }
        else
        {
            fullTitleParam = "";
            return null;
        }

        return fullTitleParam;
    }

    /**
     * Handles an apply result. Null shows the finished-event message. A server error on an ongoing
     * entry goes to showHaveBarcodeAlertDialog; on an ended one it replaces the footer with a
     * disabled end button. Success re-renders, then for first-time applies shows the completion
     * message, sends the origin log and opens the follow-up link, while repeat edits only show the
     * modified toast.
     */
    @Override
    public void onCompleteApplyEvent(CEvent result)
    {
        if (result != null)
        {
            if ((result.errMsg != null) && (!result.errMsg.isEmpty()))
            {
                Drawable btnIcon = null;

                String btnName = null;
                String status = result.status;
                if ("custom".equalsIgnoreCase(cEvent.type))
                {
                    if ("ongoing".equals(status))
                    {
                        showHaveBarcodeAlertDialog(result.errCode, result.errMsg);
                    }

                    if (!"ongoing".equals(status))
                    {
                        btnName = result.btnEndName;
                        if ("Y".equals(cEvent.is_apply_event))
                        {
                            btnName = cEvent.btnApplyEndName;
                        }

                        btnIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon, null);
                    }
                }
                else
                {
                    if ("ongoing".equals(status))
                    {
                        showHaveBarcodeAlertDialog(result.errCode, result.errMsg);
                    }

                    if (!"ongoing".equals(status))
                    {
                        btnName = getResources().getString(R.string.event_finished);
                        if ("Y".equals(cEvent.is_apply_event))
                        {
                            btnName = getResources().getString(R.string.alert_event_apply_info_mod_complete);
                        }

                        btnIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon, null);
                    }
                }

                if (!"ongoing".equals(status))
                {
                    updateBottomBtnState(status, btnName, false, btnIcon, null, false, null);
                }
            }
            else
            {
                SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
                // The first successful apply can be the one that creates the shopping member code,
                // so the stored login result and the user property are updated once.
                if ((loginResult != null) && (!loginResult.existsMCode))
                {
                    SaybebeAccountManager.LoginResult.setExistsMCode(this, SaybebeAccountManager.getCurrentUid(this), result.existsMCode);
                    AppReport.setUserPropertyShoppingMember(getApplicationContext());
                }

                // The previous applied state is captured first because updateUI replaces cEvent
                // with the result, and the non-custom branch below must tell a first apply from an
                // edit.
                String isApplyEvent = cEvent.is_apply_event;

                updateUI(result, true);

                // A zero count in the result keeps the count updateUI already displayed.
                if (result.visit_cnt != 0)
                    tvCntVisit.setText(result.visit_cnt + "");

                if (result.apply_cnt != 0)
                    tvCntApply.setText(result.apply_cnt + "");

                if ("custom".equalsIgnoreCase(cEvent.type))
                {
                    if (selectEventBtnInfo != null)
                    {
                        // Internal buttons: default or repeatable ones always count as a fresh
                        // apply. Other types use the button's isResult from before the apply, so
                        // "Y" means an edit and shows a toast only. Government entries skip the
                        // completion message and log but still open btnUrl outside the app.
                        if (("internal".equalsIgnoreCase(selectEventBtnInfo.btnType)))
                        {
                            String btnUrl = selectEventBtnInfo.btnUrl;
                            if (("default".equals(selectEventBtnInfo.eventType))
                                    || ("Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn)))
                            {
                                if (!"government".equals(cEvent.section))
                                {
                                    showEventApplyCompleteAlert(result);

                                    if ((aNumber != null) || (bannerInfo != null) || (fNumber != null) || (pNumber != null)
                                            || (adSonoContentsNumber != null))
                                        saveAllLog(aNumber, bannerInfo, fNumber, pNumber, adSonoContentsNumber);
                                }
                                moveToLinkUrl(btnUrl, "N");
                            }
                            else
                            {
                                if ("Y".equalsIgnoreCase(selectEventBtnInfo.isResult))
                                {
                                    if (!"government".equals(cEvent.section))
                                        showToastMessage(R.string.alert_event_apply_info_mod_complete);
                                }
                                else
                                {
                                    if (!"government".equals(cEvent.section))
                                    {
                                        showEventApplyCompleteAlert(result);

                                        if ((aNumber != null) || (bannerInfo != null) || (fNumber != null) || (pNumber != null)
                                                || (adSonoContentsNumber != null))
                                            saveAllLog(aNumber, bannerInfo, fNumber, pNumber, adSonoContentsNumber);
                                    }
                                    moveToLinkUrl(btnUrl, "N");
                                }
                            }
                        }

                        else if ("brandday".equals(cEvent.section))
                        {
                            showToastMessage(R.string.alert_alarm_apply_complete);
                            getSupportLoaderManager().restartLoader(BRANDDAY_LOADER_ID, null, mBrandDayLoaderCallback);
                        }
                        else
                        {
                            moveToLinkUrl(selectEventBtnInfo.btnAction, "N");
                        }
                    }
                }
                else
                {
                    // Chooses the link of whichever non-custom button was tapped. If neither
                    // matches, the link is null and moveToLinkUrl ignores it.
                    String actionUrl = null;
                    if ((selectBtnType != null) && (selectBtnType.equalsIgnoreCase(cEvent.apply_btn)))
                    {
                        actionUrl = cEvent.apply_link_url;
                    }
                    else if ((selectBtnType != null) && (selectBtnType.equalsIgnoreCase(cEvent.apply_btn2)))
                    {
                        actionUrl = cEvent.apply_link2_url;
                    }

                    if (("repeat".equals(cEvent.type))
                            || ("default".equalsIgnoreCase(cEvent.type)))
                    {
                        if (!"government".equals(cEvent.section))
                        {
                            showEventApplyCompleteAlert(result);

                            if ((aNumber != null) || (bannerInfo != null) || (fNumber != null) || (pNumber != null)
                                    || (adSonoContentsNumber != null))
                                saveAllLog(aNumber, bannerInfo, fNumber, pNumber, adSonoContentsNumber);
                        }
                        moveToLinkUrl(actionUrl, "N");
                    }
                    else
                    {
                        if ("Y".equalsIgnoreCase(isApplyEvent))
                        {
                            if (!"government".equals(cEvent.section))
                                showToastMessage(R.string.alert_event_apply_info_mod_complete);
                        }
                        else
                        {
                            if (!"government".equals(cEvent.section))
                            {
                                showEventApplyCompleteAlert(result);

                                if ((aNumber != null) || (bannerInfo != null) || (fNumber != null) || (pNumber != null)
                                        || (adSonoContentsNumber != null))
                                    saveAllLog(aNumber, bannerInfo, fNumber, pNumber, adSonoContentsNumber);
                            }
                            moveToLinkUrl(actionUrl, "N");
                        }
                    }
                }

                // updateUI already made result the current entry, or closed the screen on an error
                // message.
                cEvent = result;
            }
        }
        else
            showAlertDialog(getResources().getString(R.string.finished_evnet));
    }

    /**
     * Completion message. When showGoShopAlert is set and a button title exists, the dialog's
     * button parses goShopAlertBtnKey, split on the literal "^|$" into target and tab.
     * "shopping_mypage^|$2" opens the shopping page at tab "2"; a key with no separator opens the
     * moms choice tab "0".
     */
    private void showEventApplyCompleteAlert(CEvent event)
    {
        if (event.showGoShopAlert)
        {
            if ((event.goShopAlertBtnTitle != null) && (!event.goShopAlertBtnTitle.isEmpty()))
            {
                showAlertDialog(this, null, event.goShopAlertMsg, event.goShopAlertBtnTitle,
                        getResources().getString(R.string.close), null, (d, which) ->
                        {
                            d.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE)
                            {
                                String[] value = event.goShopAlertBtnKey.split("\\^\\|\\$");
                                if (value.length > 1)
                                {
                                    if ("shopping_mypage".equalsIgnoreCase(value[0]))
                                    {
                                        moveToMyShoppingPage(value[1], true, true);
                                    }
                                    else if ("moms_choice".equalsIgnoreCase(value[0]))
                                    {
                                        moveToBestShoppingPage(value[1]);
                                    }
                                    else if (value[0].contains("mall_promotion_"))
                                    {
                                        moveToMallPromotion(value);
                                    }
                                    else
                                    {
                                        moveToBoard(value[0], value[1]);
                                    }
                                }
                                else
                                {
                                    moveToBestShoppingPage("0");
                                }
                            }
                        });
            }
            else
            {
                showAlertDialog(this, null, event.goShopAlertMsg, getResources().getString(R.string.confirm), null, null, (d, which) -> d.dismiss());
            }

        }
        else
        {
            // Without the shop dialog, the server's message is shown as a toast, or the default
            // completion text when it is empty.
            if ((event.goShopAlertMsg != null) && (!event.goShopAlertMsg.isEmpty()))
            {
                showToastMessage(event.goShopAlertMsg);
            }
            else
                showToastMessage(R.string.alert_event_apply_complete);
        }
    }

    /**
     * Opens a board in the main activity. Each branch writes a query bundle, a title and a name
     * into SaybebeApplication.appData and sets appDataType; the main activity is then started with
     * CLEAR_TOP, SINGLE_TOP and NEW_TASK and bGoEvent set. Aliases are folded first: shopping_moms
     * becomes moms_choice, shopping_sebe becomes sebe_choice, shopping_all becomes all_goods.
     */
    private void moveToBoard(String boardType, String detailTab)
    {
        String appDataType;
        String boardName;
        String boardTitle;
        String categoryName;
        String categoryKey;
        String menuName;
        String fullTitle;

        boardTitle = BoardNameUtil.boardTitle(this, boardType);
        boardName = BoardNameUtil.boardName(this, boardType);
        categoryKey = BoardNameUtil.getCategoryKey(boardType);
        categoryName = BoardNameUtil.getCategoryName(boardType);
        menuName = boardName;
        fullTitle = BoardNameUtil.getFullTitleLog(boardType);

        if ("shopping_moms".equals(boardType)
                || ("moms_choice".equals(boardType)))
        {
            boardType = "moms_choice";

            ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query()
                    .setSection("shopping")
                    .setIsNewGoods("false")
                    .setIsBestGoods("true")
                    .setIsPeer("false")
                    .setFullTitle(boardTitle)
                    .setChildName(boardType);

            if ((detailTab != null) && (!detailTab.isEmpty()))
                query = query.setDetailTabInfo(detailTab);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            appDataType = boardType;
        }
        else if ("shopping_sebe".equals(boardType)
                || ("sebe_choice".equals(boardType)))
        {
            boardType = "sebe_choice";

            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                    .setSection("shopping")
                    .setIsNewGoods("true")
                    .setIsBestGoods("false")
                    .setIsPeer("false")
                    .setFullTitle(boardTitle)
                    .setChildName(boardType);

            if ((detailTab != null) && (!detailTab.isEmpty()))
                query = query.setDetailTabInfo(detailTab);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            appDataType = "event";

        }
        else if ("shopping_peer".equals(boardType))
        {
            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                    .setSection("shopping")
                    .setIsNewGoods("false")
                    .setIsBestGoods("false")
                    .setIsPeer("true")
                    .setFullTitle(boardTitle)
                    .setChildName(boardType)
                    .setIsSetting("false")
            ;

            if ((detailTab != null) && (!detailTab.isEmpty()))
                query = query.setDetailTabInfo(detailTab);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            try
            {
                // Adds baby-month details to the peer query. A failure is only logged, and the
                // query as built so far is used.
                query = SaybebeApplication.getSaybebeApplicationContext().getBabyMonthInfo(query);
            }
            catch (Exception e)
            {
                Log.printStackTraceByException(e);
            }

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            appDataType = "event";


        }
        else if ("all_goods".equals(boardType)
                || "shopping_all".equals(boardType))
        {
            boardType = "all_goods";

            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                    .setSection("shopping")
                    .setIsNewGoods("false")
                    .setIsBestGoods("false")
                    .setIsPeer("false")
                    .setFullTitle(boardTitle)
                    .setChildName(boardType);

            if ((detailTab != null) && (!detailTab.isEmpty()))
                query = query.setDetailTabInfo(detailTab);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            appDataType = "event";
        }
        else if ("insurance_epilogue".equals(boardType))
        {
            boardTitle = getResources().getString(R.string.review_write);

            PostCursorAdapter.Query query = new PostCursorAdapter.Query().setBoard(boardType)
                    .setFullTitle(menuName);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            appDataType = "board";
            // Setting boardType to null skips the isShowBoard check at the end, so this board
            // always opens.
            boardType = null;
        }
        else if ("community_event".equals(boardType))
        {
            appDataType = "event";

            CEventCursorAdapter.Query query = new CEventCursorAdapter.Query()
                    .setStatus("")
                    .setFullTitle(menuName);

            if ((detailTab != null) && (!detailTab.isEmpty()))
                query = query.setDetailTabInfo(detailTab);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", getResources().getString(R.string.event_experience));
            SaybebeApplication.appData.putString("name", "community_event");
            SaybebeApplication.appData.putBundle("query", query.getBundle());
        }
        else if (("insurance_goods".equals(boardType))
                || ("insurance_money".equals(boardType)))
        {
            appDataType = boardType;

            CInsuranceEventCursorAdapter.Query query = new CInsuranceEventCursorAdapter.Query()
                    .setSection(boardType)
                    .setFullTitle(menuName);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", menuName);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            boardType = null;
        }

        else if (boardType.contains("mall_promotion_"))
        {
            // The last underscore-separated part is the search value: "mall_promotion_abc" gives
            // "abc".
            String[] value = boardType.split("_");
            appDataType = "mall_promotion_";

            MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query()
                    .setChildName(boardType)
                    .setSearchValue(value[value.length - 1])
                    .setSortType("sold")
                    .setFullTitle(boardTitle);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
        }

        else if ("shopping_brand_day".equals(boardType))
        {
            appDataType = "brandday";

            BrandDayCursorAdapter.Query query = new BrandDayCursorAdapter.Query()
                    .setChildName(boardType)
                    .setSection("brandday")
                    .setFullTitle(menuName);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = boardTitle;
            SaybebeApplication.appData.putString("title", boardTitle);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
        }


        else if (("rental".equals(boardType))
                || ("water_purifier".equals(boardType))
                || ("air_cleaner".equals(boardType))
                || ("bidet".equals(boardType))
                || ("mattress".equals(boardType))
                || ("rental_etc".equals(boardType)))
        {
            CRentalCursorAdapter.Query query;
            if (("water_purifier".equals(boardType))
                    || ("air_cleaner".equals(boardType))
                    || ("bidet".equals(boardType))
                    || ("mattress".equals(boardType))
                    || ("rental_etc".equals(boardType)))
            {
                query = new CRentalCursorAdapter.Query()
                        .setChildName(boardType)
                        .setFullTitle(boardName);

                if (!fullTitle.isEmpty())
                    query = query.setFullTitleLog(fullTitle);

                // The category name is the part after "/" in the board name, for example "A/B"
                // gives "B". It is skipped when the name is the generic community board name.
                if ((boardName != null) && (!getResources().getString(R.string.board_name_community).equals(boardName)))
                {
                    String rentalCategoryName;
                    if (boardName.contains("/"))
                    {
                        rentalCategoryName = boardName.split("/")[1];
                    }
                    else
                        rentalCategoryName = boardName;
                    query.setCategoryName(rentalCategoryName);
                }
            }
            else
            {
                query = new CRentalCursorAdapter.Query().setGroupName("rental_event")
                        .setChildName(boardType)
                        .setFullTitle(BoardNameUtil.boardTitle(this, "rental_event"));

                String fullTitleName = BoardNameUtil.getFullTitleLog("rental_event");
                if (!fullTitleName.isEmpty())
                    query = query.setFullTitleLog(fullTitleName);
            }


            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();

            SaybebeApplication.appDataTitle = categoryName;
            SaybebeApplication.appData.putString("title", menuName);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            // The whole "rental" group sets boardType to null just below, so it opens without the
            // board-visibility check; the single rental categories are still checked.
            appDataType = "rental";

            /* 렌탈 그룹 전체는 게시판 노출 확인 없이 이동 */
            if ("rental".equals(boardType))
                boardType = null;
        }
        else if ("link".equals(categoryKey))
        {
            LinkCursorAdapter.Query query = new LinkCursorAdapter.Query()
                    .setChildName(boardType)
                    .setFullTitle(menuName);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appDataTitle = menuName;
            SaybebeApplication.appData.putString("title", menuName);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            appDataType = "link";
        }

        else
        {
            PostCursorAdapter.Query query;
            if ("new".equals(boardType) || "favorite".equals(boardType))
            {
                query = new PostCursorAdapter.Query().setSort(boardType)
                        .setChildName(boardType);
            }
            else if ("peer".equals(boardType))
            {
                // The peer board uses the stored week when present and week "1" otherwise.
                if ((SaybebeApplication.CB_WEEK_URI != null) && (!SaybebeApplication.CB_WEEK_URI.isEmpty()))
                {
                    query = new PostCursorAdapter.Query().setWeek(SaybebeApplication.CB_WEEK_URI)
                            .setChildName(boardType);
                }
                else
                {
                    query = new PostCursorAdapter.Query().setWeek("1")
                            .setChildName(boardType);
                }
            }
            else
            {
                query = new PostCursorAdapter.Query().setBoard(boardType)
                        .setChildName(boardType);
            }

            query.setFullTitle(menuName);

            if (!fullTitle.isEmpty())
                query = query.setFullTitleLog(fullTitle);

            SaybebeApplication.appData = null;
            SaybebeApplication.appData = new Bundle();
            SaybebeApplication.appData.putString("title", menuName);
            SaybebeApplication.appData.putString("name", boardType);
            SaybebeApplication.appData.putBundle("query", query.getBundle());
            appDataType = "board";
        }

        SaybebeApplication.appDataType = appDataType;

        // A board the app currently hides stops navigation here, but appData and appDataType have
        // already been written.
        if ((boardType != null) && (!SaybebeApplication.getSaybebeApplicationContext().isShowBoard(boardType)))
            return;

        Intent intent_main = new Intent(this, SaybebeMainActivity.class);
        SaybebeApplication.bGoEvent = true;
        intent_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent_main);
    }

    /**
     * value[0] is the promotion board key and value[1] the tab, so the caller must pass at least
     * two parts; showEventApplyCompleteAlert checks this. The board must be shown. The search
     * value is the key without the "mall_promotion_" prefix. A tab that is not a number gives
     * group position -1. This screen finishes after the main activity starts.
     */
    private void moveToMallPromotion(String[] value)
    {
        if (value != null)
        {
            boolean isShowBoard;
            if (value.length > 0)
                isShowBoard = SaybebeApplication.getSaybebeApplicationContext().isShowBoard(value[0]);
            else
                isShowBoard = false;

            if (isShowBoard)
            {
                String boardType = value[0].replace("mall_promotion_", "");

                MallEventCursorAdapter.Query query = new MallEventCursorAdapter.Query()
                        .setChildName(value[0])
                        .setSearchValue(boardType)
                        .setDetailTabInfo(value[1]);
                try
                {
                    query = query.setGroupSelectPosition(Integer.parseInt(value[1]));
                }
                catch (NumberFormatException e)
                {
                    Log.printStackTraceByException(e);
                    query.setGroupSelectPosition(-1);
                }

                SaybebeApplication.appData = null;
                SaybebeApplication.appData = new Bundle();
                SaybebeApplication.appData.putString("name", value[0]);
                SaybebeApplication.appData.putBundle("query", query.getBundle());

                SaybebeApplication.appDataType = "mall_promotion_";

                Intent intent = new Intent(this, SaybebeMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                SaybebeApplication.bGoEvent = true;
                SaybebeApplication.isPostShare = true;
                try
                {
                    startActivity(intent);
                    finish();
                }
                catch (Exception e)
                {
                    Log.printStackTraceByException(e);
                }
            }
        }
    }

    /**
     * Opens the moms choice board at the given tab and finishes this screen. The query is stored
     * before the visibility check, so a hidden board leaves appData set without navigating.
     */
    private void moveToBestShoppingPage(String detailTabInfo)
    {
        ShoppingCursorAdapter.Query query = new ShoppingCursorAdapter.Query()
                .setSection("shopping")
                .setIsNewGoods("false")
                .setIsBestGoods("true")
                .setIsPeer("false")
                .setCategory("MC")
                .setChildName("moms_choice")
                .setDetailTabInfo(detailTabInfo);

        SaybebeApplication.appData = null;
        SaybebeApplication.appData = new Bundle();
        SaybebeApplication.appData.putString("name", "moms_choice");
        SaybebeApplication.appData.putString("childname", "moms_choice");
        SaybebeApplication.appData.putBundle("query", query.getBundle());
        SaybebeApplication.appDataType = "moms_choice";

        if (!SaybebeApplication.getSaybebeApplicationContext().isShowBoard("moms_choice"))
            return;

        Intent intent = new Intent(this, SaybebeMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        SaybebeApplication.bGoEvent = true;
        SaybebeApplication.isPostShare = true;
        try
        {
            startActivity(intent);
            finish();
        }
        catch (Exception e)
        {
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Applicant-info result. A server error shows the barcode-aware dialog. On success the prefill
     * fields are copied into cEvent and the form popup opens; for custom events the popup's type
     * and applied state come from the tapped button. Region lists are attached only when
     * non-empty. Null shows a lookup-failure message chosen by is_apply_event.
     */
    @Override
    public void onCompleteApplyInfo(CEvent applyInfo)
    {
        if (applyInfo != null)
        {
            if ((applyInfo.errMsg != null) && (!applyInfo.errMsg.isEmpty()))
            {
                showHaveBarcodeAlertDialog(applyInfo.errCode, applyInfo.errMsg);
            }
            else
            {
                cEvent.user_name = applyInfo.user_name;
                cEvent.user_hp = applyInfo.user_hp;
                cEvent.user_email = applyInfo.user_email;
                cEvent.user_blog_url = applyInfo.user_blog_url;
                cEvent.terms_url = applyInfo.terms_url;
                cEvent.isBorn = applyInfo.isBorn;
                cEvent.weekOrMonth = applyInfo.weekOrMonth;
                cEvent.terms_image_url = applyInfo.terms_image_url;
                cEvent.terms_image_url = applyInfo.terms_image_url;

                cEvent.setLocation(applyInfo.getLocation());
                cEvent.setSido(applyInfo.getSido());
                cEvent.setSigungu(applyInfo.getSigungu());
                cEvent.setDong(applyInfo.getDong());
                cEvent.twins = applyInfo.twins;


                Intent intent = new Intent(this, CEventApplyPopupActivity.class);
                intent.putExtra("FullTitle", fullTitleParam);
                intent.putExtra("event_title", cEvent.title);
                if ("custom".equalsIgnoreCase(cEvent.type) && (selectEventBtnInfo != null))
                {
                    intent.putExtra("event_type", selectEventBtnInfo.eventType);
                    intent.putExtra("is_apply_event", selectEventBtnInfo.isResult);
                }
                else
                {
                    intent.putExtra("event_type", cEvent.type);
                    intent.putExtra("is_apply_event", cEvent.is_apply_event);
                }

                intent.putExtra("terms_image_url", cEvent.terms_image_url);
                intent.putExtra("user_name", cEvent.user_name);
                intent.putExtra("user_hp", cEvent.user_hp);
                intent.putExtra("user_email", cEvent.user_email);
                intent.putExtra("user_blog_url", cEvent.user_blog_url);
                intent.putExtra("terms_url", cEvent.terms_url);
                intent.putExtra("user_isborn", cEvent.isBorn);
                intent.putExtra("user_weekormonth", cEvent.weekOrMonth);
                intent.putExtra("is_insurance", isInsurance);

                intent.putExtra("location", cEvent.getLocation());
                intent.putExtra("twins", cEvent.twins);

                if ((applyInfo.getSido() != null) && !applyInfo.getSido().isEmpty())
                {
                    intent.putParcelableArrayListExtra("sido", applyInfo.getSido());
                }
                if ((applyInfo.getSigungu() != null) && !applyInfo.getSigungu().isEmpty())
                {
                    intent.putParcelableArrayListExtra("sigungu", applyInfo.getSigungu());
                }
                if ((applyInfo.getDong() != null) && !applyInfo.getDong().isEmpty())
                {
                    intent.putParcelableArrayListExtra("dong", applyInfo.getDong());
                }
                startActivityForResult(intent, INTENT_FORM_CEVENTDETAILACTIVITY);
            }
        }
        else
        {
            if (("Y".equals(cEvent.is_apply_event)))
                showAlertDialog(getResources().getString(R.string.alert_apply_info_search_fail));
            else
                showAlertDialog(getResources().getString(R.string.alert_terms_info_search_fail));
        }
    }

    @Override
    public void onCompleteApplyInfoV3(VariableCEvent result)
    {
        if (result != null)
        {
            if ((result.errMsg != null) && (!result.errMsg.isEmpty()))
            {
                showHaveBarcodeAlertDialog(result.errCode, result.errMsg);
            }
            else
            {
                // The whole form definition is passed to the popup as JSON. Its applied state
                // comes from selectEventBtnInfo, so a custom button must have been chosen.
                String strResult = SaybebeApplication.getGson().toJson(result);
                Log.d("NewCenvetDetailActivity", "onCompleteApplyInfoV3, strResult=>" + strResult);
                Intent intent = new Intent(this, CEventApplyVariablePopupActivity.class);
                intent.putExtra("FullTitle", fullTitleParam);
                intent.putExtra("event_title", cEvent.title);
                intent.putExtra("result", strResult);
                intent.putExtra("apply", selectEventBtnInfo.isResult);
                startActivityForResult(intent, INTENT_FORM_CEVENTDETAIL_VARIABLE_ACTIVITY);
            }
        }
        else
        {
            if ("Y".equals(cEvent.is_apply_event))
                showAlertDialog(getResources().getString(R.string.alert_apply_info_search_fail));
            else
                showAlertDialog(getResources().getString(R.string.alert_terms_info_search_fail));
        }
    }

    /**
     * Two specific error codes get a dialog with a button to the moms choice board at tab "0"; any
     * other code shows the plain message. errCode must be non-null.
     */
    private void showHaveBarcodeAlertDialog(String errCode, final String msg)
    {
        if (errCode.equalsIgnoreCase("EVENT_0042") || (errCode.equalsIgnoreCase("EVENT_0043")))
        {
            showAlertDialog(this, null, msg,
                    getResources().getString(R.string.btn_move_to_shopping),
                    getResources().getString(R.string.close),
                    null, (d, which) ->
                    {
                        d.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            moveToBestShoppingPage("0");
                        }
                    });
        }
        else
            showAlertDialog(msg);
    }

    /**
     * Rental applicant-info result. A server error shows its message. Otherwise the popup gets the
     * title with " {partner} ", the rental id, the applicant data as JSON and the applied flag,
     * and its RESULT_OK reloads the rental loader.
     */
    @Override
    public void onCompleteRentalApplyInfo(CRentalApplicant applyInfo)
    {
        if (applyInfo != null)
        {
            if ((applyInfo.errMsg != null) && (!applyInfo.errMsg.isEmpty()))
            {
                showAlertDialog(applyInfo.errMsg);
            }
            else
            {
                String strResult = SaybebeApplication.getGson().toJson(applyInfo);
                Intent intent = new Intent(this, CRentalApplyPopupActivity.class);
                intent.putExtra("FullTitle", fullTitleParam);
                intent.putExtra("rental_title", cEvent.title + " {" + cEvent.partner + "} ");

                intent.putExtra("rental_id", cEvent.id);
                intent.putExtra("apply_info_result", strResult);
                intent.putExtra("is_apply_event", cEvent.is_apply_event);
                startActivityForResult(intent, INTENT_FORM_CRENTAL_APPLY_POPUP_ACTIVITY);
            }
        }
        else
        {
            if (("Y".equals(cEvent.is_apply_event)))
                showAlertDialog(getResources().getString(R.string.alert_apply_info_search_fail));
            else
                showAlertDialog(getResources().getString(R.string.alert_terms_info_search_fail));
        }
    }

    /**
     * Each nested loader only turns its DAO's content Uri for the given entry into a
     * BaseCursorLoader, with null for the remaining arguments. Being static, they keep no
     * reference to the activity.
     */
    static class CEventLoader extends BaseCursorLoader
    {
        public CEventLoader(Context context, CEvent cEvent)
        {
            super(context, new CEventDao(context).getContentUri(cEvent), null, null, null, null);
        }
    }

    static class CInsurancetLoader extends BaseCursorLoader
    {
        public CInsurancetLoader(Context context, CEvent cEvent)
        {
            super(context, new CInsuranceEventDao(context).getContentUri(cEvent), null, null, null, null);
        }
    }

    static class CBannerLoader extends BaseCursorLoader
    {
        public CBannerLoader(Context context, CEvent cEvent)
        {
            super(context, new CBannerDao(context).getContentUri(cEvent), null, null, null, null);
        }
    }

    static class MallEventLoader extends BaseCursorLoader
    {
        public MallEventLoader(Context context, CEvent cEvent)
        {
            super(context, new MallEventDao(context).getContentUri(cEvent), null, null, null, null);
        }
    }

    static class BrandDayLoader extends BaseCursorLoader
    {
        public BrandDayLoader(Context context, CEvent cEvent)
        {
            super(context, new BrandDayDao(context).getContentUri(cEvent), null, null, null, null);
        }
    }


    /**
     * The rental variant is keyed by a CRental rather than a CEvent, matching CRentalDao.
     */
    static class RentalLoader extends BaseCursorLoader
    {
        public RentalLoader(Context context, CRental cRental)
        {
            super(context, new CRentalDao(context).getContentUri(cRental), null, null, null, null);
        }
    }

    /**
     * Shows the keyboard for the reply input, which has just been given focus by its callers; with
     * no input method service it does nothing.
     */
    private void showSoftkeyboard()
    {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null)
            mgr.showSoftInput(editRepplyInput, 0);
    }

    /**
     * Hides the keyboard using the reply input's window token, whichever view currently has focus.
     */
    private void hideSoftKeyboard()
    {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null)
            mgr.hideSoftInputFromWindow(editRepplyInput.getWindowToken(), 0);
    }
}
