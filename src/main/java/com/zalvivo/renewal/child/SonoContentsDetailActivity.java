/*
 * Shows one hospital content item that arrives as JSON, loads its full detail from the server, and
 * draws its title, period, media pager, embedded web page, apply buttons and reply thread.
 * onCreate parses the "timeline" extra and starts GetContentsDetailTask. completeGetContentsDetail
 * then feeds updateUI, which drives setContents, updateUICustomEvent and the first reply rows.
 * Applying runs from onClick through callAgreeIntent and ProcHandler into procApplyCEvent, then
 * through the apply-info task, the variable popup and the apply task, and ends in
 * onCompleteContentsApply, which redraws the screen. Writing, paging, reporting, recommending and
 * deleting replies all run through coroutine helpers whose callbacks meet in processReplyRefresh
 * and updateReplyList.
 */
package com.zalvivo.renewal.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.event.CEventApplyVariablePopupActivity;
import com.zalvivo.renewal.bbs.post.UserProfileActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.coroutine.diarycontents.AlertDiaryContentsReplyHelper;
import com.zalvivo.renewal.data.coroutine.diarycontents.DeleteDiaryContentsReplyHelper;
import com.zalvivo.renewal.data.coroutine.diarycontents.GetDiaryContentsReplyHelper;
import com.zalvivo.renewal.data.coroutine.diarycontents.RecommendDiaryContentsReplyHelper;
import com.zalvivo.renewal.data.coroutine.diarycontents.RegDiaryContentsReplyHelper;
import com.zalvivo.renewal.data.dao.TimelineDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEventBtnInfo;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.post.VariableCEvent;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.data.json.timeline.MediaData;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.FullscreenableChromeClient;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.PhotoSelectActivity2;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.dialog.AlertDialogFragment;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.image.SetImageBitmapTask;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;
import com.zalvivo.renewal.widget.CommunityReplyEditText;
import com.zalvivo.renewal.widget.ShoppingChanceRlpplyLayout;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Implements the click, dialog, TimelineDao task and reply-row callbacks itself, so every
 * asynchronous result comes back into this activity and can update the shared fields below.
 */
