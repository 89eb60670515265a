/*
 * Shows one community event in detail and lets the user apply through one or two bottom buttons.
 * The event comes from the JSON extra "cevent", or from the last path segment of the intent's data
 * URI. A cursor loader then reads the stored row, and updateUI fills either the shopping header or
 * the regular header, loads content_url into the WebView and sets up the buttons. A button tap
 * records the choice in selectBtnType or selectEventBtnInfo and posts to mProcHandler, whose
 * procApplyCEvent either opens the shopping order screen, fetches user data for a form
 * (UserApplyInfoTask, then CEventApplyPopupActivity, then onActivityResult), or starts
 * ApplyGovernmentEventTask directly. Server results return through onCompleteApplyEvent, which
 * redraws the screen, shows a toast and follows the button's link. cEvent, isSaymall and the two
 * selection fields are shared by all of these steps, so the click must set the selection before
 * the later callbacks read it.
 */
package com.zalvivo.renewal.bbs.event;

import android.accounts.Account;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.BaseCursorLoader;
import com.zalvivo.renewal.data.dao.CEventDao;
import com.zalvivo.renewal.data.json.common.Const;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CEventBtnInfo;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

/**
 * 이벤트 상세 화면 클래스
 */
public class CGovernmentEventDetailActivity extends BaseActivity implements View.OnClickListener, ApplyGovernmentEventTask.ApplyGovernmentEventTaskListener, UserApplyInfoTask.UserApplyInfoTaskListener
{
    private static final String TAG = "CGovernmentEventDetailActivity";
    /**
     * Request code used when onCompleteApplyInfo opens CEventApplyPopupActivity; onActivityResult
     * only reads the form fields when the result carries this code.
     */
    public static final int INTENT_FORM_CEVENTDETAILACTIVITY = 0x01;
    // 로더 관리자의 ID값
    private static final int LOADER_ID = 1000;
    // 메시지 핸들러 메시지 값
    private static final int PROC_APPLY_CEVENT = 0;

    /**
     * Built in onCreate and used in onLoadFinished to turn the cursor row into a CEvent;
     * CEventLoader builds its own instance only to get the content URI.
     */
    private CEventDao mCEventDao;

    /**
     * Given to the application's saveRootFrameLayout in onResume and cleared in onPause, so that
     * field points at this banner frame only while the screen is in the foreground.
     */
    private FrameLayout AdBannerBase;

    /**
     * The event currently shown. It is filled from the intent in onCreate, replaced by the loaded
     * row at the end of updateUI, and replaced again by each successful server result, so later
     * clicks and callbacks read the latest copy.
     */
    private CEvent cEvent = null;

    // -apply_btn,apply_btn2:'default': 기본형, 'blog':블로그이벤트, 'name_hp_terms': 성명/핸드폰/개인정보 참여형, 'repeat': 반복형(첫참여/수정버튼 구분 없음.)
    // -terms_url => 지정된 링크URL
    private LinearLayout btnApply, btnApply2;
    /**
     * Labels inside btnApply and btnApply2; updateBottomBtnState sets their text, enabled state
     * and optional left icon together with their parent buttons.
     */
    private TextView tvnApply, tvnApply2;

    /**
     * Regular header (subject, period, visit and apply counts), shown when isSaymall is false.
     */
    private LinearLayout llCEventLayout;
    private TextView tvSubject, tvDueDate, tvCntVisit, tvCntApply;

    /**
     * Shopping header (product name, discount, struck-through price, sale price), shown instead of
     * the regular header when isSaymall is true.
     */
    private LinearLayout llCEventShoppingLayout;
    private TextView tvProductName, tvProductDiscountRate, tvProductSellingPrice, tvProductDiscountedPrice;

    private WebView wvContent;
    /**
     * Made visible by onPageStarted and hidden by onPageFinished in CommonWebViewClient.
     */
    private ProgressBar pbWebLoading;
    /**
     * Identifier of the tapped button. For non-custom events it holds apply_btn or apply_btn2,
     * which onCompleteApplyEvent compares to pick the link URL. For custom events it holds the
     * button's eventBtn.
     */
    private String selectBtnType = "";
    /**
     * The tapped button (btn1 or btn2) for custom events, and null for other types.
     * procApplyCEvent, onActivityResult, onCompleteApplyInfo and onCompleteApplyEvent all read it
     * after the click.
     */
    private CEventBtnInfo selectEventBtnInfo = null;
    /**
     * Recomputed on every updateUI. It decides which header is shown, whether links tapped in the
     * WebView stay in the same view, and whether an external http(s) button opens the shopping
     * order screen instead of applying.
     */
    private boolean isSaymall = false;

    public static class JavaScriptInterface
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();

        final String mainTitle = getIntent().getStringExtra("mainTitle");
        final String mStatusName = getIntent().getStringExtra("status");
        // Gson returns null when the extra is absent, which leaves the data URI fallback below to
        // create the event.
        cEvent = SaybebeApplication.getGson().fromJson(getIntent().getStringExtra("cevent"), CEvent.class);
        if (cEvent != null)
        {
            // The separate "status" extra always overrides whatever status the JSON carried.
            cEvent.status = mStatusName;
        }

        final Uri data = getIntent().getData();
        // Used only when no JSON event was given. For a URI ending in /123 the segment "123" is
        // handed to the CEvent constructor.
        if (cEvent == null && data != null)
        {
            // 이벤트로 부터 처리
            cEvent = new CEvent(data.getLastPathSegment());
        }

        // Starts false; updateUI sets it again once the loaded event is known.
        isSaymall = false;
        // 이벤트 데이터 처리를 위한 데이터 접근 객체
        mCEventDao = new CEventDao(this);

        // Without a "mainTitle" extra the title falls back to the baby_happy_card_event string
        // resource.
        if (mainTitle == null)
        {
            setTitle(getResources().getString(R.string.baby_happy_card_event));
        }
        else
        {
            setTitle(mainTitle);
        }

        if (actionBar != null)
        {
            // The home arrow is routed to onBackPressed in onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setSubtitle(R.string.community);
        }

        // The layout must be set before any of the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.cgovernment_event_detail);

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
        // Page script sees the registered object under the name "Android".
        wvContent.addJavascriptInterface(new JavaScriptInterface(), "Android");
        wvContent.setWebViewClient(new CommonWebViewClient());
        final WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy of the content page, even an expired one,
        // whenever one exists, and goes to the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);

        btnApply = findViewById(R.id.btn_apply);
        // Both apply buttons share onClick, which tells them apart by view ID.
        btnApply.setOnClickListener(this);
        tvnApply = findViewById(R.id.tv_apply);

        btnApply2 = findViewById(R.id.btn_apply_2);
        btnApply2.setOnClickListener(this);
        tvnApply2 = findViewById(R.id.tv_apply2);


        // restartLoader drops any existing loader with this ID, so the query is always rebuilt
        // from the cEvent just parsed from this intent; this call must come after cEvent is set
        // because onCreateLoader reads it.
        getSupportLoaderManager().restartLoader(LOADER_ID, null, mCEventLoaderCallback);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // The action bar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 이벤트 정보를 처리하기 위한 로더 클래스
     */
    static class CEventLoader extends BaseCursorLoader
    {
        public CEventLoader(final Context context, final CEvent cEvent)
        {
            super(context, new CEventDao(context).getContentUri(cEvent), null, null, null, null);
        }
    }

    /**
     * Runs on the main looper, so procApplyCEvent always executes on the UI thread after the
     * current click or dialog callback has returned.
     */
    private final Handler mProcHandler = new Handler(Looper.getMainLooper())
    {

        @Override
        public void handleMessage(final Message msg)
        {
            if (msg.what == PROC_APPLY_CEVENT)
            {
                procApplyCEvent();
            }

            super.handleMessage(msg);
        }

    };

    private final LoaderManager.LoaderCallbacks<Cursor> mCEventLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>()
    {

        @Override
        public Loader<Cursor> onCreateLoader(final int id, final Bundle args)
        {
            // Reads the activity's cEvent field at creation time, which is why onCreate fills that
            // field before restarting the loader.
            return new CEventLoader(CGovernmentEventDetailActivity.this, cEvent);
        }

        @Override
        public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor)
        {

            // A missing or empty result shows a read error and closes the screen; nothing else is
            // drawn.
            if (cursor == null || cursor.getCount() == 0)
            {
                showToastMessage(R.string.cevent_read_error);
                finish();
            }
            else
            {
                // Only the first row is used, even if the cursor holds more.
                cursor.moveToFirst();
                // This local copy shadows the field; updateUI stores it into cEvent when it
                // finishes.
                final CEvent cEvent = mCEventDao.buildObject(cursor);
                Reporter.e(cEvent.toString());
                updateUI(cEvent);
            }

        }