public class SonoContentsDetailActivity extends BaseActivity implements View.OnClickListener
        , AlertDialogFragment.AlertDialogListener, TimelineDao.GetContentsDetailTask.GetContentsDetailTaskListener
        , TimelineDao.ContentsApplyInfoTask.ContentsApplyInfoTaskListener, TimelineDao.ContentsApplyTask.ContentsApplyTaskListener
        , ShoppingChanceRlpplyLayout.ReplyClickListener, ShoppingChanceRlpplyLayout.ReplyRecommendListener {
    public final String TAG = "SonoContentsDetailActivity";

    /**
     * Pull-to-refresh wrapper around the page. Pulling from the end reloads the reply thread. Its
     * inner ScrollView is what the top, bottom and share actions scroll.
     */
    private PullToRefreshScrollView BaseScrollView = null;
    private LinearLayout llCEventLayout = null;
    private TextView tvSubject = null;
    private TextView tvDueDate = null;
    private TextView tvCntVisit = null;
    private TextView tvCntApply = null;
    private RelativeLayout rlContentsContainer = null;
    private ViewPager vpImage = null;
    private TextView tvContentsCount = null;
    private TextView tvContentsMaxCount = null;
    private TextView tvText = null;
    private TextView tvLink = null;
    private WebView wvContent = null;
    private LinearLayout btnApply = null;
    private TextView tvnApply = null;
    private LinearLayout btnApply2 = null;
    private TextView tvnApply2 = null;

    private ImageButton imgBtnFlotReply = null;
    private ImageButton imgBtnFlotTop = null;
    private ImageButton imgBtnFlotBottom = null;
    private LinearLayout btnBodyReply = null;
    private LinearLayout linearShareBase = null;

    private LinearLayout llReplyBase = null;
    private LinearLayout llReplyPhotoBase = null;
    private ImageView imgReplyImage = null;
    private ImageButton btnBeforeReply = null;
    private Button btnReplyLock = null;
    private CommunityReplyEditText editReplyInput = null;
    private TextView txtReplyCount = null;
    private LinearLayout linearRequestApplyReply = null;
    private ProgressBar pbWebLoading = null;

    /**
     * Filled only in setContents, after the pager has been laid out, so it can size pages from the
     * pager's measured width.
     */
    private ContentsViewPagerAdapter vpAdapter = null;

    /**
     * Contents part of the timeline most recently drawn by updateUI. The composer, reply helpers
     * and pull-to-refresh read replyType, useReply and replyTemporaryText from it, so it stays
     * null until the detail task answers.
     */
    private DiaryContents contents = null;
    /**
     * First parsed from the intent, then replaced by completeGetContentsDetail and again by
     * onCompleteContentsApply. Apply tasks read contents.id from it and sendLog reads
     * contents.title.
     */
    private Timeline timeline = null;

    /**
     * Button info captured when the apply button is clicked. procApplyCEvent, the popup result and
     * onCompleteContentsApply read it later, so it keeps the click-time state even after timeline
     * is replaced.
     */
    private CEventBtnInfo selectEventBtnInfo = null;
    /**
     * Message code that ProcHandler maps to procApplyCEvent. It is also passed to callAgreeIntent,
     * where it falls into the default guide text.
     */
    private static final int PROC_APPLY_CEVENT = 0;
    /**
     * Counts STOP_SCROLLING pull events since the last SCROLLING event. Only the third one
     * schedules hiding of the floating buttons.
     */
    private int scrollStopCount = 0;
    /**
     * When true, updateReplyList replaces the whole reply list and then scrolls to the bottom,
     * instead of putting older replies on top. It is set together with each reset fetch and
     * cleared in updateReplyList.
     */
    private boolean isResetFlag = false;
    /**
     * Whether each footer button is in use. Every path that closes the reply composer restores
     * area_footer from these two flags, so they must match what updateUICustomEvent last decided.
     */
    private boolean isShowBtnApply = false;
    private boolean isShowBtnApply2 = false;
    /**
     * Secret flag sent with the next reply. It is set from replyType when the composer opens,
     * flipped by the lock button, and reset to false after each send.
     */
    private boolean isReplyLockFlag = false;
    /**
     * Hospital name used as the screen title and, with contentsTitle, in getScreenNameForEventLog.
     * contentsTitle is only filled in onCreate.
     */
    private String mainTitle = null;
    private String contentsTitle = null;
    /**
     * Reply hint texts. The two block texts start from string resources and are replaced in
     * onCreate by non-empty messages from appInitInfo.
     */
    private String strHintUnBlockReply = "";
    private String strHintBlockReply = "";
    private String strHintBlockProfile = "";
    private String strBannerSecretHintUnLock = "";

    /**
     * Banner container. It is hidden at creation, handed to the application in onResume and taken
     * back to null in onPause.
     */
    private FrameLayout AdBannerBase = null;


    /**
     * Kept so onClickAlertDialog can tell the delete confirmation apart from other dialogs by
     * identity.
     */
    private AlertDialogFragment mDialogDeleteConfirm = null;
    private ProcHandler mProcHandler = null;
    /**
     * Reply under the most recent long press, set in onCreateContextMenu. The profile, delete,
     * recommend and report actions all act on this reply.
     */
    private CReply selectedReply = null;
    /**
     * Photo attached to the pending reply, where null means no photo. Almost every path that
     * closes the composer or fails authentication sets it back to null.
     */
    private Uri SelectImageUri = null;
    /**
     * Set just before the photo picker opens. The next onResume then keeps the composer open and
     * shows the keyboard instead of resetting it, and clears this flag.
     */
    boolean needShowReply = false;

    /**
     * 댓글 첫페이지 값
     */
    private int replyPStart = 1;

    /**
     * Non-null while a custom view is showing. The back key and onStop call it once and then drop
     * it.
     */
    private FullscreenableChromeClient.HideCustomViewListener hideCustomViewListener = null;

    /**
     * Registers the callback that the back key and onStop use to leave the custom view.
     */
    public void setOnHideCustomViewListener(FullscreenableChromeClient.HideCustomViewListener listener)
    {
        this.hideCustomViewListener = listener;
    }

    /** 전화 링크를 눌렀을때, 전화권한 동의 이후 자동으로 전환 하기 위한 링크 */
    private String telLinkUrl = null;

    /**
     * Created as a field initializer so the launcher is registered before the activity starts, as
     * the Activity Result API requires. On RESULT_OK it sends the popup's question, answer and
     * agree extras with ContentsApplyTask. The boolean is true when the selected button's isResult
     * was "Y", so an already answered variable content is sent again as an edit. With no selected
     * button or timeline it only shows a retry toast.
     */
    private final ActivityResultLauncher<Intent> cEventApplyVariablePopupActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String question = data.getStringExtra("question");
                        String answer = data.getStringExtra("answer");
                        String agree = data.getStringExtra("agree");

                        if (selectEventBtnInfo != null && timeline != null) {
                            TimelineDao.ContentsApplyTask task;
                            if ("Y".equalsIgnoreCase(selectEventBtnInfo.isResult)) {
                                task = new TimelineDao.ContentsApplyTask(SonoContentsDetailActivity.this, timeline, question, answer, agree, true, SonoContentsDetailActivity.this);
                            } else {
                                task = new TimelineDao.ContentsApplyTask(SonoContentsDetailActivity.this, timeline, question, answer, agree, false, SonoContentsDetailActivity.this);
                            }

                            task.setMessage(getString(R.string.loading_term));
                            task.setCancelable(false);
                            task.execute();
                        } else {
                            showToastMessage(R.string.next_try);
                        }
                    }
                }
            });

    /**
     * Hides the top and bottom floating buttons. The pull listener posts it three seconds after
     * scrolling stops and removes it as soon as scrolling starts again.
     */
    private final Runnable stoppableRunnable = new Runnable() {
        @Override
        public void run() {
            imgBtnFlotTop.setVisibility(View.INVISIBLE);
            imgBtnFlotBottom.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Exposed to page scripts under the name "Android". It declares no methods, so scripts get an
     * object with nothing to call.
     */
    private static class JavaScriptInterface {
        public JavaScriptInterface() {
        }
    }

    /**
     * Runs when the reply box reports a back press. It drops the attached photo, closes the
     * composer, brings back the floating reply button, restores the footer from the apply flags,
     * unselects the lock button and puts back the default hint.
     */
    private final CommunityReplyEditText.OnBackPressListener onBackPressListener = new CommunityReplyEditText.OnBackPressListener() {

        @Override
        public void onBackPress() {
            Log.d(TAG, "call onBackPressListener.onBackPress()");

            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);

            llReplyBase.setVisibility(View.GONE);
            imgBtnFlotReply.setVisibility(View.VISIBLE);

            if (isShowBtnApply || isShowBtnApply2) {
                findViewById(R.id.area_footer).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.area_footer).setVisibility(View.GONE);
            }

            btnReplyLock.setSelected(false);
            editReplyInput.setHint(strBannerSecretHintUnLock);
        }
    };

    /**
     * Keeps the progress bar in step with page loads in the embedded web view, and hands every
     * tapped link to another activity.
     */
    private class CommonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The method returns true for every URL, so the WebView never navigates by itself and
            // each link leaves the page. tel: and sms: links are first checked for device support,
            // and a device without it gets a toast instead. All other URLs go to ACTION_VIEW with
            // no MIME type.
            // A link whose path (before any query) ends in ".mp4" or "watch" opens as video/mp4.
            String urlPath = url.split("\\?")[0];
            if (urlPath.endsWith(".mp4") || urlPath.endsWith("atch")) {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(SonoContentsDetailActivity.this, Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. A failure to start it is only logged.
                if (PhoneNumber.aviliableCALL(getApplicationContext())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                } else {
                    showToastMessage(R.string.alert_call_service_not_use_device);
                }
            } else if (url.startsWith("sms:")) {
                if (PhoneNumber.aviliableSMS(getApplicationContext())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } catch (Exception e) {
                        Log.printStackTraceByException(e);
                    }
                } else {
                    showToastMessage(R.string.alert_sms_service_not_use_device);
                }
            } else {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(SonoContentsDetailActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
            }
            return true;    //false일 때 WebView가 해석함, 즉, WebView가 load하도록 함
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner that onPageStarted showed. Both callbacks keep wvContent visible.
            pbWebLoading.setVisibility(View.GONE);
            wvContent.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbWebLoading.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

        /**
         * Matches the older onReceivedError signature, so it overrides it too. It only logs a
         * warning and leaves the page as it is.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.w(TAG, "NetWork Error");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Runs in this order: hint texts, intent parsing, action bar, layout inflation, view lookups,
     * web view setup, listeners, the detail request, and last the back callback. Parsing comes
     * before setContentView, so malformed JSON leaves through onBackPressed and return without
     * inflating or touching any view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + savedInstanceState);
        mContext = this;

        strHintUnBlockReply = "";
        strHintBlockReply = getResources().getString(R.string.desc_admin_open_reply);
        strHintBlockProfile = getResources().getString(R.string.desc_admin_open_profile);
        getAppInitInfoFromPreferences();

        // A non-empty private-reply or private-profile message from appInitInfo replaces the
        // resource text. A null or empty value keeps the resource text.
        if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateTextMsg != null && !SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateTextMsg.isEmpty()) {
                strHintBlockReply = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateTextMsg;
            }

            if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateProfileMsg != null && !SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateProfileMsg.isEmpty()) {
                strHintBlockProfile = SaybebeApplication.getSaybebeApplicationContext().appInitInfo.eventReplyPrivateProfileMsg;
            }
        }

        strBannerSecretHintUnLock = getResources().getString(R.string.desc_open_write);
        String replyHint = getResources().getString(R.string.desc_reply_write);

        mainTitle = null;
        contentsTitle = null;

        // The handler runs on the main looper and calls procApplyCEvent through the method
        // reference. Apply work therefore always runs as a later main-thread message, after the
        // click handler has returned.
        mProcHandler = new ProcHandler(this, this::procApplyCEvent);

        try {
            // Only malformed JSON is caught here. mainTitle and contentsTitle are taken now only
            // when hospitalInfo is present, and completeGetContentsDetail can still fill mainTitle
            // later.
            timeline = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("timeline"), Timeline.class);
            if (timeline != null) {
                if (timeline.contents != null) {
                    if (timeline.contents.hospitalInfo != null) {
                        mainTitle = timeline.contents.hospitalInfo.getName();
                        contentsTitle = timeline.contents.title;
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            showToastMessage(R.string.next_try);
            onBackPressed();
            return;
        }

        // Shows the up arrow. Its android.R.id.home press is handled in onOptionsItemSelected as a
        // back press.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        setContentView(R.layout.sono_contents_detail);

        AdBannerBase = findViewById(R.id.frame_adbanner_base);
        AdBannerBase.setVisibility(View.GONE);

        llCEventLayout = findViewById(R.id.ll_contents_layout);
        tvSubject = findViewById(R.id.tv_subject);

        tvDueDate = findViewById(R.id.tv_duedate);
        tvCntVisit = findViewById(R.id.tv_cnt_visit);
        tvCntApply = findViewById(R.id.tv_cnt_apply);
        rlContentsContainer = findViewById(R.id.rl_contents_container);
        vpImage = findViewById(R.id.vp_image);
        vpAdapter = new ContentsViewPagerAdapter(this, mImageDownloader);
        vpImage.setAdapter(vpAdapter);
        // Shows a 1-based page number, so page position 0 shows "1". tvContentsCount is looked up
        // after this listener is attached, which works because the callback fires only on later
        // page changes.
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvContentsCount.setText(MessageFormat.format("{0}", position + 1));
            }
        });
        tvContentsCount = findViewById(R.id.tv_contents_count);
        tvContentsMaxCount = findViewById(R.id.tv_contents_max_count);
        tvText = findViewById(R.id.txt_text);
        tvLink = findViewById(R.id.tv_link);
        tvLink.setOnClickListener(this);
        pbWebLoading = findViewById(R.id.pb_web_loding);

        wvContent = findViewById(R.id.wv_event_contents);
        // JavaScript and DOM storage are on, and cached data is preferred over the network. Wide
        // viewport, overview mode and single-column layout make the page fit the view's width.
        WebSettings webSettings = wvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        // The object is injected under the name "Android" before any URL is loaded, so page
        // scripts can see it from their first run.
        wvContent.addJavascriptInterface(new JavaScriptInterface(), "Android");
        // Without this client, link taps would navigate inside the view. With it they go out
        // through shouldOverrideUrlLoading, and the progress bar follows page loads.
        wvContent.setWebViewClient(new CommonWebViewClient());
        wvContent.setWebChromeClient(new FullscreenableChromeClient(this, wvContent));
        wvContent.setVerticalScrollBarEnabled(false);
        wvContent.setHorizontalScrollBarEnabled(false);
        wvContent.setFocusable(false);
        wvContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wvContent.setScrollbarFadingEnabled(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        btnApply = findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(this);
        tvnApply = findViewById(R.id.tv_apply);

        btnApply2 = findViewById(R.id.btn_apply_2);
        btnApply2.setOnClickListener(this);
        tvnApply2 = findViewById(R.id.tv_apply2);

        imgBtnFlotReply = findViewById(R.id.img_contents_detail_flot_reppl);
        imgBtnFlotReply.setOnClickListener(this);

        imgBtnFlotTop = findViewById(R.id.img_contents_detail_flot_top);
        imgBtnFlotTop.setOnClickListener(this);

        imgBtnFlotBottom = findViewById(R.id.img_contents_detail_flot_bottom);
        imgBtnFlotBottom.setOnClickListener(this);

        btnBodyReply = findViewById(R.id.btn_contents_detail_body_reppl);
        btnBodyReply.setOnClickListener(this);

        linearShareBase = findViewById(R.id.linear_contents_detail_share_base);

        ((ImageView) findViewById(R.id.img_contents_detail_share_kakao)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.img_contents_detail_share_kakao_story)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.img_event_detail_share_facebook)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.img_contents_detail_share_twitter)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.img_contents_detail_share_naver)).setOnClickListener(this);

        llReplyPhotoBase = findViewById(R.id.ll_contents_reply_photo_base);

        llReplyBase = findViewById(R.id.ll_repply_base);

        editReplyInput = findViewById(R.id.edit_repply_input);
        editReplyInput.setOnBackPressListener(onBackPressListener);
        // Caps the reply at 400 characters. The filter cuts typed or pasted text that goes past
        // the cap.
        editReplyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        editReplyInput.setHint(replyHint);

        Button btnRepplySend = findViewById(R.id.btn_repply_send);
        btnRepplySend.setOnClickListener(this);

        txtReplyCount = findViewById(R.id.txt_contents_detail_repply_count);

        BaseScrollView = findViewById(R.id.scroll_contents_detail_base);
        // Pulling from the end starts a refresh. updateUI later turns this off for content whose
        // replies are disabled.
        BaseScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // When replies are in use, it refetches from the reset page and marks a reset, so
        // updateReplyList rebuilds the list. Otherwise it ends the refresh at once so the spinner
        // does not stay.
        BaseScrollView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ScrollView>) refreshView -> {
            if (contents != null && contents.useReply) {
                onClickBtnBeforeReply("reset");
                isResetFlag = true;
            } else {
                BaseScrollView.onRefreshComplete();
            }
        });
        // Every SCROLLING event resets the stop count, cancels any pending hide, and then shows
        // the floating buttons if the composer is closed, or keeps focus in the reply box if it is
        // open. Only the third STOP_SCROLLING in a row, with both buttons visible, schedules the
        // hide after 3000 ms. Stops four and five do not schedule it again, because the count goes
        // past 3 until the next SCROLLING resets it.
        BaseScrollView.setOnPullEventListener((PullToRefreshBase.OnPullEventListener<ScrollView>) (refreshView, state, direction) -> {
            if (state == PullToRefreshBase.State.STOP_SCROLLING) {
                scrollStopCount++;

                if (3 == scrollStopCount) {
                    if (imgBtnFlotTop.getVisibility() == View.VISIBLE && imgBtnFlotBottom.getVisibility() == View.VISIBLE) {
                        mHandler.postDelayed(stoppableRunnable, Const.TIME_INVISIBLE_FLOATING_BTN);
                    }
                }
            } else if (state == PullToRefreshBase.State.SCROLLING) {
                // 스크롤이 발생했을때, 3초를 카운트 하기 위해 Runnable 내용을 제거하다
                scrollStopCount = 0;
                mHandler.removeCallbacks(stoppableRunnable);

                if (llReplyBase.getVisibility() == View.GONE || llReplyBase.getVisibility() == View.INVISIBLE) {
                    imgBtnFlotTop.setVisibility(View.VISIBLE);
                    imgBtnFlotBottom.setVisibility(View.VISIBLE);
                } else {
                    editReplyInput.requestFocus();
                }
            }
        });

        imgReplyImage = findViewById(R.id.img_contents_reply_photo);
        imgReplyImage.setOnClickListener(this);
        // Registered so that a long press, or the openContextMenu call in onClick, shows the
        // photo-source menu built in onCreateContextMenu.
        registerForContextMenu(imgReplyImage);

        ImageView imgReplyPhotoDelete = findViewById(R.id.img_contents_reply_phote_delete);
        imgReplyPhotoDelete.setOnClickListener(this);

        btnBeforeReply = findViewById(R.id.btn_contents_detail_before_repply);
        btnBeforeReply.setOnClickListener(this);

        btnReplyLock = findViewById(R.id.btn_repply_secret);
        btnReplyLock.setOnClickListener(this);

        Button btnReplyPhotoAdd = findViewById(R.id.btn_contents_reply_photo_add);
        btnReplyPhotoAdd.setOnClickListener(this);
        registerForContextMenu(btnReplyPhotoAdd);

        linearRequestApplyReply = findViewById(R.id.ll_contents_detail_request_apply_ripple);

        // Requests the full detail by content id. The answer comes back in
        // completeGetContentsDetail, which builds the rest of the screen.
        new TimelineDao.GetContentsDetailTask(this, timeline.contents.id, this).execute();

        setOnBackPressedCallback();
    }

    /**
     * On back, it steps through the web view's history one entry at a time and finishes the
     * activity once there is none left. BaseActivity's addOnBackPressCallback registers it.
     */
    protected void setOnBackPressedCallback() {
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (wvContent.canGoBack()) {
                    wvContent.goBackOrForward(-1);
                } else {
                    finish();
                }
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    /**
     * Used by the up arrow and by the parse-failure path in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Takes the server's detail as the new timeline. It sets the title from the hospital name when
     * onCreate found none, falls back to a fixed title, and then draws everything through
     * updateUI.
     */
    @Override
    public void completeGetContentsDetail(Timeline timeLine) {
        timeline = timeLine;

        if (timeline != null) {
            if (mainTitle == null) {
                if (timeline.contents != null) {
                    if (timeline.contents.hospitalInfo != null) {
                        mainTitle = timeline.contents.hospitalInfo.getName();

                        setTitle(mainTitle);
                    }
                }
            }
        }

        if (mainTitle == null) {
            mainTitle = "병원 콘텐츠";
        }
        setTitle(mainTitle);

        updateUI(timeline, false);
    }

    /**
     * Shared by the first load and by apply completion. A non-empty errMsg shows a toast, sets
     * RESULT_OK and finishes, and a null timeline does the same with a not-found message.
     * Otherwise it sets contents and draws the dates, web page, replies, counts, media and
     * buttons, then rebuilds the options menu.
     */
    private void updateUI(Timeline timeline, boolean isRefresh) {
        if (timeline != null) {
            if (timeline.errMsg != null && !timeline.errMsg.isEmpty()) {
                showToastMessage(timeline.errMsg);
                setResult(RESULT_OK);
                finish();
            } else {
                contents = timeline.contents;

                if (contents != null) {
                    // Pull-to-refresh only reloads replies, so it is disabled when the content
                    // does not use them.
                    if (timeline.contents.useReply) {
                        BaseScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        //리플을 안쓰는 글일 경우, PullToRefresh 기능 제거
                        BaseScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    // Shows the period as start and end relative date strings joined by "~".
                    tvDueDate.setText(DateHelper.getRelativeDateTimeString(contents.startDate, DateHelper.TYPE_FORMATTER_YYYY_MM_DD) + "~" + DateHelper.getRelativeDateTimeString(contents.endDate, DateHelper.TYPE_FORMATTER_YYYY_MM_DD));
                    tvSubject.setText(contents.title);
                    // The web view loads contentsUrl only when it is non-empty, and is hidden
                    // otherwise. tvText and tvLink stay hidden in both cases. tvLink's text is
                    // still set because the tv_link click handler opens it and vpAdapter receives
                    // the view.
                    if (contents.contentsUrl != null && !contents.contentsUrl.isEmpty()) {
                        tvText.setVisibility(View.GONE);
                        tvText.setText(contents.text);
                        wvContent.loadUrl(contents.contentsUrl);
                    } else {
                        tvText.setVisibility(View.GONE);
                        tvText.setText("");
                        wvContent.setVisibility(View.GONE);
                    }
                    if (contents.linkUrl != null && !contents.linkUrl.isEmpty()) {
                        tvLink.setVisibility(View.GONE);
                        tvLink.setText(contents.linkUrl);
                    } else {
                        tvLink.setVisibility(View.GONE);
                        tvLink.setText("");
                    }
                    // 반복 컨텐츠일 경우 항상 참여가능한 형태가 되어야하므로 isResult N으로 세팅 후 작업 (그래야 상품 재신청 가능)
                    if (contents.btn != null && "Y".equalsIgnoreCase(contents.btn.repeatYn)) {
                        contents.btn.isResult = "N";
                    }

                    if (timeline.contents.useReply) {
                        btnBodyReply.setVisibility(View.VISIBLE);
                        imgBtnFlotReply.setVisibility(View.VISIBLE);

                        // Rows are drawn in the order the detail response gives. Each row gets
                        // both reply listeners and a context-menu registration, so a long press
                        // opens the reply menu. existsReply decides whether the "more" button is
                        // active or dimmed.
                        if (contents.replies != null && !contents.replies.isEmpty()) {
                            btnBeforeReply.setVisibility(View.VISIBLE);
                            linearRequestApplyReply.setVisibility(View.VISIBLE);

                            linearRequestApplyReply.removeAllViews();
                            for (int i = 0; i < contents.replies.size(); i++) {
                                ShoppingChanceRlpplyLayout reply = new ShoppingChanceRlpplyLayout(mContext, contents.replies.get(i), "SonoContentsDetailActivity", contents.replyTemporaryText);
                                reply.setOnReplyClickListener(this);
                                reply.setOnReplyRecommendListener(this);
                                registerForContextMenu(reply);
                                linearRequestApplyReply.addView(reply);
                            }

                            if (contents.existsReply) {
                                btnBeforeReply.setEnabled(true);
                                btnBeforeReply.setClickable(true);
                                btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple);
                                btnBeforeReply.setImageResource(R.drawable.comment_btn_more);
                            } else {
                                btnBeforeReply.setEnabled(false);
                                btnBeforeReply.setClickable(false);
                                btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                                btnBeforeReply.setImageResource(R.drawable.comment_btn_more_dim);
                            }
                        } else {
                            btnBeforeReply.setVisibility(View.GONE);
                            linearRequestApplyReply.setVisibility(View.GONE);
                        }
                    } else {
                        //댓글 사용 안함
                        btnBodyReply.setVisibility(View.GONE);
                        btnBeforeReply.setVisibility(View.GONE);
                        imgBtnFlotReply.setVisibility(View.GONE);
                        linearRequestApplyReply.setVisibility(View.GONE);
                    }
                } else {
                    BaseScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    tvText.setVisibility(View.GONE);
                    tvText.setText("");
                    wvContent.setVisibility(View.GONE);
                    tvLink.setVisibility(View.GONE);
                    tvLink.setText("");
                    btnBodyReply.setVisibility(View.GONE);
                    btnBeforeReply.setVisibility(View.GONE);
                    imgBtnFlotReply.setVisibility(View.GONE);
                    linearRequestApplyReply.setVisibility(View.GONE);
                }

                // Counts above 99999 show a fixed resource text. For example, 100000 shows
                // str_over_99999, while 99999 shows "99999".
                if (contents == null || "".equals(String.valueOf(contents.replyCount))) {
                    txtReplyCount.setText("0");
                } else {
                    if (99999 < contents.replyCount) {
                        txtReplyCount.setText(R.string.str_over_99999);
                    } else {
                        txtReplyCount.setText(String.valueOf(contents.replyCount));
                    }
                }

                // The content block is always shown, while the visit and apply counters and the
                // share block are hidden.
                llCEventLayout.setVisibility(View.VISIBLE);
                tvCntVisit.setVisibility(View.GONE);

                tvCntApply.setVisibility(View.GONE);

                setContents(contents);
                updateUICustomEvent(contents);
                linearShareBase.setVisibility(View.GONE);
                // Makes the framework call onCreateOptionsMenu again, so the share item follows
                // the new useSharing value.
                invalidateOptionsMenu();
            }
        } else {
            showToastMessage("선택하신 컨텐츠를 찾을 수 없습니다.");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shows the media pager only when there is media. The pager is sized from the tallest item:
     * the first item sets the size, and only a strictly taller one replaces it, together with its
     * own width. For example, items of 800x600 and 1000x900 give height 900 and width 1000.
     */
    public void setContents(DiaryContents contents) {
        if (contents != null && contents.mediaDatas != null && !contents.mediaDatas.isEmpty()) {
            int displayH = 0;
            int displayW = 0;

            if (contents.mediaDatas != null)
            {
                for (MediaData md: contents.mediaDatas)
                {
                    if (displayH == 0)
                    {
                        displayH = md.height;
                        displayW = md.width;
                    } else {
                        if (displayH < md.height)
                        {
                            displayH = md.height;
                            displayW = md.width;
                        }
                    }
                }
            }

            int finalDisplayH = displayH;
            int finalDisplayW = displayW;
            // Posted so vpImage has a measured width first. Height is width times tallest height
            // divided by its width, in integer math: width 1080 with 1000x900 gives 1080*900/1000
            // = 972. A single item of mediaType 2 gets a fixed 50dp instead, which is 150 px at
            // density 3. A zero width or height keeps the pager's current height.
            vpImage.post(() -> {
                vpAdapter.setContents(contents, tvLink);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vpImage.getLayoutParams();
                layoutParams.width = vpImage.getWidth();
                if (contents.mediaDatas != null && contents.mediaDatas.size() == 1
                        && contents.mediaDatas.get(0).mediaType == 2) {
                    layoutParams.height = (int) (50 * (Resources.getSystem().getDisplayMetrics().density));
                } else {
                    // 실제 이미지 높이값으로 계산
                    if (finalDisplayW!=0 && finalDisplayH!=0) {
                        layoutParams.height = vpImage.getWidth() * finalDisplayH / finalDisplayW;
                    } else {
                        // 높이값이 없거나 혹은 이미지 너비값이 없는 글 (비율체크)
                        layoutParams.height = vpImage.getHeight();
                    }
                }
                vpImage.setLayoutParams(layoutParams);


                // Shows the counter only for more than one item. Four items start as "1" and "/4",
                // and the page listener updates the first number.
                if (contents.mediaDatas.size() > 1) {
                    tvContentsCount.setText("1");
                    tvContentsMaxCount.setText("/" + contents.mediaDatas.size());
                    tvContentsCount.setVisibility(View.VISIBLE);
                    tvContentsMaxCount.setVisibility(View.VISIBLE);
                } else {
                    tvContentsCount.setVisibility(View.GONE);
                    tvContentsMaxCount.setVisibility(View.GONE);
                }
            });

            rlContentsContainer.setVisibility(View.VISIBLE);
        } else {
            rlContentsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Works out the first footer button's label, enabled state and icon from status and
     * contents.btn, and always hides the second button. For example, an ongoing non-repeat default
     * content with isResult "Y" shows modifyName, disabled and without an icon.
     */
    private void updateUICustomEvent(DiaryContents contents) {
        if (contents != null) {
            isShowBtnApply = false;
            isShowBtnApply2 = false;

            String status = contents.status;
            String applyBtnText = null;
            boolean enableApply = false;
            Drawable drawableApply = null;

            if (contents.btn != null && "Y".equalsIgnoreCase(contents.btn.useYn)) {
                isShowBtnApply = true;
            }
            // Footer visibility is applied first, so the "standby" check in updateBottomBtnState
            // can still hide the whole footer afterwards.
            updateBottomBtnUI(isShowBtnApply, isShowBtnApply2);

            if ("ongoing".equals(status)) {
                if (isShowBtnApply) {
                    applyBtnText = contents.btn.name;
                    enableApply = true;

                    // Modify state means a non-repeat button already applied. A default type is
                    // disabled with no icon, and any other type stays enabled with the edit icon.
                    if (!"Y".equalsIgnoreCase(contents.btn.repeatYn) && "Y".equals(contents.btn.isResult)) {
                        applyBtnText = contents.btn.modifyName;
                        // 기본형일때는 drawableApply null값으로..
                        if (!("default".equals(contents.btn.contentsType))) {
                            drawableApply = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                        } else {
                            enableApply = false;
                        }
                    }

                    // An external button with a tel: action gets the call icon, or the dimmed call
                    // icon when it is in the modify state above.
                    if ("external".equalsIgnoreCase(contents.btn.btnType)) {
                        if (contents.btn.btnAction != null && contents.btn.btnAction.startsWith("tel:")) {
                            drawableApply = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_3, null);
                            // 수정 모드일때 전화 버튼 색상 Dim처리
                            if (!"Y".equalsIgnoreCase(contents.btn.repeatYn) && "Y".equals(contents.btn.isResult)) {
                                drawableApply = ResourcesCompat.getDrawable(getResources(), R.drawable.event_detail_btn_icon_call_dim, null);
                            }
                        }
                    }
                }
            } else {
                // Any status other than "ongoing" shows btnEndName, or btnApplyEndName when
                // is_apply_contents is "Y", falling back to event_finished. The button is always
                // disabled in this case.
                applyBtnText = contents.btnEndName;
                if ("Y".equals(contents.is_apply_contents)) {
                    applyBtnText = contents.btnApplyEndName;
                }

                if (applyBtnText == null) {
                    applyBtnText = getResources().getString(R.string.event_finished);
                }
                enableApply = false;
            }

            updateBottomBtnState(status, applyBtnText, enableApply, drawableApply, null, false, null);
        }
    }

    /**
     * Sets each button's visibility, and shows the footer only if at least one button is in use.
     */
    private void updateBottomBtnUI(boolean showBtnApply, boolean showBtnApply2) {
        if (showBtnApply) {
            btnApply.setVisibility(View.VISIBLE);
        } else {
            btnApply.setVisibility(View.GONE);
        }

        if (showBtnApply2) {
            btnApply2.setVisibility(View.VISIBLE);
        } else {
            btnApply2.setVisibility(View.GONE);
        }

        if (showBtnApply || showBtnApply2) {
            findViewById(R.id.area_footer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.area_footer).setVisibility(View.GONE);
        }
    }

    /**
     * For "standby" it hides the footer and changes neither button. Otherwise a null label hides
     * that button, and a non-null label sets text, enabled state and visibility. A null drawable
     * leaves whatever icon the label already has.
     */
    private void updateBottomBtnState(String status, String applyBtnText, boolean enableApply, Drawable drawableApply, String applyBtnText2, boolean enableApply2, Drawable drawableApply2) {
        if ("standby".equals(status)) {
            findViewById(R.id.area_footer).setVisibility(View.GONE);
        } else {
            if (applyBtnText != null) {
                tvnApply.setText(applyBtnText);
                tvnApply.setEnabled(enableApply);
                btnApply.setEnabled(enableApply);
                if (drawableApply != null) {
                    tvnApply.setCompoundDrawablesWithIntrinsicBounds(drawableApply, null, null, null);
                }
                tvnApply.setVisibility(View.VISIBLE);
                btnApply.setVisibility(View.VISIBLE);
            } else {
                tvnApply.setVisibility(View.GONE);
                btnApply.setVisibility(View.GONE);
            }

            if (applyBtnText2 != null) {
                tvnApply2.setText(applyBtnText2);
                tvnApply2.setEnabled(enableApply2);
                btnApply2.setEnabled(enableApply2);
                if (drawableApply2 != null) {
                    tvnApply2.setCompoundDrawablesWithIntrinsicBounds(drawableApply2, null, null, null);
                }
                tvnApply2.setVisibility(View.VISIBLE);
                btnApply2.setVisibility(View.VISIBLE);
            } else {
                tvnApply2.setVisibility(View.GONE);
                btnApply2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the banner container to the application and hides the banner. Unless the activity is
     * coming back from the photo picker, it resets the composer and restores the footer from the
     * apply flags. Then it resumes the web view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;
        setAdBannerVisibility(false);

        // Coming back from the picker takes the else branch, so the typed text and the composer
        // stay, and only the keyboard is reopened.
        if (needShowReply == false) {
            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);

            llReplyBase.setVisibility(View.GONE);

            if (isShowBtnApply || isShowBtnApply2) {
                findViewById(R.id.area_footer).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.area_footer).setVisibility(View.GONE);
            }
        } else {
            showSoftkeyboard();
            needShowReply = false;
        }

        wvContent.onResume();
    }

    /**
     * Asks the input method to show the keyboard for the reply box. Nothing happens if the service
     * is missing.
     */
    private void showSoftkeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editReplyInput, 0);
        }
    }

    /**
     * Hides the keyboard using the reply box's window token.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editReplyInput.getWindowToken(), 0);
        }
    }

    /**
     * Takes the banner container back before the pause. WebView.onPause is then called through
     * reflection, where a failure is only logged, and then called directly.
     */
    @Override
    protected void onPause() {
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
        super.onPause();
        Log.d(TAG, "onPause");

        if (wvContent != null) {
            try {
                Class.forName("android.webkit.WebView")
                        .getMethod("onPause", (Class[]) null)
                        .invoke(wvContent, (Object[]) null);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }

        if (wvContent != null) {
            wvContent.onPause();
        }
    }

    /**
     * Ends any custom view and drops its listener, so a later back press goes to web history
     * instead.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (hideCustomViewListener != null) {
            hideCustomViewListener.setHideCustomView();
            hideCustomViewListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    /**
     * The back key first closes a custom view, then steps back in web history, and returns true to
     * consume the key in both cases. Only when neither applies does it go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hideCustomViewListener != null) {
                hideCustomViewListener.setHideCustomView();
                hideCustomViewListener = null;

                return true;
            } else if (wvContent.canGoBack()) {
                wvContent.goBack();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every click is logged through sendLog before the id dispatch, so an unlisted id is simply
     * ignored by the logger.
     */
    @Override
    public void onClick(View v) {
        sendLog(v.getId());

        int id = v.getId();
        if (id == R.id.btn_apply) {
            // Proceeds only when callAgreeIntent returns true. It then captures the current
            // button. Internal buttons only queue the apply message. External buttons act on the
            // scheme of btnAction.
            if (callAgreeIntent(PROC_APPLY_CEVENT)) {
                selectEventBtnInfo = timeline.contents.btn;
                if ("internal".equalsIgnoreCase(selectEventBtnInfo.btnType)) {
                    mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                } else {
                    // A tel: action with a number after the prefix asks for confirmation and opens
                    // the dialer, or shows the number when the device cannot call. This branch
                    // queues no apply message.
                    if (selectEventBtnInfo.btnAction == null) {
                        mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                    } else if (selectEventBtnInfo.btnAction.startsWith("tel:")
                            && !selectEventBtnInfo.btnAction.replace("tel:", "").trim().isEmpty()) {
                        if (PhoneNumber.aviliableCALL(getApplicationContext())) {
                            showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_connect_call),
                                    getResources().getString(R.string.connect), getResources().getString(R.string.cancel), null, (dialog, which) -> {
                                        dialog.dismiss();
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(selectEventBtnInfo.btnAction)));
                                        }
                                    });
                        } else {
                            // 전화기능 없는경우 전화번호 표시
                            showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                                    getResources().getString(R.string.alert_call_service_use_impossible_device_1) + selectEventBtnInfo.btnAction.replace("tel:", "").trim() + getResources().getString(R.string.alert_not_use_call_service_2) + ")",
                                    getResources().getString(R.string.confirm), null, null, (dialog, which) -> dialog.dismiss());
                        }
                    } else if (selectEventBtnInfo.btnAction.startsWith("mailto:")
                            && !selectEventBtnInfo.btnAction.replace("mailto:", "").trim().isEmpty()) {
                        // ACTION_SEND with an ACTION_SENDTO "mailto:" selector limits the choice
                        // to email apps. The recipient comes from MailTo.getTo().
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        MailTo mt = MailTo.parse(selectEventBtnInfo.btnAction);

                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                        emailIntent.setSelector(intent);

                        try {
                            // sendEmptyMessage only queues the message, so procApplyCEvent runs
                            // after the mail app is started and onClick has returned.
                            mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }

                        try {
                            startActivity(emailIntent);
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }
                    } else if (selectEventBtnInfo.btnAction.startsWith("kakaoplus:")) {
                        // Kakao Message send

                        try {
                            mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }

                        // Passes an empty store URL and one fallback, so callKakaoTalkApp tries at
                        // most twice.
                        callKakaoTalkApp(selectEventBtnInfo.btnAction, "", 1);
                    } else {
                        try {
                            mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                        } catch (Exception e) {
                            Log.printStackTraceByException(e);
                        }

                        SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(selectEventBtnInfo.btnAction), null);
                    }
                }
            } else {
                // Authentication was not passed, so the attached photo is dropped.
                SelectImageUri = null;
            }
        } else if (id == R.id.tv_link) {
            // Opens the link text itself as a URI with ACTION_VIEW.
            SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(((TextView) v).getText().toString()), null);
        } else if (id == R.id.img_contents_detail_flot_reppl) {
            // callAgreeIntent closes the composer and hides the keyboard even on success. That is
            // why the composer is reopened here, after it returns true.
            if (callAgreeIntent(R.id.btn_repply_send)) {
                setAdBannerVisibility(false);
                llReplyBase.setVisibility(View.VISIBLE);
                findViewById(R.id.area_footer).setVisibility(View.GONE);

                imgBtnFlotTop.setVisibility(View.GONE);
                imgBtnFlotBottom.setVisibility(View.GONE);
                imgBtnFlotReply.setVisibility(View.GONE);

                editReplyInput.requestFocus();
                btnReplyLock.setVisibility(View.GONE);

                // replyType decides lock and hint. PB and UPB are unlocked with the unblocked
                // hint, and PV is locked with the private-reply hint. UPV is unlocked with the
                // private-profile hint. PP gets an empty hint and a visible lock toggle. Any other
                // value leaves the flag and hint as they were.
                if ("PB".equals(contents.replyType) || "UPB".equals(contents.replyType)) {
                    isReplyLockFlag = false;
                    editReplyInput.setHint(strHintUnBlockReply);
                } else if ("PV".equals(contents.replyType)) {
                    isReplyLockFlag = true;
                    editReplyInput.setHint(strHintBlockReply);
                } else if ("UPV".equals(contents.replyType)) {
                    isReplyLockFlag = false;
                    editReplyInput.setHint(strHintBlockProfile);
                } else if ("PP".equals(contents.replyType)) {
                    editReplyInput.setHint("");
                    btnReplyLock.setVisibility(View.VISIBLE);
                }

                showSoftkeyboard();
            } else {
                SelectImageUri = null;
            }
        } else if (id == R.id.img_contents_detail_flot_top) {
            // Posted, so the scroll runs after any pending layout of the inner ScrollView.
            BaseScrollView.post(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_UP));
        } else if (id == R.id.img_contents_detail_flot_bottom) {
            BaseScrollView.post(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN));
        } else if (id == R.id.btn_repply_send) {
            onClickRepplySend();
        } else if (id == R.id.btn_repply_secret) {
            // 패스워드 상태 변경
            isReplyLockFlag = !isReplyLockFlag;
            // 패스워드 아이콘 변경 및 메시지 변경
            if (!"PP".equals(contents.replyType)) {
                if (isReplyLockFlag) {
                    editReplyInput.setHint(strHintBlockReply);
                } else {
                    editReplyInput.setHint(strHintUnBlockReply);
                }
            } else {
                editReplyInput.setHint(strHintUnBlockReply);
            }
            btnReplyLock.setSelected(isReplyLockFlag);
        } else if (id == R.id.btn_contents_detail_before_repply) {
            onClickBtnBeforeReply("");
        } else if (id == R.id.btn_contents_reply_photo_add || id == R.id.img_contents_reply_photo) {
            // Shows the camera or album menu built in onCreateContextMenu, for both the add button
            // and the preview image.
            openContextMenu(v);
        } else if (id == R.id.img_contents_reply_phote_delete) {
            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a reply only after authentication passes. Empty text with no photo gets an alert. In
     * every authenticated case the photo, composer, footer and keyboard are reset afterwards.
     */
    private void onClickRepplySend() {
        if (callAgreeIntent(0)) {
            imgBtnFlotReply.setVisibility(View.VISIBLE);

            String strCommentInput = "";
            if (editReplyInput.getText() != null) {
                strCommentInput = editReplyInput.getText().toString();
            }

            if (strCommentInput.isEmpty() && SelectImageUri == null) {
                showAlertDialog(getResources().getString(R.string.alert_reply_input));
            } else {
                // The helper's result goes to processReplyRefresh with isRecommend false, so the
                // returned list rebuilds the thread. The input and lock are cleared right after
                // the launch, not when it succeeds.
                new RegDiaryContentsReplyHelper(getCoroutineContext(), getApplicationContext(), contents, isReplyLockFlag, strCommentInput, new Image(SelectImageUri), cBeforeReplyList -> processReplyRefresh(cBeforeReplyList, false)).launchRegDiaryContentsReply();
                editReplyInput.setText("");
                isReplyLockFlag = false;
                btnReplyLock.setSelected(isReplyLockFlag);
            }

            SelectImageUri = null;
            imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
            imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
            llReplyPhotoBase.setVisibility(View.GONE);

            llReplyBase.setVisibility(View.GONE);
            if (isShowBtnApply || isShowBtnApply2) {
                findViewById(R.id.area_footer).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.area_footer).setVisibility(View.GONE);
            }
            hideSoftKeyboard();
        } else {
            SelectImageUri = null;
        }
    }

    /**
     * A denied permission whose rationale should not be shown is saved as don't-ask-again. For
     * the phone request code, any denial shows a toast, and when all are granted it dials telLinkUrl if it
     * is non-empty. An empty result array leaves the denied list empty and so counts as
     * granted. Other codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PreferencesManager manager = new PreferencesManager(this);
        ArrayList<String> deniedPermissions = new ArrayList<>();

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    manager.setDontAskAgainPermission(permissions[i], true);
                }
                deniedPermissions.add(permissions[i]);
            }
        }

        if (requestCode == Const.PHONE_PERMISSION_REQUEST_CODE) {
            if (!deniedPermissions.isEmpty()) {
                showShorttimeToastMessage("권한을 허용하셔야 통화할 수 있습니다.");
            } else {
                // 전화 권한 허용시 바로 전화 걸도록
                if (telLinkUrl != null && !telLinkUrl.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telLinkUrl)));
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Picks the guide text from the calling id, closes the composer and keyboard, records this
     * screen in strIntentCallActivity, and returns moveToAuthenticateMobile's answer. Callers
     * continue only on true. For example, onClickRepplySend passes 0 and gets
     * agree_term_required_6, while the floating reply button passes btn_repply_send and gets
     * agree_term_required_5.
     */
    private boolean callAgreeIntent(int resourcesID) {

        String guideText = null;
        if (resourcesID == R.id.menu_reply_alert) {
            guideText = getString(R.string.agree_term_required_3);
        } else if (resourcesID == R.id.btn_repply_send) {
            guideText = getString(R.string.agree_term_required_5);
        } else if (resourcesID == R.id.btn_rental_apply) {
            guideText = getString(R.string.agree_term_required_7);
        } else {
            guideText = getString(R.string.agree_term_required_6);
        }

        // SelectImageUri is not cleared here. Each caller clears it itself when this method
        // returns false.
        imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
        imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
        llReplyPhotoBase.setVisibility(View.GONE);

        llReplyBase.setVisibility(View.GONE);
        if (isShowBtnApply || isShowBtnApply2) {
            findViewById(R.id.area_footer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.area_footer).setVisibility(View.GONE);
        }
        hideSoftKeyboard();

        SaybebeApplication.strIntentCallActivity = "SonoContentsDetailActivity";
        return moveToAuthenticateMobile(true, false, false, guideText, null);
    }

    /**
     * A "variable" content first fetches its question form through ContentsApplyInfoTask. A
     * "default" or repeat content is applied directly with no answers and the edit flag false. Any
     * other type, or no selected button (which gives contentsType "" and no repeat), does nothing.
     */
    private void procApplyCEvent() {
        String contentsType = "";
        boolean isRepeatContents = false;
        if (selectEventBtnInfo != null) {
            contentsType = selectEventBtnInfo.contentsType;
            isRepeatContents = "Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn);
        }

        if ("variable".equals(contentsType)) {
            TimelineDao.ContentsApplyInfoTask task = new TimelineDao.ContentsApplyInfoTask(this, timeline.contents.id, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        } else if ("default".equals(contentsType) || isRepeatContents) {
            TimelineDao.ContentsApplyTask task = new TimelineDao.ContentsApplyTask(this, timeline, null, null, null, false, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        }
    }

    /**
     * Static handler on the activity's main looper. It keeps only the listener it was given, and
     * onCreate passes a method reference to procApplyCEvent.
     */
    private static class ProcHandler extends Handler {
        private final ProcHandlerListener listener;

        public ProcHandler(FragmentActivity activity, ProcHandlerListener listener) {
            super(activity.getMainLooper());
            this.listener = listener;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only PROC_APPLY_CEVENT is acted on, and any other code is ignored.
            switch (msg.what) {
                case PROC_APPLY_CEVENT:
                    listener.executeProcApplyCEvent();
                    break;
                default:
            }
            super.handleMessage(msg);
        }

        public interface ProcHandlerListener {
            void executeProcApplyCEvent();
        }
    }

    /**
     * A non-empty errMsg shows an alert. Otherwise the form is serialized back to JSON and the
     * popup is launched with it and the button's isResult. The popup's answers come back in
     * cEventApplyVariablePopupActivityResultLauncher.
     */
    @Override
    public void onCompleteContentsApplyInfo(VariableCEvent result) {
        Log.d(TAG, "call onCompleteContentsApplyInfo, result ==> " + result.toString());

        if (result.errMsg != null && !result.errMsg.isEmpty()) {
            showAlertDialog(result.errMsg);
        } else {
            String strResult = SaybebeApplication.getGson().toJson(result);
            Log.d(TAG, "onCompleteContentsApplyInfo, strResult=>" + strResult);
            Intent intent = new Intent(SonoContentsDetailActivity.this, CEventApplyVariablePopupActivity.class);
            intent.putExtra("result", strResult);
            intent.putExtra("apply", selectEventBtnInfo.isResult);
            cEventApplyVariablePopupActivityResultLauncher.launch(intent);
        }
    }

    /**
     * A null result means the event is over, and errMsg shows as an alert. On success the screen
     * is redrawn from the returned timeline, a message is shown, and the button's link is opened.
     */
    @Override
    public void onCompleteContentsApply(Timeline timeLine) {
        if (timeLine == null) {
            showAlertDialog(getResources().getString(R.string.finished_evnet));
        } else {
            if (timeLine.errMsg != null && !timeLine.errMsg.isEmpty()) {
                showAlertDialog(timeLine.errMsg);
            } else {
                String type = timeLine.contents.is_apply_contents;

                // Redraws the buttons from the new state. For example, a non-repeat default
                // content that was just applied now shows its disabled modifyName label.
                updateUI(timeLine, true);

                if (selectEventBtnInfo != null) {
                    if ("internal".equalsIgnoreCase(selectEventBtnInfo.btnType)) {
                        String applyUrl = selectEventBtnInfo.btnUrl;
                        if ("default".equals(selectEventBtnInfo.contentsType) || "Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn)) {
                            showToastMessage(R.string.alert_contents_apply_complete);
                            moveToLinkUrl(applyUrl, "N");
                        } else {
                            // selectEventBtnInfo is still the click-time button, so this isResult
                            // is the value before this application. "Y" means the answers were
                            // edited, which only shows the edit toast and opens no link.
                            if ("Y".equalsIgnoreCase(selectEventBtnInfo.isResult)) {
                                showToastMessage(R.string.alert_contents_apply_info_mod_complete);
                            } else {
                                showToastMessage(R.string.alert_contents_apply_complete);
                                moveToLinkUrl(applyUrl, "N");
                            }
                        }
                    } else {
                        // An external button opens its btnAction through moveToLinkUrl.
                        moveToLinkUrl(selectEventBtnInfo.btnAction, "N");
                    }
                }
                // Replaced last, so the next click reads the button state returned by this
                // application.
                timeline = timeLine;
            }
        }
    }

    /**
     * A null or empty link does nothing. tel: opens the dialer with no device check, sms: checks
     * SMS support first, and mailto: opens email apps only. http and https links go through the
     * SSO rewrite when the application's URL check accepts them. A scheme with only blanks after
     * it, such as "tel: ", skips its branch and goes to ACTION_VIEW.
     */
    private void moveToLinkUrl(String linkUrl, String applyYn) {
        if (linkUrl != null && !linkUrl.isEmpty()) {
            if (linkUrl.startsWith("tel:") && !linkUrl.replace("tel:", "").trim().isEmpty()) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(linkUrl)));
            } else if (linkUrl.startsWith("sms:") && !linkUrl.replace("sms:", "").trim().isEmpty()) {
                if (PhoneNumber.aviliableSMS(getApplicationContext())) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(linkUrl)));
                } else {
                    showToastMessage(R.string.alert_sms_service_not_use_device);
                }
            } else if (linkUrl.startsWith("mailto:") && !linkUrl.replace("mailto:", "").trim().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                MailTo mt = MailTo.parse(linkUrl);

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                emailIntent.setSelector(intent);
                try {
                    startActivity(emailIntent);
                } catch (Exception e) {
                    Log.printStackTraceByException(e);
                }
            } else if ((linkUrl.startsWith("http://") && !linkUrl.replace("http://", "").trim().isEmpty())
                    || (linkUrl.startsWith("https://") && !linkUrl.replace("https://", "").trim().isEmpty())) {
                String url = linkUrl;

                boolean useSaymallUrl = SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(url);
                if (useSaymallUrl) {
                    url = HttpUtils.getSSOSaymallLink(this, url);
                }
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(url), null);

            } else {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(linkUrl), null);
            }
        }
    }

    /**
     * The back item is always hidden, and the share item is shown and enabled only when the loaded
     * contents allow sharing.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cevent_detail, menu);

        MenuItem itemGoBack = menu.findItem(R.id.menu_go_back);
        itemGoBack.setVisible(false);

        MenuItem itemShare = menu.findItem(R.id.menu_share);
        if (timeline != null && timeline.contents != null && timeline.contents.useSharing)
            itemShare.setEnabled(true).setVisible(true);
        else
            itemShare.setEnabled(false).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Share smoothly scrolls the page to the share block's left and top offsets inside its parent.
     * Up acts as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_share) {
            LinearLayout shareBase = (LinearLayout) linearShareBase.getParent();
            int left = linearShareBase.getLeft();
            int top = linearShareBase.getTop();
            BaseScrollView.post(() -> BaseScrollView.getRefreshableView().smoothScrollTo(left, top));

            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * For a reply row, the menu depends on the author. Own replies keep delete and hide profile,
     * report, recommend and unrecommend. Other replies hide delete, and then report, recommend and
     * unrecommend depend on the checks below. The add button and the preview image both get the
     * photo menu with its delete item hidden.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v instanceof ShoppingChanceRlpplyLayout) {
            selectedReply = ((ShoppingChanceRlpplyLayout) v).cReply;

            if (selectedReply != null) {
                getMenuInflater().inflate(R.menu.contextmenu_reply_entry, menu);

                if (selectedReply.author != null) {
                    if (SaybebeAccountManager.isMyAccount(this, selectedReply.author.uid)) {
                        menu.findItem(R.id.menu_reply_profile).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                    } else {
                        SaybebeAccountManager.LoginResult currentUser = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));
                        if (currentUser != null) {
                            // Report stays only when the reply's mlevel is above 3 and the current
                            // user is mobile-verified. An mlevel of 3 therefore hides it. A secret
                            // reply hides report and both recommend items in every case.
                            if (selectedReply.mlevel > Const.M_LEVEL3_ADMIN && currentUser.mobileVerified) {
                                if (selectedReply.isSecret) {
                                    menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                                    menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                                    menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                                } else {
                                    // Exactly one of recommend and unrecommend is shown, chosen by
                                    // whether this reply is already recommended.
                                    if (selectedReply.isRecommend) {
                                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(true).setVisible(true);
                                        menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                                    } else {
                                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                                        menu.findItem(R.id.menu_reply_recommend).setEnabled(true).setVisible(true);
                                    }
                                }
                            } else {
                                if (selectedReply.isSecret) {
                                    menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                                    menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                                    menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                                } else {
                                    menu.findItem(R.id.menu_reply_alert).setEnabled(false).setVisible(false);
                                    if (selectedReply.isRecommend) {
                                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(true).setVisible(true);
                                        menu.findItem(R.id.menu_reply_recommend).setEnabled(false).setVisible(false);
                                    } else {
                                        menu.findItem(R.id.menu_reply_unrecommend).setEnabled(false).setVisible(false);
                                        menu.findItem(R.id.menu_reply_recommend).setEnabled(true).setVisible(true);
                                    }
                                }
                            }
                        }
                        // When no current login result is found, only the delete item is hidden
                        // for another user's reply.
                        menu.findItem(R.id.menu_reply_delete).setEnabled(false).setVisible(false);
                    }
                } else {
                    showAlertDialog(getResources().getString(R.string.alert_reply_write_info_get_fail));
                }
            } else {
                showAlertDialog(getResources().getString(R.string.alert_reply_write_info_get_fail));
            }
        } else if (v instanceof Button) {
            if (v.getId() == R.id.btn_contents_reply_photo_add) {
                getMenuInflater().inflate(R.menu.contextmenu_select_photo, menu);
                menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
            }
        } else if (v instanceof ImageView) {
            if (v.getId() == R.id.img_contents_reply_photo) {
                getMenuInflater().inflate(R.menu.contextmenu_select_photo, menu);
                menu.findItem(R.id.menu_photo_delete).setEnabled(false).setVisible(false);
            }
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Each action works on selectedReply, the reply from the last long press.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int resourcesID = item.getItemId();
        if (resourcesID == R.id.menu_reply_profile) {
            startActivity(new Intent(this, UserProfileActivity.class).putExtra("uid", selectedReply.author.uid));
            return true;
        } else if (resourcesID == R.id.menu_reply_delete) {
            Bundle args = new Bundle();
            mDialogDeleteConfirm = AlertDialogFragment.newInstance(null, getString(R.string.delete_confirm), true, args);
            mDialogDeleteConfirm.show(getSupportFragmentManager(), "CodeConfirm");
            return true;
        } else if (resourcesID == R.id.menu_reply_recommend || resourcesID == R.id.menu_reply_unrecommend) {
            ReplyRecommend(selectedReply);
            return true;
        } else if (resourcesID == R.id.menu_reply_alert) {
            // The report item only runs authentication and falls through to super. The four report
            // types arrive as their own items and send their number, 1 to 4.
            if (!callAgreeIntent(R.id.menu_reply_alert)) {
                SelectImageUri = null;
            }
        } else if (resourcesID == R.id.menu_reply_alerttype_1) {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_1);
            return true;
        } else if (resourcesID == R.id.menu_reply_alerttype_2) {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_2);
            return true;
        } else if (resourcesID == R.id.menu_reply_alerttype_3) {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_3);
            return true;
        } else if (resourcesID == R.id.menu_reply_alerttype_4) {
            EventReplyAlert(Const.REPLY_ALERT_TYPE_4);
            return true;
        } else if (resourcesID == R.id.menu_photo_camera || resourcesID == R.id.menu_photo_album) {
            // needShowReply is set first, so the onResume after the picker keeps the composer
            // open. max_photo_count 1 limits the picker to one photo.
            needShowReply = true;
            Intent intent = PhotoSelectActivity2.newIntent(this, resourcesID == R.id.menu_photo_camera ? Const.Source.CAMERA : Const.Source.ALBUM, 0, 0, true);
            intent.putExtra("max_photo_count", 1);
            photoSelectActivityResultLauncher.launch(intent);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Created as a field, so it is registered before the activity starts. It prefers the result's
     * data URI, and otherwise uses the first entry of image_list.
     */
    private final ActivityResultLauncher<Intent> photoSelectActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        if (data.getData() != null) {
                            onImageSelected(data.getData());
                        }
                        else if (data.getStringArrayListExtra("image_list") != null) {
                            //단수로 선택한 경우 image_list의 0번째에 값이 있음
                            ArrayList<String> imgList = data.getStringArrayListExtra("image_list");
                            // 배열값이 있지 않을 경우 하기 로직은 타지 않도록 예외처리
                            if (imgList != null && !imgList.isEmpty()) {
                                Uri imgUri = Uri.parse(imgList.get(0));
                                onImageSelected(imgUri);
                            }
                        }
                    }
                }
            });

    /**
     * Stores the URI for the next send, loads the preview through SetImageBitmapTask, and shows
     * the photo panel.
     */
    public void onImageSelected(Uri uri) {
        SelectImageUri = uri;
        new SetImageBitmapTask(this, imgReplyImage).execute(uri);
        llReplyPhotoBase.setVisibility(View.VISIBLE);
    }

    /**
     * Builds an action name from a prefix, the content title and a suffix for each control. Only
     * the listed ids are logged, and the floating reply button and the body reply button share a
     * suffix. A missing string resource is logged and skipped.
     */
    private void sendLog(int key) {
        try {
            if (key == R.id.btn_apply || key == R.id.btn_apply_2) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_25) + timeline.contents.title + getResources().getString(R.string.google_log_event_detail_6));
            } else if (key == R.id.linear_contents_detail_share_base) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_25) + timeline.contents.title + getResources().getString(R.string.google_log_event_detail_7));
            } else if (key == R.id.img_contents_detail_flot_top) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_25) + timeline.contents.title + getResources().getString(R.string.google_log_event_detail_2));
            } else if (key == R.id.img_contents_detail_flot_bottom) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_25) + timeline.contents.title + getResources().getString(R.string.google_log_event_detail_3));
            } else if (key == R.id.img_contents_detail_flot_reppl) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_25) + timeline.contents.title + getResources().getString(R.string.google_log_event_detail_4));
            } else if (key == R.id.btn_contents_detail_body_reppl) {
                AppReport.logAction(getResources().getString(R.string.google_log_ultra_video_25) + timeline.contents.title + getResources().getString(R.string.google_log_event_detail_4));
            }
        } catch (Resources.NotFoundException e) {
            Log.printStackTraceByException(e);
        }
    }

    /**
     * Returns prefix plus "main>contents" when both titles exist, prefix plus the main title when
     * only it exists, or a separate resource when neither exists.
     */
    @Override
    public String getScreenNameForEventLog() {
        if (mainTitle != null) {
            if (contentsTitle != null) {
                return getResources().getString(R.string.google_log_ultra_video_25) + mainTitle + ">" + contentsTitle;
            } else {
                return getResources().getString(R.string.google_log_ultra_video_25) + mainTitle;
            }
        } else {
            return getResources().getString(R.string.google_log_ultra_video_26);
        }
    }

    /**
     * After authentication, sends the report type as a string, such as "2", for the long-pressed
     * reply. The result refreshes the thread, and a non-null result also shows the posted toast.
     */
    private void EventReplyAlert(int index) {
        if (callAgreeIntent(0)) {
            new AlertDiaryContentsReplyHelper(getCoroutineContext(), getApplicationContext(), selectedReply.id, String.valueOf(index), (cBeforeReplyList -> {
                processReplyRefresh(cBeforeReplyList, false);
                if (cBeforeReplyList != null) {
                    runOnUiThread(() -> showToastMessage(R.string.alert_posted));
                }
            })).launchAlertDiaryContentsReply();
        } else {
            SelectImageUri = null;
        }
    }

    /**
     * Pages start at 1, so the first "more" press asks for page 2. A reset asks for page 0, after
     * which the next "more" press asks for page 1. A null result shows a retry dialog on the UI
     * thread.
     */
    private void onClickBtnBeforeReply(String append) {
        if ("reset".equals(append)) {
            replyPStart = 0;
        } else {
            replyPStart++;
        }
        new GetDiaryContentsReplyHelper(getCoroutineContext(), getApplicationContext(), contents, String.valueOf(replyPStart), (cBeforeReplyList -> {
            runOnUiThread(() -> {
                if (cBeforeReplyList != null) {
                    updateReplyList(cBeforeReplyList);
                } else {
                    showAlertDialog(mContext, getResources().getString(R.string.alert_title_guide),
                            getResources().getString(R.string.temporary_error_retry), getResources().getString(R.string.confirm), null, null, (dialog, which) -> dialog.dismiss());
                }
            });
        })).launchGetDiaryContentsReply();
    }

    /**
     * In reset mode the rows are replaced in server order. Otherwise the page of older replies is
     * put above the current rows. Either way existsReply sets the "more" button, the total is
     * shown, and the pull refresh ends.
     */
    private void updateReplyList(CBeforeReplyList cBeforeReply) {
        // 초기화 인경우 (아래서 -> 위로)
        if (isResetFlag) {
            linearRequestApplyReply.removeAllViews();

            if (cBeforeReply.replies != null && !cBeforeReply.replies.isEmpty()) {
                btnBeforeReply.setVisibility(View.VISIBLE);
                linearRequestApplyReply.setVisibility(View.VISIBLE);

                // 더보기 용으로 받은 댓글들 추가
                for (int i = 0; i < cBeforeReply.replies.size(); i++) {
                    ShoppingChanceRlpplyLayout reply = new ShoppingChanceRlpplyLayout(mContext, cBeforeReply.replies.get(i), "SonoContentsDetailActivity", contents.replyTemporaryText);
                    reply.setOnReplyClickListener(this);
                    reply.setOnReplyRecommendListener(this);
                    registerForContextMenu(reply);

                    linearRequestApplyReply.addView(reply);
                }

                if (cBeforeReply.existsReply) {
                    btnBeforeReply.setImageResource(R.drawable.comment_btn_more);
                    btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple);
                    btnBeforeReply.setEnabled(true);
                    btnBeforeReply.setClickable(true);
                } else {
                    btnBeforeReply.setImageResource(R.drawable.comment_btn_more_dim);
                    btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                    btnBeforeReply.setEnabled(false);
                    btnBeforeReply.setClickable(false);
                }
            } else {
                btnBeforeReply.setVisibility(View.GONE);
                linearRequestApplyReply.setVisibility(View.VISIBLE);

                btnBeforeReply.setImageResource(R.drawable.comment_btn_more_dim);
                btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                btnBeforeReply.setEnabled(false);
                btnBeforeReply.setClickable(false);
            }
        } else { // 일반 인경우 (위에서 -> 아래로)
            if (cBeforeReply.replies != null && !cBeforeReply.replies.isEmpty()) {
                btnBeforeReply.setVisibility(View.VISIBLE);

                // 더보기 용으로 받은 댓글들 추가
                for (int i = cBeforeReply.replies.size() - 1; i >= 0; i--) {
                    ShoppingChanceRlpplyLayout reply = new ShoppingChanceRlpplyLayout(mContext, cBeforeReply.replies.get(i), "SonoContentsDetailActivity", contents.replyTemporaryText);
                    reply.setOnReplyClickListener(this);
                    reply.setOnReplyRecommendListener(this);
                    registerForContextMenu(reply);

                    linearRequestApplyReply.addView(reply, 0);
                }

                if (cBeforeReply.existsReply) {
                    btnBeforeReply.setImageResource(R.drawable.comment_btn_more);
                    btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple);
                    btnBeforeReply.setEnabled(true);
                    btnBeforeReply.setClickable(true);
                } else {
                    btnBeforeReply.setImageResource(R.drawable.comment_btn_more_dim);
                    btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                    btnBeforeReply.setEnabled(false);
                    btnBeforeReply.setClickable(false);
                }
            } else {
                btnBeforeReply.setVisibility(View.GONE);
                linearRequestApplyReply.setVisibility(View.VISIBLE);

                btnBeforeReply.setImageResource(R.drawable.comment_btn_more_dim);
                btnBeforeReply.setBackgroundResource(R.drawable.sel_shopping_request_detail_before_repple_dim);
                btnBeforeReply.setEnabled(false);
                btnBeforeReply.setClickable(false);
            }
        }

        if ("".equals(String.valueOf(cBeforeReply.total))) {
            txtReplyCount.setText("0");
        } else {
            txtReplyCount.setText(String.valueOf(cBeforeReply.total));
        }

        // Ends any running pull refresh. After a reset, the scroll to the bottom waits 150 ms so
        // it happens after the new rows are added.
        BaseScrollView.onRefreshComplete();
        // 전체 새로 고침 완료시
        if (isResetFlag) {
            isResetFlag = false;
            try {
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> BaseScrollView.getRefreshableView().fullScroll(View.FOCUS_DOWN), 150);
            } catch (Exception e) {
                Log.printStackTraceByException(e);
            }
        }
    }

    /**
     * Tapping another user's reply appends it to the reply box, and taps on one's own replies are
     * ignored. If the composer is closed, performClick on the floating reply button opens it
     * first, which also logs and runs authentication.
     */
    @Override
    public void ReplyOnClick(CReply info) {
        if (info != null) {
            if (llReplyBase.getVisibility() == View.VISIBLE) {
                if (!SaybebeAccountManager.isMyAccount(mContext, info.author.uid)) {
                    editReplyInput.append(info);
                }
            } else {
                if (!SaybebeAccountManager.isMyAccount(mContext, info.author.uid)) {
                    imgBtnFlotReply.performClick();
                    editReplyInput.append(info);
                }
            }
        } else {
            showAlertDialog(getResources().getString(R.string.alert_reply_write_info_get_fail));
        }
    }

    /**
     * Used for both recommend and unrecommend. The refresh runs with isRecommend true, which
     * always reloads the thread from the reset page.
     */
    @Override
    public void ReplyRecommend(CReply info) {
        new RecommendDiaryContentsReplyHelper(getCoroutineContext(), getApplicationContext(), info, cBeforeReplyList -> processReplyRefresh(cBeforeReplyList, true)).launchRegDiaryContentsReply();
    }

    /**
     * A null list does nothing. With no errMsg it marks a reset and then either rebuilds from the
     * returned replies, or reloads from the server for recommend results and when replies are
     * null. It also drops the attached photo. A non-null errMsg only shows a dialog. The work runs
     * on the UI thread.
     */
    private void processReplyRefresh(CBeforeReplyList cBeforeReplyList, boolean isRecommend) {
        if (cBeforeReplyList != null) {
            runOnUiThread(() -> {
                if (cBeforeReplyList.errMsg == null) {
                    isResetFlag = true;
                    if (!isRecommend && cBeforeReplyList.replies != null) {
                        updateReplyList(cBeforeReplyList);
                    } else {
                        onClickBtnBeforeReply("reset");
                    }

                    SelectImageUri = null;
                    imgReplyImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_background_default, null));
                    imgReplyImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_default, null));
                    llReplyPhotoBase.setVisibility(View.GONE);
                } else {
                    showAlertDialog(mContext, getResources().getString(R.string.alert_title_guide), cBeforeReplyList.errMsg,
                            getResources().getString(R.string.confirm), null, null, (dialog, which) -> dialog.dismiss());
                }
            });
        }
    }

    /**
     * Only a positive answer on the delete confirmation deletes the reply captured by the last
     * long press, and then refreshes the thread from the returned list.
     */
    @Override
    public void onClickAlertDialog(AlertDialogFragment dlgFragment, int which, Bundle data) {
        if (dlgFragment == mDialogDeleteConfirm) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                new DeleteDiaryContentsReplyHelper(getCoroutineContext(), getApplicationContext(), selectedReply.id, cBeforeReplyList -> processReplyRefresh(cBeforeReplyList, false)).launchDeleteDiaryContentsReply();
            }
        }
    }

    /**
     * Uses the source URL when the messenger package is installed, and the store URL otherwise. An
     * empty value leaves the intent with no data. If the chooser fails and remainFallback is above
     * 0, it percent-encodes the characters not allowed in a URI in both strings and tries again
     * with one less. With remainFallback 1 that makes at most two attempts before the
     * install-prompt alert.
     */
    private void callKakaoTalkApp(String strSourceUrl, String playStoreUrl, int remainFallback) {
        boolean installedKakaoTalk = isInstalledKakaoTalkApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (installedKakaoTalk) {
            if (strSourceUrl != null && !strSourceUrl.isEmpty()) {
                intent.setData(Uri.parse(strSourceUrl));
            }
        } else {
            if (playStoreUrl != null && !playStoreUrl.isEmpty()) {
                intent.setData(Uri.parse(playStoreUrl));
            }
        }

        try {
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            Log.printStackTraceByException(e);

            if (remainFallback > 0) {
                try {
                    strSourceUrl = Uri.encode(strSourceUrl, ":/?#[]@!$&'()*+,;=%");
                    playStoreUrl = Uri.encode(playStoreUrl, ":/?#[]@!$&'()*+,;=%");
                } catch (Exception ex) {
                    Log.printStackTraceByException(ex);
                }

                callKakaoTalkApp(strSourceUrl, playStoreUrl, remainFallback - 1);
            } else {
                showAlertDialog("카카오톡 앱을 설치해 주세요.");
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package cannot be found, which is
     * reported as not installed.
     */
    private boolean isInstalledKakaoTalkApplication() {
        PackageManager pm = getPackageManager();

        try {
            pm.getApplicationInfo("com.kakao.talk", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
}