        @Override
        public void onLoaderReset(final Loader<Cursor> loader)
        {
            Log.d(TAG, "onLoaderReset ");
        }
    };

    /**
     * 읽어들인 cEvent 정보를 UI에 뿌려주기 위한 메서드
     */
    private void updateUI(CEvent ev)
    {
        isSaymall = false;
        if (("shopping".equalsIgnoreCase(ev.section) || "payment".equalsIgnoreCase(ev.section)) && "custom".equalsIgnoreCase(ev.type))
        {
            if (ev.btn1 != null && "external".equalsIgnoreCase(ev.btn1.btnType) && ev.is_saymall && (ev.btn1.btnAction.startsWith("http://") || ev.btn1.btnAction.startsWith("https://")))
            {
                isSaymall = true;
            }

            if (ev.btn2 != null && "external".equalsIgnoreCase(ev.btn2.btnType) && ev.is_saymall && (ev.btn2.btnAction.startsWith("http://") || ev.btn2.btnAction.startsWith("https://")))
            {
                isSaymall = true;
            }

        }

        // Filled only in the regular-header branch; the shopping branch does not show a period.
        String strDueDateData = "";
        // 상세 웹이미지 처리
        wvContent.loadUrl(ev.content_url);

        // 이벤트 타이틀 처리
        if (isSaymall)
        {
            llCEventLayout.setVisibility(View.GONE);
            llCEventShoppingLayout.setVisibility(View.VISIBLE);

            String strDiscountRate = "";
            // For amount 20 and unit "%" the label reads "20%". A negative amount, or a null or
            // blank unit, leaves the label empty.
            if (ev.amount >= 0 && ev.unit != null && !ev.unit.trim().equalsIgnoreCase(""))
            {
                strDiscountRate = ev.amount + ev.unit;
            }

            tvProductName.setText(ev.title);
            tvProductDiscountRate.setText(strDiscountRate);

            // "%,d" groups thousands using the default locale, so a price of 12000 is shown as
            // "12,000" followed by the desc_won_1 suffix; the strike-through flag is OR-ed in so
            // the existing paint flags are kept.
            tvProductSellingPrice.setText(String.format("%,d", ev.price) + getResources().getString(R.string.desc_won_1));
            tvProductSellingPrice.setPaintFlags(tvProductSellingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvProductDiscountedPrice.setText(String.format("%,d", ev.sPrice) + getResources().getString(R.string.desc_won_1));
        }
        else
        {
            llCEventLayout.setVisibility(View.VISIBLE);
            llCEventShoppingLayout.setVisibility(View.GONE);

            // 2020-06-01 00:00:00+09:00
            final String strSYear = (ev.from_date != null && ev.from_date.length() > 11) ? ev.from_date.substring(0, 10) : "";
            final String strEYear = (ev.to_date != null && ev.to_date.length() > 11) ? ev.to_date.substring(0, 10) : "";

            strDueDateData = strSYear + "~" + strEYear;
            tvDueDate.setText(strDueDateData);

            // 조회 정보 업데이트
            tvCntVisit.setText(ev.visit_cnt + "");
            // 신청 정보 업데이트
            tvCntApply.setText(ev.apply_cnt + "");

            tvSubject.setText(ev.title);
        }

        // For custom events, a repeat button ("Y" in repeatYn) has its isResult forced to "N", so
        // it never counts as already applied; onCompleteApplyInfo later sends this value as the
        // "is_apply_event" extra.
        if ("custom".equalsIgnoreCase(ev.type))
        {
            if (ev.btn1 != null)
            {
                if ("Y".equalsIgnoreCase(ev.btn1.repeatYn))
                {
                    ev.btn1.isResult = "N";
                }
            }
            if (ev.btn2 != null)
            {
                if ("Y".equalsIgnoreCase(ev.btn2.repeatYn))
                {
                    ev.btn2.isResult = "N";
                }
            }
            updateUICustomEvent(ev);
        }
        else
        {
            updateUIEtcEvent(ev);
        }

        // Stored only after the UI is drawn, so clicks and callbacks from now on see the loaded
        // event.
        cEvent = ev;

    }

    /**
     * Works out the visibility, label, enabled flag and left icon of each custom-event button from
     * btn1 and btn2 and the event status, then applies them through updateBottomBtnUI and
     * updateBottomBtnState.
     */
    private void updateUICustomEvent(final CEvent ev)
    {
        final String strStatus = ev.status;

        // 버튼 처리
        boolean bBtn1Visible = false;
        boolean bBtn2Visible = false;
        Drawable drawableLeftBtn1 = null;
        Drawable drawableLeftBtn2 = null;
        String strBtnName1 = null;
        String strBtnName2 = null;
        boolean btnEnabled = true;
        boolean btnEnabled2 = true;

        // A button counts as visible only when it exists and its useYn is "Y".
        if (ev.btn1 != null)
        {
            if ("Y".equalsIgnoreCase(ev.btn1.useYn))
            {
                bBtn1Visible = true;
            }
        }

        if (ev.btn2 != null)
        {
            if ("Y".equalsIgnoreCase(ev.btn2.useYn))
            {
                bBtn2Visible = true;
            }
        }

        // Once the event is not "ongoing", a single first button is always shown to carry the end
        // label, and the second is hidden.
        if (!ev.status.equals("ongoing"))
        {
            bBtn1Visible = true;
            bBtn2Visible = false;
        }

        // 하단 버튼 영역 처리
        updateBottomBtnUI(bBtn1Visible, bBtn2Visible);

        if ("ongoing".equals(strStatus))
        {
            if (bBtn1Visible)
            {
                // Label precedence: a non-repeat button that has a result ("Y" in isResult) shows
                // modifyName instead of name. A "default" type is then disabled with no icon;
                // other types stay enabled and get the edit icon.
                strBtnName1 = ev.btn1.name;
                // btnEventType: ' default': 기본형, 'name_hp_terms': 성명/핸드폰/개인정보 참여형, 'repeat': 반복형(첫참여/수정버튼 구분 없음.)
                // 반복형이 아닌경우 처리
                if (!"Y".equalsIgnoreCase(ev.btn1.repeatYn))
                {
                    // 신청한 이력이 있는 경우 수정 정보를 노출
                    if ("Y".equals(ev.btn1.isResult))
                    {
                        strBtnName1 = ev.btn1.modifyName;
                        if ("default".equals(ev.btn1.eventType))
                        {
                            // 기본형인 경우 수정 버튼을 비활성화 시킴
                            btnEnabled = false;
                            drawableLeftBtn1 = null;
                        }
                        else
                        {
                            drawableLeftBtn1 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                        }
                    }
                }

                // 버튼 타입이 전화이면 아이콘 처리
                if ("external".equalsIgnoreCase(ev.btn1.btnType) && ev.btn1.btnAction != null)
                {
                    if (ev.btn1.btnAction.startsWith("tel:"))
                    {
                        drawableLeftBtn1 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_3, null);
                    }
                }
            }

            if (bBtn2Visible)
            {
                strBtnName2 = ev.btn2.name;
                // 반복형이 아닌경우 처리
                if (!"Y".equalsIgnoreCase(ev.btn2.repeatYn))
                {
                    // 신청한 이력이 있는 경우 수정 정보를 노출
                    if ("Y".equals(ev.btn2.isResult))
                    {
                        strBtnName2 = ev.btn2.modifyName;
                        if ("default".equals(ev.btn2.eventType))
                        {
                            // 기본형인 경우 수정 버튼을 비활성화 시킴
                            btnEnabled2 = false;
                            drawableLeftBtn2 = null;
                        }
                        else
                        {
                            drawableLeftBtn2 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                        }
                    }
                }

                // 버튼 타입이 전화이면 아이콘 처리
                if ("external".equalsIgnoreCase(ev.btn2.btnType) && ev.btn2.btnAction != null)
                {
                    if (ev.btn2.btnAction.startsWith("tel:"))
                    {
                        drawableLeftBtn2 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_3, null);
                    }
                }
            }
        }
        else
        {
            // Ended events show btnEndName, or btnApplyEndName when is_apply_event is "Y". If the
            // chosen name is null, the event_finished string is used, so the first button always
            // has a label. Both buttons are disabled.
            strBtnName1 = ev.btnEndName;
            //신청하기 노출여부가 Y 인경우는 신청종료로 노출
            if ("Y".equals(ev.is_apply_event))
            {
                strBtnName1 = ev.btnApplyEndName;
            }

            if (strBtnName1 == null)
            {
                strBtnName1 = getResources().getString(R.string.event_finished);
            }
            btnEnabled = false;
            btnEnabled2 = false;
            drawableLeftBtn1 = null;
            drawableLeftBtn2 = null;
        }

        // 하단 버튼 상태 처리
        updateBottomBtnState(strStatus, strBtnName1, btnEnabled, drawableLeftBtn1, strBtnName2, btnEnabled2, drawableLeftBtn2);

    }

    /**
     * Shows or hides each button and the footer that holds them; the footer is hidden only when
     * both buttons are hidden.
     */
    private void updateBottomBtnUI(final boolean bBtn1Visible, final boolean bBtn2Visible)
    {
        if (bBtn1Visible)
        {
            btnApply.setVisibility(View.VISIBLE);
        }
        else
        {
            btnApply.setVisibility(View.GONE);
        }

        if (bBtn2Visible)
        {
            btnApply2.setVisibility(View.VISIBLE);
        }
        else
        {
            btnApply2.setVisibility(View.GONE);
        }


        if (!bBtn1Visible && !bBtn2Visible)
        {
            final View footerView = findViewById(R.id.area_footer);
            footerView.setVisibility(View.GONE);
        }
        else
        {
            final View footerView = findViewById(R.id.area_footer);
            footerView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A null name hides that button and its label, even if updateBottomBtnUI made it visible, so
     * this call has the final say. A null drawable leaves whatever icon the label already had.
     */
    private void updateBottomBtnState(final String strStatus, final String strBtnName1, final boolean btnEnabled, final Drawable drawableLeftBtn1, final String strBtnName2, final boolean btnEnabled2, final Drawable drawableLeftBtn2)
    {
        if (strBtnName1 != null)
        {
            tvnApply.setText(strBtnName1);

            tvnApply.setEnabled(btnEnabled);
            btnApply.setEnabled(btnEnabled);
            if (drawableLeftBtn1 != null)
            {
                tvnApply.setCompoundDrawablesWithIntrinsicBounds(drawableLeftBtn1, null, null, null);
            }
            tvnApply.setVisibility(View.VISIBLE);
            btnApply.setVisibility(View.VISIBLE);
        }
        else
        {
            tvnApply.setVisibility(View.GONE);
            btnApply.setVisibility(View.GONE);
        }

        if (strBtnName2 != null)
        {
            tvnApply2.setText(strBtnName2);

            tvnApply2.setEnabled(btnEnabled2);
            btnApply2.setEnabled(btnEnabled2);
            if (drawableLeftBtn2 != null)
            {
                tvnApply2.setCompoundDrawablesWithIntrinsicBounds(drawableLeftBtn2, null, null, null);
            }

            tvnApply2.setVisibility(View.VISIBLE);
            btnApply2.setVisibility(View.VISIBLE);
        }
        else
        {
            tvnApply2.setVisibility(View.GONE);
            btnApply2.setVisibility(View.GONE);
        }
    }

    /**
     * Button setup for non-custom events, which use the flat apply_btn_yn, apply_btn2_yn,
     * apply_btn_name and apply_btn2_name fields instead of btn1 and btn2.
     */
    private void updateUIEtcEvent(final CEvent ce)
    {
        final String strStatus = ce.status;
        String strBtnName = "";
        String strBtnName2 = "";
        boolean btnEnabled = true;
        boolean btnEnabled2 = true;
        Drawable drawableLeftBtn1 = null;
        Drawable drawableLeftBtn2 = null;
        boolean bBtn1Visible = ce.apply_btn_yn.equalsIgnoreCase("Y");
        boolean bBtn2Visible = ce.apply_btn2_yn.equalsIgnoreCase("Y");

        // As for custom events, an ended event shows one button and hides the second.
        if (!ce.status.equals("ongoing"))
        {
            bBtn1Visible = true;
            bBtn2Visible = false;
        }

        // 하단 버튼 영역 처리
        updateBottomBtnUI(bBtn1Visible, bBtn2Visible);

        // 버튼 타이틀 지정
        if ("ongoing".equals(strStatus))
        {
            // When at least one flag is "Y", both labels start from the server-supplied names; the
            // per-button checks further down remove the button whose flag is not "Y".
            if ("Y".equalsIgnoreCase(ce.apply_btn_yn) || "Y".equalsIgnoreCase(ce.apply_btn2_yn))
            {
                strBtnName = ce.apply_btn_name;
                strBtnName2 = ce.apply_btn2_name;

                // 반복형 이벤트가 아닐때만...처리
                if (!"repeat".equals(ce.type))
                {
                    // 신청한 이력이 있는 경우 수정 정보를 노출
                    if ("Y".equals(ce.is_apply_event))
                    {
                        if ("default".equals(ce.type))
                        {
                            strBtnName = getResources().getString(R.string.alert_event_apply_complete);
                            strBtnName2 = getResources().getString(R.string.alert_event_apply_complete);
                            btnEnabled = false;
                            btnEnabled2 = false;
                        }
                        else
                        {
                            strBtnName = getResources().getString(R.string.apply_info_mod);
                            drawableLeftBtn1 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);

                            strBtnName2 = getResources().getString(R.string.apply_info_mod);
                            drawableLeftBtn2 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon_2, null);
                        }
                    }
                }
            }
            else
            {
                strBtnName = null;
                strBtnName2 = null;
            }

            // A button whose own flag is not "Y" gets a null name and is hidden. For example,
            // apply_btn_yn "Y" and apply_btn2_yn "N" leave only the first button, labelled
            // apply_btn_name.
            if (!"Y".equalsIgnoreCase(ce.apply_btn_yn))
            {
                strBtnName = null;
                btnEnabled = false;
            }

            if (!"Y".equalsIgnoreCase(ce.apply_btn2_yn))
            {
                strBtnName2 = null;
                btnEnabled2 = false;
            }

        }
        else
        {
            // Ended events show one disabled button with the event_finished string and no icon.
            strBtnName = getResources().getString(R.string.event_finished);
            strBtnName2 = null;
            btnEnabled = false;
            btnEnabled2 = false;
            drawableLeftBtn1 = null;
            drawableLeftBtn2 = null;

            if ("Y".equals(ce.is_apply_event))
            {
                strBtnName = getResources().getString(R.string.event_finished);
            }
        }

        updateBottomBtnState(strStatus, strBtnName, btnEnabled, drawableLeftBtn1, strBtnName2, btnEnabled2, drawableLeftBtn2);

    }


    /**
     * Handles navigation, loading feedback and load errors for the content WebView.
     */
    private class CommonWebViewClient extends WebViewClient
    {

        /**
         * Always returns true, so the WebView never follows a link by itself. With isSaymall the
         * URL is loaded back into the same view; otherwise moveToLinkUrl decides, with
         * cEvent.isHttp as exLinkYn. A null cEvent makes cEvent.isHttp throw, which is caught and
         * logged.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            try
            {
                if (isSaymall)
                {
                    wvContent.loadUrl(url);
                }
                else
                {
                    moveToLinkUrl(url, cEvent.isHttp);
                }
            }
            catch (final NullPointerException e)
            {
                Log.w(TAG, e.getLocalizedMessage(), e);
            }

            return true;
        }

        @Override
        public void onPageFinished(final WebView view, final String url)
        {
            pbWebLoading.setVisibility(View.GONE);
            wvContent.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
        {
            // The progress bar stays visible from page start until onPageFinished hides it.
            pbWebLoading.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
        {
            Log.w(TAG, "NetWork Error");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }


    @Override
    protected void onResume()
    {
        // Set before super.onResume, and onPause clears it, so the application holds this frame
        // only while the activity is resumed.
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = AdBannerBase;
        super.onResume();
        Log.d(TAG, "onResume");
    }


    @Override
    protected void onPause()
    {
        SaybebeApplication.getSaybebeApplicationContext().saveRootFrameLayout = null;
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }


    @Override
    public void onClick(final View v)
    {
        // Nothing happens, and no message is shown, when there is no login result for the current
        // uid.
        final SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(this, SaybebeAccountManager.getCurrentUid(this));

        if (loginResult == null)
        {
            // 로그인 정보가 없으면 처리하지 않음
            return;
        }

        switch (v.getId())
        {
            case R.id.btn_apply:
            case R.id.btn_apply_2:
                // Stops here when the authentication or consent check in callAgreeIntent does not
                // pass.
                if (!callAgreeIntent())
                {
                    return;
                }

                if ("custom".equalsIgnoreCase(cEvent.type))
                {
                    if (v.getId() == R.id.btn_apply)
                    {
                        // The chosen button is kept in selectEventBtnInfo because the later steps
                        // in procApplyCEvent and the result callbacks act on it.
                        selectEventBtnInfo = cEvent.btn1;
                    }
                    else
                    {
                        selectEventBtnInfo = cEvent.btn2;
                    }

                    selectBtnType = selectEventBtnInfo.eventBtn;

                    // An "internal" button applies right away through the handler.
                    if ("internal".equalsIgnoreCase(selectEventBtnInfo.btnType))
                    {
                        mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                    }
                    else
                    {
                        // Only a "tel:" action with a number after the scheme needs the call
                        // checks; "tel: " trims to an empty number and falls to the else branch,
                        // which applies without asking.
                        if (selectEventBtnInfo.btnAction.startsWith("tel:") && selectEventBtnInfo.btnAction.replace("tel:", "").trim().length() > 0)
                        {
                            if (!PhoneNumber.aviliableCALL(getApplicationContext()))
                            {
                                // On a device that cannot place calls, an alert shows the number
                                // and the apply step is skipped.
                                showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_call_service_use_impossible_device_1) + selectEventBtnInfo.btnAction.replace("tel:", "").trim() + getResources().getString(R.string.alert_not_use_call_service_2) + ")", getResources().getString(R.string.confirm), null, null, (dialog, which) ->
                                        dialog.dismiss());
                                return;
                            }

                            showAlertDialog(this, getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_connect_call), getResources().getString(R.string.connect_saybebe_app), getResources().getString(R.string.cancel), null, (dialog, which) ->
                            {
                                dialog.dismiss();
                                // The apply step runs only when the positive button is chosen;
                                // cancel just closes the dialog.
                                if (which == DialogInterface.BUTTON_POSITIVE)
                                {
                                    mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                                }
                            });
                        }
                        else
                        {
                            mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                        }
                    }
                }
                else
                {
                    if (v.getId() == R.id.btn_apply)
                    {
                        // Non-custom events identify the button by apply_btn or apply_btn2, and
                        // selectEventBtnInfo is cleared so later steps take the non-custom path.
                        selectBtnType = cEvent.apply_btn;
                    }
                    else
                    {
                        selectBtnType = cEvent.apply_btn2;
                    }

                    selectEventBtnInfo = null;
                    mProcHandler.sendEmptyMessage(PROC_APPLY_CEVENT);
                }

                break;
        }

    }

    /**
     * 이벤트 참여를 위한 권한 설정 다이얼로그 호출하는 메서드
     *
     * @return 현재까지 권한 설정 여부
     */
    private boolean callAgreeIntent()
    {
        final String btnMsg = getString(R.string.agree_term_required_6);


        // These static application fields are written before the check, so they are set whether or
        // not it passes.
        SaybebeApplication.saveCEventInfo = cEvent;
        SaybebeApplication.strIntentCallActivity = "CGovernmentEventDetailActivity";

        // Returns false, and the click stops, whenever moveToAuthenticateMobile returns false.
        if (!moveToAuthenticateMobile(true, false, false, btnMsg, null))
        {
            return false;
        }

        return true;

    }

    /**
     * 이벤트 신청 처리를 위한 메서드
     */
    private void procApplyCEvent()
    {
        final Account account = SaybebeAccountManager.getAccount(this);
        String strUserId = "";

        if (account != null)
        {
            // The account name is sent as the user ID; without an account an empty string is sent.
            strUserId = account.name;
        }

        String eventType = "";

        boolean isRepeat = false;
        String mSelectBtnType = "";
        CEventBtnInfo mSelectLinkEventInfo = null;

        if ("custom".equalsIgnoreCase(cEvent.type))
        {
            // A custom event with no selected button keeps eventType "", which falls through to
            // the final direct-apply branch.
            if (selectEventBtnInfo != null)
            {
                if (isSaymall && "external".equalsIgnoreCase(selectEventBtnInfo.btnType) && (selectEventBtnInfo.btnAction.startsWith("http://") ||
                    selectEventBtnInfo.btnAction.startsWith("https://")))
                {
                    // A second check with different flags runs before ordering. The method returns
                    // whether or not it passes, so this path never starts an apply task.
                    final boolean bFlag = moveToAuthenticateMobile(true, true, false, getString(R.string.agree_term_required_6), null);
                    if (bFlag)
                    {
                        final Intent orderIntent = new Intent(this, CEventShoppingOrderActivity.class);
                        orderIntent.putExtra("shopping_order_url", selectEventBtnInfo.btnAction);

                        moveToShoppingDetailPage(orderIntent, Const.MY_SHOPING_TAB_ORDER, true);
                    }

                    return;
                }
                else
                {
                    eventType = selectEventBtnInfo.eventType;
                    isRepeat = "Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn);
                    mSelectBtnType = selectEventBtnInfo.eventBtn;
                    mSelectLinkEventInfo = selectEventBtnInfo;
                }
            }

        }
        else
        {
            eventType = cEvent.type;
            isRepeat = "repeat".equals(cEvent.type);
            mSelectBtnType = selectBtnType;
            mSelectLinkEventInfo = null;
        }

        // Form-based types ("name_hp_terms", "blog") first fetch the user's stored data; the
        // result arrives in onCompleteApplyInfo, which opens the form.
        if ("name_hp_terms".equals(eventType) || "blog".equals(eventType))
        {
            //성명/핸드폰/개인정보 참여형, 블로그이벤트 인경우는 서버에서 사용자정보를 읽어오도록 처리
            final UserApplyInfoTask task = new UserApplyInfoTask(this, cEvent.id, mSelectBtnType, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();
        }
        else if ("default".equals(eventType) || isRepeat)
        {
            //기본형, 반복형 이벤트 인경우는 신청서 작성을 호출하지 않고 바로 사용자 API를 호출한다.
            final ApplyGovernmentEventTask task = new ApplyGovernmentEventTask(this, cEvent, strUserId, mSelectBtnType, mSelectLinkEventInfo, this);
            task.setMessage(getString(R.string.loading_term));
            task.setCancelable(false);
            task.execute();

        }
        else
        {
            // Any other event type starts the same direct apply task as the branch above.
            final ApplyGovernmentEventTask task = new ApplyGovernmentEventTask(this, cEvent, strUserId, mSelectBtnType, mSelectLinkEventInfo, this);
            task.setMessage(getString(R.string.loading_term));
            // The progress dialog cannot be cancelled, so the user waits until the task reports
            // back.
            task.setCancelable(false);
            task.execute();
        }
    }

    /**
     * Receives the filled-in form from CEventApplyPopupActivity and submits it together with the
     * user's data. Any other result code, for example a cancelled form, does nothing.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 이벤트 신청하기 팝업 화면에서 처리 후 이곳으로 분기되어 처리되는 로직
        if (requestCode == INTENT_FORM_CEVENTDETAILACTIVITY)
        {
            if (resultCode == RESULT_OK)
            {
                final String name = data.getStringExtra("name");
                final String callnum = data.getStringExtra("callnum");
                final String emailaddr = data.getStringExtra("emailaddr");
                final String agreeYN = data.getStringExtra("agreeYN");
                final String blogUrl = data.getStringExtra("blogUrl");

                ApplyGovernmentEventTask task;
                if ("custom".equalsIgnoreCase(cEvent.type))
                {
                    // Custom events submit the selected button's eventBtn and the button itself;
                    // other events submit selectBtnType with no button.
                    task = new ApplyGovernmentEventTask(this, cEvent, name, callnum, emailaddr, blogUrl, agreeYN, selectEventBtnInfo.eventBtn, selectEventBtnInfo, this);
                }
                else
                {
                    task = new ApplyGovernmentEventTask(this, cEvent, name, callnum, emailaddr, blogUrl, agreeYN, selectBtnType, null, this);
                }
                task.setMessage(getString(R.string.loading_term));
                task.setCancelable(false);
                task.execute();

            }

        }
    }

    /**
     * 지정된 URL로 이동 처리하는 메서드
     */
    private void moveToLinkUrl(final String linkUrl, final String exLinkYn)
    {
        if (linkUrl != null && linkUrl.length() > 0)
        {
            if (linkUrl.startsWith("tel:"))
            {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(linkUrl)));
            }
            else if (linkUrl.startsWith("sms:"))
            {
                // On a device that cannot send SMS, a toast is shown and nothing is opened.
                if (!PhoneNumber.aviliableSMS(getApplicationContext()))
                {
                    showToastMessage(R.string.alert_sms_service_not_use_device);
                    return;
                }

                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(linkUrl)));
            }
            else if (linkUrl.startsWith("mailto:"))
            {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(linkUrl)));
            }
            else if ((linkUrl.startsWith("http://") && linkUrl.replace("http://", "").trim().length() > 0) || (linkUrl.startsWith("https://") && linkUrl.replace("https://", "").trim()
                                                                                                                                                   .length() > 0))
            {

                String mLinkUrl = linkUrl;
                // Links on the server recognised by checkUrlSaymallServer are rewritten by
                // HttpUtils.getSSOSaymallLink before opening.
                if (SaybebeApplication.getSaybebeApplicationContext().checkUrlSaymallServer(mLinkUrl))
                {
                    mLinkUrl = HttpUtils.getSSOSaymallLink(this, linkUrl);
                }

                // "Y" loads the link inside the content WebView; any other value, including the
                // "N" passed by onCompleteApplyEvent, opens it with an external ACTION_VIEW
                // activity.
                if ("Y".equalsIgnoreCase(exLinkYn))
                {
                    Log.d(TAG, "exLinkUrl=>" + mLinkUrl);
                    wvContent.loadUrl(mLinkUrl);
                }
                else
                {
                    try
                    {
                        SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(mLinkUrl), null);
                    }
                    catch (final Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                try
                {
                    // Any other scheme is handed to an ACTION_VIEW intent; failures are only
                    // printed.
                    SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(this, Intent.ACTION_VIEW, Uri.parse(linkUrl), null);
                }
                catch (final Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    // 기본형, 반복형 이벤트 인경우는 사용자 신청 API 호출 처리
    // 그 외의 이벤트 인경우는 신청서 작성화면 처리 후 처리하기위한 호출부분.
    @Override
    public void onCompleteApplyEvent(final CEvent resultCevent)
    {
        // A null result is reported as an already-finished event, and the screen is left
        // unchanged.
        if (resultCevent == null)
        {
            showAlertDialog(getResources().getString(R.string.finished_evnet));
            return;
        }

        // A non-empty errMsg means the apply did not go through. While the status is "ongoing" the
        // message is shown and the buttons are left as they are; otherwise the first button is
        // turned into a disabled end label.
        if (resultCevent.errMsg != null && resultCevent.errMsg.length() != 0)
        {
            String strBtnTitle = null;
            Drawable drawableLeftBtn1 = null;
            // The status comes from the server result, while is_apply_event and the type are read
            // from the event already on screen.
            final String strStatus = resultCevent.status;

            if ("custom".equalsIgnoreCase(cEvent.type))
            {
                if ("ongoing".equals(strStatus))
                {
                    showAlertDialog(resultCevent.errMsg);
                }

                if ("ongoing".equals(strStatus))
                {
                    strBtnTitle = null;
                }
                else
                {
                    // Ended custom events use the result's btnEndName, or the current event's
                    // btnApplyEndName when is_apply_event is "Y", together with the apply icon.
                    final String btnEndName = resultCevent.btnEndName;
                    drawableLeftBtn1 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon, null);
                    strBtnTitle = btnEndName;
                    //신청하기 노출여부가 Y 인경우는 신청종료로 노출
                    if ("Y".equals(cEvent.is_apply_event))
                    {
                        strBtnTitle = cEvent.btnApplyEndName;
                    }
                }
            }
            else
            {
                if ("ongoing".equals(strStatus))
                {
                    showAlertDialog(resultCevent.errMsg);
                }

                if ("ongoing".equals(strStatus))
                {
                    strBtnTitle = null;
                }
                else
                {
                    String btnApplyEndName = getResources().getString(R.string.event_finished);
                    drawableLeftBtn1 = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_community_event_apply_icon, null);

                    if ("Y".equals(cEvent.is_apply_event))
                    {
                        btnApplyEndName = getResources().getString(R.string.event_finished);
                    }

                    strBtnTitle = btnApplyEndName;
                }
            }

            // Only ended events touch the buttons here; the null second name hides the second
            // button.
            if (!"ongoing".equals(strStatus))
            {
                updateBottomBtnState(strStatus, strBtnTitle, false, drawableLeftBtn1, null, false, null);
            }

        }
        else
        {
            // Read before updateUI, which replaces cEvent with resultCevent. Afterwards
            // cEvent.is_apply_event would describe the new state and could no longer tell a first
            // application from an edit.
            final String strOrgAppEventYN = cEvent.is_apply_event;

            updateUI(resultCevent);

            // 조회 정보 업데이트
            if (resultCevent.visit_cnt != 0)
            {
                tvCntVisit.setText("" + resultCevent.visit_cnt);
            }
            // 신청 정보 업데이트
            if (resultCevent.apply_cnt != 0)
            {
                tvCntApply.setText("" + resultCevent.apply_cnt);
            }

            // From here on cEvent is already resultCevent, so the type check uses the server's
            // answer.
            if ("custom".equalsIgnoreCase(cEvent.type))
            {
                // selectEventBtnInfo still points to the button of the event shown when tapped, so
                // its isResult tells whether this apply was an edit.
                if (selectEventBtnInfo != null)
                {
                    if ("internal".equalsIgnoreCase(selectEventBtnInfo.btnType))
                    {
                        final String btnUrl = selectEventBtnInfo.btnUrl;
                        // "default" and repeat buttons always confirm and then follow btnUrl; for
                        // other types, an edit (isResult "Y") only shows the modify toast and
                        // stays on the screen.
                        if ("default".equals(selectEventBtnInfo.eventType) || "Y".equalsIgnoreCase(selectEventBtnInfo.repeatYn))
                        {
                            showToastMessage(R.string.alert_event_apply_complete);
                            moveToLinkUrl(btnUrl, "N");
                        }
                        else
                        {
                            if ("Y".equalsIgnoreCase(selectEventBtnInfo.isResult))
                            {
                                showToastMessage(R.string.alert_event_apply_info_mod_complete);
                            }
                            else
                            {
                                showToastMessage(R.string.alert_event_apply_complete);
                                moveToLinkUrl(btnUrl, "N");
                            }
                        }
                    }
                    else
                    {
                        // External buttons follow btnAction; a "tel:" action, for example, opens
                        // the dialer after the confirmation shown in onClick.
                        moveToLinkUrl(selectEventBtnInfo.btnAction, "N");
                    }
                }
            }
            else
            {
                String strBtnLinkURL = null;
                // The link is chosen by matching selectBtnType against apply_btn first, so when
                // both identifiers are equal the first button's URL wins; with no match the URL
                // stays null and moveToLinkUrl does nothing.
                if (selectBtnType != null && selectBtnType.equalsIgnoreCase(cEvent.apply_btn))
                {
                    strBtnLinkURL = cEvent.apply_link_url;
                }
                else if (selectBtnType != null && selectBtnType.equalsIgnoreCase(cEvent.apply_btn2))
                {
                    strBtnLinkURL = cEvent.apply_link2_url;
                }

                // "repeat" and "default" events always confirm and navigate; other types navigate
                // only on a first application, judged by strOrgAppEventYN.
                if ("repeat".equals(cEvent.type) || "default".equalsIgnoreCase(cEvent.type))
                {
                    showToastMessage(R.string.alert_event_apply_complete);
                    moveToLinkUrl(strBtnLinkURL, "N");
                }
                else
                {
                    if ("Y".equalsIgnoreCase(strOrgAppEventYN))
                    {
                        // 수정 처리
                        showToastMessage(R.string.alert_event_apply_info_mod_complete);

                    }
                    else
                    {
                        showToastMessage(R.string.alert_event_apply_complete);
                        moveToLinkUrl(strBtnLinkURL, "N");
                    }
                }
            }

            cEvent = resultCevent;
        }
    }

    // 사용자 API 호출 후 사용자 정보 API 호출 시 처리할 부분.
    @Override
    public void onCompleteApplyInfo(final CEvent eventInfo)
    {
        if (eventInfo != null)
        {
            //사용자 정보 갱신
            cEvent.user_name = eventInfo.user_name;
            cEvent.user_hp = eventInfo.user_hp;
            cEvent.user_email = eventInfo.user_email;
            cEvent.user_blog_url = eventInfo.user_blog_url;
            cEvent.terms_url = eventInfo.terms_url;

            // 이벤트 신청서 작성화면 호출 처리
            final Intent intent = new Intent(this, CEventApplyPopupActivity.class);
            intent.putExtra("event_title", cEvent.title);
            if ("custom".equalsIgnoreCase(cEvent.type))
            {
                // Custom events take the form type and the already-applied flag from the selected
                // button; other events take them from the event itself.
                intent.putExtra("event_type", selectEventBtnInfo.eventType);
                intent.putExtra("is_apply_event", selectEventBtnInfo.isResult);
            }
            else
            {
                intent.putExtra("event_type", cEvent.type);
                intent.putExtra("is_apply_event", cEvent.is_apply_event);
            }

            intent.putExtra("user_name", cEvent.user_name);
            intent.putExtra("user_hp", cEvent.user_hp);
            intent.putExtra("user_email", cEvent.user_email);
            intent.putExtra("user_blog_url", cEvent.user_blog_url);
            intent.putExtra("terms_url", cEvent.terms_url);

            startActivityForResult(intent, INTENT_FORM_CEVENTDETAILACTIVITY);
        }
        else
        {
            // On failure the alert depends on whether the user has applied before: "Y" reports a
            // failed lookup of the earlier application, anything else a failed terms lookup.
            if ("Y".equals(cEvent.is_apply_event))
            {
                showAlertDialog(getResources().getString(R.string.alert_apply_info_search_fail));
            }
            else
            {
                showAlertDialog(getResources().getString(R.string.alert_terms_info_search_fail));
            }
        }
    }

    @Override
    public String getScreenNameForEventLog()
    {
        return null;
    }


}
