/*
 * Collects an applicant's details for an event in a dialog-style activity and returns them to the
 * caller as result extras. onCreate reads the prefill values, the three regex strings and the
 * first clipboard item, then initView shows only the sections the event_type extra calls for and
 * prefills them. For region events, three cascading spinners share mListener: a pick at one level
 * launches SearchNewRoadAddressHelper, whose callback (searchNewRoadAddressHelperListener) refills
 * the next spinner, and the init flags swallow selection events caused by programmatic
 * preselection. On confirm, checkValue copies the fields from the views, validates them in a fixed
 * order and, only if every check passes, the values go back with RESULT_OK.
 */
package com.zalvivo.renewal.bbs.event;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.coroutine.SearchNewRoadAddressHelper;
import com.zalvivo.renewal.data.json.common.BenefitItem;
import com.zalvivo.renewal.data.json.post.Region;
import com.zalvivo.renewal.util.PhoneNumber;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("GestureBackNavigation")
public class CEventApplyPopupActivity extends BaseDialogActivity implements OnClickListener {
    /**
     * Assigned from string resources in onCreate and read by the static validators and filterKor,
     * so those helpers only have a pattern once an instance has run onCreate; until then these
     * fields are null.
     */
    public static String strPattern_1;
    public static String strPattern_2;
    public static String strPattern_3;

    /**
     * Always this activity; passed to adapters, dialogs and the address helper.
     */
    private Context mContext;

    /**
     * Used only by requestFocust to raise the soft keyboard on a field that failed validation.
     */
    private InputMethodManager imm;

    /**
     * When non-null it is the prefix for every analytics label; otherwise the label is built from
     * a fixed resource string plus eventTitle.
     */
    private String fullTitle;
    private String eventTitle = "";
    /**
     * Selects which sections initView shows and which checks checkValue runs: "blog", "blog_born",
     * "name_hp_terms_born", "join_end_insurance_list", "location" and "twins"; a null or other
     * value leaves the layout's default visibility.
     */
    private String eventType = null;

    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null for an absent
     * extra, so later reads null-check them; checkValue overwrites them with the typed text before
     * they are returned.
     */
    private String strApplyName = "";
    private String strApplyCallNum = "";
    private String strEmailAddr = "";
    private String strBlogUrl = "";
    /**
     * Text of the first clipboard item, read once in onCreate; used only to prefill the blog URL
     * for blog-type events the user has not applied to yet.
     */
    private String clipboardData = null;
    /**
     * "true" means month mode (field limited to 3 characters) and "false" means week mode (2
     * characters); onClick flips it and it is returned as "isBorn".
     */
    private String isApplyBorn = "true";
    private String strWeekorMouth = "";
    /**
     * Set by checkValue: "Y" once the terms box is checked, "N" when that check fails; returned as
     * "agreeYN".
     */
    private String strApplyYN = "N";

    /**
     * "Y" (any case) means the user has already applied: the terms box is locked checked and the
     * saved blog URL is shown instead of the clipboard.
     */
    private String isApplyEvent = "N";
    private String strTerms_URL = "";
    private String strTermsImageUrl = "";

    /**
     * Only matters when there is no banner URL: then a default drawable is shown instead of hiding
     * the banner.
     */
    private boolean isInsurance = false;

    /**
     * Region names joined by the literal "$^*", for example "A$^*B$^*C"; read from extras to
     * preselect the spinners and rebuilt by checkValue from the selected regions.
     */
    private String location = "";

    /**
     * Lists for the three region levels from extras; initView replaces a null list with an empty
     * one and inserts a placeholder Region with an empty code at index 0.
     */
    private List<Region> sido = null;
    private List<Region> sigungu = null;
    private List<Region> dong = null;

    /**
     * While a flag is false, the next onItemSelected for that spinner is ignored and only flips
     * the flag to true; this keeps a preselection from clearing the lower levels and reloading
     * them.
     */
    private boolean initSido = false;
    private boolean initSigungu = false;
    private boolean initDong = false;

    /**
     * "true" or "false"; prefilled from the "twins" extra and, for the twins event, reset from the
     * checkbox by checkValue.
     */
    private String isApplyTwins = "false";

    protected ImageDownloader mImageDownloader;

    private ScrollView mScrollView;
    private ProgressBar mPbWebLoading;
    private WebView webPrivateTermsInfo;

    private CheckBox checkTermsAgree;
    private CheckBox checkTwins;
    private TextView txtApplyStatusWeek;
    private TextView txtApplyStautsMonth;

    private EditText editApplyName;
    private EditText editApplyCallNum;
    private EditText editApplyMailAddr;
    private EditText editApplyBlogUrl;
    private EditText editApplyStatusWeekorMouth;

    private Spinner mSpinnerRegion1;
    private Spinner mSpinnerRegion2;
    private Spinner mSpinnerRegion3;

    private LinearLayout llPopup;
    private LinearLayout llRootLayout;
    private LinearLayout llApplyState;
    private LinearLayout llApplyStatusWeekOrMonth;

    /**
     * The current pick per level; checkValue only puts a level into location when its code is
     * non-empty, so placeholders never reach the result.
     */
    private Region selectedSido;
    private Region selectedSigungu;
    private Region selectedDong;

    /**
     * Makes the view re-parenting in onWindowFocusChanged happen only once after it succeeds.
     */
    private boolean alreadyResetView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Stretches the dialog window to the full screen width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        setTitle(null);

        setContentView(R.layout.cevent_apply_popup);

        // 키패드 올라오면서 스크롤 하도록 지정.
        View childOfContent = findViewById(R.id.ll_root);
        // Watches every layout pass: if the visible frame's bottom sits more than 30% of the root
        // height above the bottom, the keyboard is taken as open and the form scrolls to its end.
        // Example: root 2000 px, visible bottom 1200 px gives 800 > 600, so it scrolls.
        // mScrollView is null until initView runs, which the null check covers.
        if (childOfContent != null) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                try {
                    childOfContent.getWindowVisibleDisplayFrame(r);
                    int screenHeight = childOfContent.getRootView().getHeight();

                    int heightDifference = screenHeight - r.bottom;

                    if (heightDifference > (screenHeight * 0.3) && mScrollView != null) {
                        // A large offset, so the scroll reaches the bottom whatever the content
                        // height.
                        mScrollView.scrollTo(0, 10000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        mContext = this;

        Intent intent = getIntent();
        // Each missing extra becomes null here, replacing the field's initializer.
        fullTitle = intent.getStringExtra("FullTitle");
        eventTitle = intent.getStringExtra("event_title");
        eventType = intent.getStringExtra("event_type");
        strApplyName = intent.getStringExtra("user_name");
        strApplyCallNum = intent.getStringExtra("user_hp");
        strEmailAddr = intent.getStringExtra("user_email");
        strBlogUrl = intent.getStringExtra("user_blog_url");
        strTerms_URL = intent.getStringExtra("terms_url");
        isApplyEvent = intent.getStringExtra("is_apply_event");
        isApplyBorn = intent.getStringExtra("user_isborn");
        strWeekorMouth = intent.getStringExtra("user_weekormonth");
        strTermsImageUrl = intent.getStringExtra("terms_image_url");
        isInsurance = intent.getBooleanExtra("is_insurance", false);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        isApplyTwins = intent.getStringExtra("twins");
        location = intent.getStringExtra("location");
        // Any of these may be null; initView replaces null with an empty list before inserting
        // placeholders.
        sido = intent.getParcelableArrayListExtra("sido");
        sigungu = intent.getParcelableArrayListExtra("sigungu");
        dong = intent.getParcelableArrayListExtra("dong");

        // 정규식.
        strPattern_1 = getResources().getString(R.string.regular_text_1);
        // These must be read before initView, because the name field's filterKor compiles
        // strPattern_3 on every edit.
        strPattern_2 = getResources().getString(R.string.regular_text_2);
        strPattern_3 = getResources().getString(R.string.regular_text_3);

        // Only the first clip item's text is kept; any exception is printed and leaves
        // clipboardData null, so the blog field is simply not prefilled.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = clipboard.getPrimaryClip();

            if (data != null && data.getItemCount() > 0) {

                ClipData.Item item = data.getItemAt(0);
                if (item != null && item.getText() != null) {
                    clipboardData = item.getText().toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView needs every field read above; the orientation lock goes through the overridden
        // setRequestedOrientation below.
        initView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Receives a region list from SearchNewRoadAddressHelper; the two flags say which level it
     * belongs to, and a call with neither flag set fills the third level. A null list counts as
     * empty.
     */
    private final SearchNewRoadAddressHelper.SearchNewRoadAddressHelperListener searchNewRoadAddressHelperListener = new SearchNewRoadAddressHelper.SearchNewRoadAddressHelperListener() {
        @Override
        public void onComplete(boolean isSidoAddress, boolean isSiGunGuAddress, boolean isDongAddress, ArrayList<Region> regionList) {
            if (regionList == null) {
                regionList = new ArrayList<>();
            }
            // The spinner is given this copy, and the UI work goes through runOnUiThread so
            // spinner changes run on the main thread whichever thread delivers the callback.
            List<Region> list = new ArrayList<>(regionList);

            if (isSidoAddress) {
                regionList.add(0, new Region("", "시/도 선택"));
                // Setting selection 0 on a refilled spinner can fire mListener, which then handles
                // that level once its init flag is true.
                runOnUiThread(() -> {
                    RegionAdapter adapter = (RegionAdapter) mSpinnerRegion1.getAdapter();
                    adapter.setRegionList(list);
                    if (list.size() > 0) {
                        mSpinnerRegion1.setSelection(0);
                    }
                });
            } else if (isSiGunGuAddress) {
                regionList.add(0, new Region("", "시/군/구 선택"));
                runOnUiThread(() -> {
                    RegionAdapter adapter = (RegionAdapter) mSpinnerRegion2.getAdapter();
                    adapter.setRegionList(list);
                    // The second and third spinners are made visible only when their list arrives;
                    // mListener hides them again on a new upper-level pick.
                    mSpinnerRegion2.setVisibility(View.VISIBLE);
                    if (list.size() > 0) {
                        mSpinnerRegion2.setSelection(0);
                    }
                });
            } else {
                regionList.add(0, new Region("", "읍/면/동 선택"));
                runOnUiThread(() -> {
                    RegionAdapter adapter = (RegionAdapter) mSpinnerRegion3.getAdapter();
                    adapter.setRegionList(list);
                    mSpinnerRegion3.setVisibility(View.VISIBLE);
                    if (list.size() > 0) {
                        mSpinnerRegion3.setSelection(0);
                    }
                });
            }
        }
    };

    /**
     * Binds the views, chooses the visible sections by eventType, prefills them, builds the region
     * spinners and finally loads the terms page; it must run after onCreate has read the extras
     * and patterns.
     */
    private void initView() {
        ImageView imgBanner = findViewById(R.id.img_event_banner);

        // A banner URL wins; otherwise the insurance flow shows a default image and all other
        // flows hide the banner.
        if (strTermsImageUrl != null && !"".equals(strTermsImageUrl)) {
            imgBanner.setVisibility(View.VISIBLE);
            mImageDownloader = new ImageDownloader(this);
            mImageDownloader.downloadByGlide(this, strTermsImageUrl, imgBanner, R.drawable.shopping_list_default);
        } else {
            if (isInsurance) {
                imgBanner.setVisibility(View.VISIBLE);
                imgBanner.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_list_default, null));
            } else {
                imgBanner.setVisibility(View.GONE);
            }
        }

        mScrollView = findViewById(R.id.scroll_variable_event_apply_base);

        webPrivateTermsInfo = findViewById(R.id.wv_private_terms_info);
        // Stops the outer ScrollView from taking the drag so the terms WebView can scroll itself;
        // returning false lets the WebView still handle the touch.
        webPrivateTermsInfo.setOnTouchListener((v, event) -> {
            mScrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        WebSettings webSettings = webPrivateTermsInfo.getSettings();
        // The terms page is decoded as EUC-KR when it declares no charset and is served from cache
        // when a cached copy exists.
        webSettings.setDefaultTextEncodingName("euc-kr");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // CustomWebViewClient opens every link outside this page and toggles the loading spinner.
        webPrivateTermsInfo.setWebViewClient(new CustomWebViewClient());
        webPrivateTermsInfo.setFocusable(false);
        webPrivateTermsInfo.setLongClickable(false);
        webPrivateTermsInfo.setOnLongClickListener(mOnLongClickListener);
        mPbWebLoading = findViewById(R.id.pb_web_loding);

        checkTermsAgree = findViewById(R.id.check_terms_agree);
        checkTermsAgree.setButtonDrawable(R.drawable.popup_notice_agree_check);

        TextView txtTermsAgree = findViewById(R.id.txt_terms_agree);
        // The label toggles the checkbox through onClick and also logs the tap.
        txtTermsAgree.setOnClickListener(this);

        txtApplyStatusWeek = findViewById(R.id.txt_apply_status_week);
        txtApplyStatusWeek.setOnClickListener(this);
        txtApplyStautsMonth = findViewById(R.id.txt_apply_status_month);
        txtApplyStautsMonth.setOnClickListener(this);
        editApplyStatusWeekorMouth = findViewById(R.id.edit_apply_status_week_or_month);

        editApplyName = findViewById(R.id.edit_apply_name);
        // Every insertion into the name field must fully match strPattern_3 or it is dropped.
        editApplyName.setFilters(new InputFilter[]{filterKor});

        editApplyCallNum = findViewById(R.id.edit_apply_call_num);
        editApplyBlogUrl = findViewById(R.id.edit_apply_blog_url);
        editApplyMailAddr = findViewById(R.id.edit_apply_mail_addr);
        mSpinnerRegion1 = findViewById(R.id.region_1);
        // All three spinners share one listener, which tells them apart by comparing the parent
        // view.
        mSpinnerRegion1.setOnItemSelectedListener(mListener);
        mSpinnerRegion2 = findViewById(R.id.region_2);
        mSpinnerRegion2.setOnItemSelectedListener(mListener);
        mSpinnerRegion3 = findViewById(R.id.region_3);
        mSpinnerRegion3.setOnItemSelectedListener(mListener);
        checkTwins = findViewById(R.id.check_twins);
        checkTwins.setButtonDrawable(R.drawable.popup_notice_agree_check);
        TextView txtTwins = findViewById(R.id.txt_twins);
        txtTwins.setOnClickListener(this);

        // "blog" and "blog_born" compare case-insensitively; the other types must match exactly.
        if (eventType != null) {
            if (eventType.equalsIgnoreCase("blog")) {
                findViewById(R.id.ll_blog).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_blog_underlind).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_apply_status).setVisibility(View.GONE);
                findViewById(R.id.iv_apply_status_underlind).setVisibility(View.GONE);
                findViewById(R.id.ll_apply_status_week_or_month).setVisibility(View.GONE);
                findViewById(R.id.iv_apply_status_week_or_month_underlind).setVisibility(View.GONE);

                // 기존에 신청한적이 있으면 저장된 블로그 주소 표시
                if ("Y".equalsIgnoreCase(isApplyEvent)) {
                    if (strBlogUrl != null && strBlogUrl.length() != 0) {
                        editApplyBlogUrl.setText(strBlogUrl);
                    }
                } else {
                    if (clipboardData != null && clipboardData.length() > 0) {
                        // Clipboard text is used only when it contains one of the three listed
                        // fragments; other clipboard content is ignored.
                        if (clipboardData.contains("facebook.com") || clipboardData.contains("story.kakao.com") || clipboardData.contains("blog")) {
                            editApplyBlogUrl.setText(clipboardData);
                        }
                    }
                }
            } else if (eventType.equalsIgnoreCase("blog_born")) {
                // Same as "blog", plus the birth status row and the week/month input row.
                findViewById(R.id.ll_blog).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_blog_underlind).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_apply_status).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_apply_status_underlind).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_apply_status_week_or_month).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_apply_status_week_or_month_underlind).setVisibility(View.VISIBLE);

                // 기존에 신청한적이 있으면 저장된 블로그 주소 표시
                if ("Y".equalsIgnoreCase(isApplyEvent)) {
                    if (strBlogUrl != null && strBlogUrl.length() != 0) {
                        editApplyBlogUrl.setText(strBlogUrl);
                    }
                } else {
                    if (clipboardData != null && clipboardData.length() > 0) {
                        if (clipboardData.contains("facebook.com") || clipboardData.contains("story.kakao.com") || clipboardData.contains("blog")) {
                            editApplyBlogUrl.setText(clipboardData);
                        }
                    }
                }
            } else if ("name_hp_terms_born".equals(eventType)) {
                // Shows only the birth status and week/month rows on top of the default name,
                // phone and email rows.
                findViewById(R.id.ll_apply_status).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_apply_status_underlind).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_apply_status_week_or_month).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_apply_status_week_or_month_underlind).setVisibility(View.VISIBLE);
            } else if ("join_end_insurance_list".equals(eventType)) {
                // Indexes the application's insurance benefit list; the default -1 skips per-field
                // setup entirely.
                SelectPosition = getIntent().getIntExtra("select_position", -1);
                if (SelectPosition != -1) {
                    BenefitItem item = SaybebeApplication.insuranceEventList.benefitList.get(SelectPosition);
                    if (item != null) {
                        // For each field, UseYn "Y" shows it and AutoYn "Y" prefills it from
                        // extras; a hidden field is cleared both in the view and in the string
                        // field, so the result carries "" for it.
                        if ("Y".equals(item.requestNameUseYn)) {
                            findViewById(R.id.ll_name_base).setVisibility(View.VISIBLE);
                            findViewById(R.id.iv_name_underline).setVisibility(View.VISIBLE);
                            if ("Y".equals(item.requestNameAutoYn) && strApplyName != null) {
                                editApplyName.setText(strApplyName);
                            }
                        } else {
                            findViewById(R.id.ll_name_base).setVisibility(View.GONE);
                            findViewById(R.id.iv_name_underline).setVisibility(View.GONE);
                            editApplyName.setText("");
                            strApplyName = "";
                        }
                        if ("Y".equals(item.requestTelUseYn)) {
                            findViewById(R.id.ll_phone_base).setVisibility(View.VISIBLE);
                            findViewById(R.id.iv_phone_underline).setVisibility(View.VISIBLE);
                            if ("Y".equals(item.requestTelAutoYn) && strApplyCallNum != null) {
                                editApplyCallNum.setText(strApplyCallNum);
                            }
                        } else {
                            findViewById(R.id.ll_phone_base).setVisibility(View.GONE);
                            findViewById(R.id.iv_phone_underline).setVisibility(View.GONE);
                            editApplyCallNum.setText("");
                            strApplyCallNum = "";
                        }
                        if ("Y".equals(item.requestEmailUseYn)) {
                            findViewById(R.id.ll_email_base).setVisibility(View.VISIBLE);
                            findViewById(R.id.iv_email_underline).setVisibility(View.VISIBLE);
                            if ("Y".equals(item.requestEmailAutoYn) && strEmailAddr != null) {
                                editApplyMailAddr.setText(strEmailAddr);
                            }
                        } else {
                            findViewById(R.id.ll_email_base).setVisibility(View.GONE);
                            findViewById(R.id.iv_email_underline).setVisibility(View.GONE);
                            editApplyMailAddr.setText("");
                            strEmailAddr = "";
                        }
                    }
                }
            } else if ("location".equals(eventType)) {
                // Both region types show the region row; "twins" also shows the twins checkbox.
                // The spinners themselves are filled further down.
                findViewById(R.id.ll_region).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_region_underline).setVisibility(View.VISIBLE);
            } else if ("twins".equals(eventType)) {
                findViewById(R.id.ll_region).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_region_underline).setVisibility(View.VISIBLE);

                findViewById(R.id.ll_twins_base).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_twins_underline).setVisibility(View.VISIBLE);
            }
        }

        // 혜택 신청이 된경우는 약관 동의 체크되어있는 것으로 처리함.
        if ("Y".equalsIgnoreCase(isApplyEvent)) {
            // Disabling the box and its label keeps the user from unchecking it, so checkValue's
            // terms check always passes for an earlier applicant.
            checkTermsAgree.setChecked(true);
            checkTermsAgree.setEnabled(false);
            txtTermsAgree.setEnabled(false);
        }

        Button btnConfirm = findViewById(R.id.btn_event_apply);
        btnConfirm.setOnClickListener(this);
        Button btnCancel = findViewById(R.id.btn_event_cancel);
        btnCancel.setOnClickListener(this);

        // 보험의경우 아래정보가 모두 세팅되지 않음.
        if (!"join_end_insurance_list".equals(eventType)) {
            // Insurance prefill was decided per field above; here the other types get every
            // non-empty value.
            if (strApplyName != null && strApplyName.length() != 0) {
                editApplyName.setText(strApplyName);
            }

            if (strApplyCallNum != null && strApplyCallNum.length() != 0) {
                editApplyCallNum.setText(strApplyCallNum);
            }

            if (strEmailAddr != null && strEmailAddr.length() != 0) {
                editApplyMailAddr.setText(strEmailAddr);
            }

            // A null or empty value leaves the toggles and the length limit as the layout defines
            // them.
            if (isApplyBorn != null && isApplyBorn.length() != 0) {
                if ("true".equals(isApplyBorn)) {
                    txtApplyStatusWeek.setSelected(false);
                    txtApplyStautsMonth.setSelected(true);

                    // Month mode allows up to 3 characters, week mode up to 2; setFilters with
                    // FilterArray replaces whatever filters the field had.
                    FilterArray[0] = new InputFilter.LengthFilter(3);
                    editApplyStatusWeekorMouth.setFilters(FilterArray);
                    editApplyStatusWeekorMouth.setHint(getResources().getString(R.string.cevent_month_guide_ment));
                } else {
                    txtApplyStatusWeek.setSelected(true);
                    txtApplyStautsMonth.setSelected(false);

                    FilterArray[0] = new InputFilter.LengthFilter(2);
                    editApplyStatusWeekorMouth.setFilters(FilterArray);
                    editApplyStatusWeekorMouth.setHint(getResources().getString(R.string.cevent_week_guide_ment));
                }
            }

            // "0" counts as no value, so the field stays empty and shows its hint.
            if (strWeekorMouth != null && strWeekorMouth.length() != 0 && !"0".equals(strWeekorMouth)) {
                editApplyStatusWeekorMouth.setText(strWeekorMouth);
            }

            if ("location".equals(eventType) || "twins".equals(eventType)) {
                findViewById(R.id.ll_region).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_region_underline).setVisibility(View.VISIBLE);

                // The lists need to exist so the placeholders below can be inserted at index 0.
                if (sido == null) {
                    sido = new ArrayList<>();
                }
                if (sigungu == null) {
                    sigungu = new ArrayList<>();
                }
                if (dong == null) {
                    dong = new ArrayList<>();
                }

                // Each placeholder has an empty code, so picking it triggers no lookup and
                // checkValue leaves it out of location.
                sido.add(0, new Region("", "시/도 선택"));
                sigungu.add(0, new Region("", "시/군구 선택"));
                dong.add(0, new Region("", "읍/면/동 선택"));

                if (location != null && location.length() > 0) {
                    // Splits on the literal "$^*" (escaped for regex); "A$^*B" gives ["A","B"]. An
                    // input of only separators gives an empty array, since split drops trailing
                    // empty strings.
                    String[] regions = location.split("\\$\\^\\*");

                    // 시도!
                    if (mSpinnerRegion1 != null) {
                        mSpinnerRegion1.setVisibility(View.VISIBLE);
                        mSpinnerRegion1.setAdapter(new RegionAdapter(mContext, sido));
                        if (sido != null && sido.size() > 0) {
                            // position counts the entries passed before a name match, which is the
                            // index to select. Example: list [placeholder, X, Y] and name "Y" give
                            // position 2. With no match, setDefault stays true and the placeholder
                            // at 0 is used.
                            int position = 0;
                            boolean setDefault = false;
                            if (regions.length > 0) {
                                String sidoName = regions[0];
                                setDefault = true;
                                for (Region region : this.sido) {
                                    if (sidoName.equalsIgnoreCase(region.getName())) {
                                        selectedSido = region;
                                        setDefault = false;
                                        break;
                                    }
                                    position++;
                                }

                                // An unknown name selects the placeholder and opens all three
                                // flags, so the next events are handled as normal picks.
                                if (setDefault) {
                                    selectedSido = this.sido.get(0);
                                    // 리스너 무시하기위한 플래그
                                    initSido = true;
                                    initSigungu = true;
                                    initDong = true;
                                    position = 0;
                                }

                                // 리스너 쌓임 체크
                                if (position == 0) {
                                    initSido = true;
                                }
                                mSpinnerRegion1.setSelection(position);
                            } else {
                                // No first-level name at all: select entry 0, accept all events
                                // and fetch the first-level list using entry 0's code.
                                selectedSido = this.sido.get(0);
                                // 리스너 쌓임 체크
                                initSido = true;
                                initSigungu = true;
                                initDong = true;

                                mSpinnerRegion1.setSelection(0);
                                new SearchNewRoadAddressHelper(getCoroutineContext(), mContext, selectedSido.getCode(), null, searchNewRoadAddressHelperListener).launchSearchNewRoadAddress();
                            }
                        } else {
                            // 리스너 쌓임 체크
                            initSido = true;
                            initSigungu = true;
                            initDong = true;
                        }
                    }

                    // 시군구!
                    if (mSpinnerRegion2 != null) {
                        mSpinnerRegion2.setAdapter(new RegionAdapter(mContext, sigungu));
                        if (sigungu != null && sigungu.size() > 0) {
                            mSpinnerRegion2.setVisibility(View.VISIBLE);
                            int position = 0;
                            boolean setDefault = false;
                            // The second name is only looked for when location holds at least two
                            // names; otherwise the placeholder is selected.
                            if (regions.length > 1) {
                                String sigunguName = regions[1];
                                setDefault = true;

                                for (Region region : this.sigungu) {
                                    if (sigunguName.equalsIgnoreCase(region.getName())) {
                                        selectedSigungu = region;
                                        setDefault = false;
                                        break;
                                    }
                                    position++;
                                }

                                if (setDefault) {
                                    selectedSigungu = this.sigungu.get(0);
                                    // 리스너 쌓임 체크
                                    initSigungu = true;
                                    initDong = true;
                                    position = 0;
                                }
                                // 리스너 쌓임 체크
                                if (position == 0) {
                                    initSigungu = true;
                                }
                                mSpinnerRegion2.setSelection(position);
                            } else {
                                selectedSigungu = this.sigungu.get(0);
                                // 리스너 쌓임 체크
                                initSigungu = true;
                                initDong = true;

                                mSpinnerRegion2.setSelection(0);
                            }
                        } else {
                            // With no second-level entries, the spinner stays hidden and no
                            // second-level region is selected.
                            selectedSigungu = null;
                            // 리스너 쌓임 체크
                            initSigungu = true;
                            initDong = true;

                            mSpinnerRegion2.setVisibility(View.INVISIBLE);
                        }
                    }

                    // 읍면동!
                    if (mSpinnerRegion3 != null) {
                        mSpinnerRegion3.setAdapter(new RegionAdapter(mContext, dong));
                        if (dong != null && dong.size() > 0) {
                            mSpinnerRegion3.setVisibility(View.VISIBLE);
                            int position = 0;
                            boolean setDefault = false;
                            // Third-level preselection follows the same rule as the two levels
                            // above: a matched name keeps initDong false so its event is
                            // swallowed.
                            if (regions.length > 2) {
                                String dongName = regions[2];
                                setDefault = true;

                                for (Region region : this.dong) {
                                    if (dongName.equalsIgnoreCase(region.getName())) {
                                        selectedDong = region;
                                        setDefault = false;
                                        break;
                                    }
                                    position++;
                                }
                                if (setDefault) {
                                    selectedDong = this.dong.get(0);
                                    // 리스너 쌓임 체크
                                    initDong = true;
                                    position = 0;
                                }

                                // 리스너 쌓임 체크
                                if (position == 0) {
                                    initDong = true;
                                }
                                mSpinnerRegion3.setSelection(position);
                            } else {
                                selectedDong = this.dong.get(0);
                                // 리스너 쌓임 체크
                                initDong = true;

                                mSpinnerRegion3.setSelection(0);
                            }
                        } else {
                            selectedDong = null;
                            // 리스너 쌓임 체크
                            initDong = true;

                            mSpinnerRegion3.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // 리스너 쌓임 체크
                    initSido = true;
                    initSigungu = true;
                    initDong = true;
                    if (mSpinnerRegion1 != null) {
                        mSpinnerRegion1.setAdapter(new RegionAdapter(mContext, sido));
                        mSpinnerRegion2.setVisibility(View.VISIBLE);
                        selectedSido = null;
                        if (sido.size() > 0) {
                            selectedSido = sido.get(0);
                        }
                    }

                    if (mSpinnerRegion2 != null) {
                        mSpinnerRegion2.setAdapter(new RegionAdapter(mContext, new ArrayList<>()));
                        mSpinnerRegion2.setVisibility(View.INVISIBLE);
                        selectedSigungu = null;
                    }

                    if (mSpinnerRegion3 != null) {
                        mSpinnerRegion3.setAdapter(new RegionAdapter(mContext, new ArrayList<>()));
                        mSpinnerRegion3.setVisibility(View.INVISIBLE);
                        selectedDong = null;
                    }

                    if (sido.size() > 0) {
                        if (mSpinnerRegion1 != null) {
                            mSpinnerRegion1.setSelection(0);
                        }
                        // selectedSido is entry 0 here, the placeholder inserted above, so the
                        // list is never empty at this point.
                        new SearchNewRoadAddressHelper(getCoroutineContext(), mContext, selectedSido.getCode(), null, searchNewRoadAddressHelperListener).launchSearchNewRoadAddress();
                    }
                }

                // After one second all flags are opened, so a preselection event that has not
                // arrived by then is no longer swallowed and any later pick is always handled.
                new Handler().postDelayed(() -> {
                    // 리스너 쌓임 체크
                    initSido = true;
                    initSigungu = true;
                    initDong = true;
                }, 1000L);

                if ("twins".equals(eventType)) {
                    // The box is checked only when the extra is exactly "true".
                    checkTwins.setChecked("true".equals(isApplyTwins));
                }
            }
        }

        // Loaded last, after the WebView client and settings are in place.
        webPrivateTermsInfo.loadUrl(strTerms_URL);
        llPopup = findViewById(R.id.ll_popup);
        llRootLayout = findViewById(R.id.ll_root);

        disableCopy();
    }

    /**
     * Compiles strPattern_3 on each edit and tests the whole inserted text: on a full match null
     * keeps the input, otherwise "" drops all of it, so a paste with one bad character is rejected
     * entirely.
     */
    public InputFilter filterKor = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern namePattern = Pattern.compile(CEventApplyPopupActivity.strPattern_3);
            Matcher match = namePattern.matcher(source);

            if (!match.matches()) {
                return "";
            } else
                return null;
        }
    };

    /**
     * One slot, reused for the week/month field's length limit each time the mode changes.
     */
    private final InputFilter[] FilterArray = new InputFilter[1];

    /**
     * Index into the insurance benefit list; set in initView and read again by checkValue.
     */
    private int SelectPosition = -1;

    private final OnItemSelectedListener mListener = new OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            Region region = (Region) parent.getItemAtPosition(position);

            SearchNewRoadAddressHelper helper = null;
            // A first-level pick clears the lower selections and hides the lower spinners; a real
            // code (non-empty) fetches the second level, while the placeholder fetches nothing and
            // the lower spinners stay hidden.
            if (parent == mSpinnerRegion1) {
                //코루틴 : setOnItemSelectedListener 이기 때문에 셀렉터, click event 의 경우 실제 선택하지 않아도 리스너가 동작함.
                if (!initSido) {
                    initSido = true;
                    return;
                }
                selectedSido = region;
                selectedSigungu = null;
                selectedDong = null;
                String code = null;
                if (selectedSido != null) {
                    code = selectedSido.getCode();
                }
                mSpinnerRegion2.setVisibility(View.INVISIBLE);
                mSpinnerRegion3.setVisibility(View.INVISIBLE);

                if (code != null && code.length() > 0) {
                    helper = new SearchNewRoadAddressHelper(getCoroutineContext(), mContext, code, null, searchNewRoadAddressHelperListener);
                }
            } else if (parent == mSpinnerRegion2) {
                //코루틴 : setOnItemSelectedListener 이기 때문에 셀렉터, click event 의 경우 실제 선택하지 않아도 리스너가 동작함.
                if (!initSigungu) {
                    initSigungu = true;
                    return;
                }
                selectedSigungu = region;
                selectedDong = null;
                mSpinnerRegion3.setVisibility(View.INVISIBLE);

                // Takes the first spinner's current item, falling back to selectedSido, so the
                // lookup uses the visible first-level choice.
                Region sido = null;
                if (mSpinnerRegion1.getSelectedItem() != null) {
                    sido = (Region) mSpinnerRegion1.getSelectedItem();
                }

                if (sido == null && selectedSido != null) {
                    sido = selectedSido;
                }

                String sidoCode = null;
                if (sido != null) {
                    sidoCode = sido.getCode();
                }

                String sigunguCode = null;
                if (selectedSigungu != null) {
                    sigunguCode = selectedSigungu.getCode();
                }

                // The second lookup needs a non-empty second-level code and a first-level code;
                // picking the placeholder leaves the third spinner hidden.
                if (sigunguCode != null && sigunguCode.length() > 0 && sidoCode != null) {
                    helper = new SearchNewRoadAddressHelper(getCoroutineContext(), mContext, sidoCode, sigunguCode, searchNewRoadAddressHelperListener);
                }
            } else if (parent == mSpinnerRegion3) {
                //코루틴 : setOnItemSelectedListener 이기 때문에 셀렉터, click event 의 경우 실제 선택하지 않아도 리스너가 동작함.
                if (!initDong) {
                    initDong = true;
                    return;
                }
                // The third level is only recorded; there is no further lookup.
                selectedDong = region;
            }

            // One launch point for whichever branch built a helper; a swallowed or placeholder
            // event builds none.
            if (helper != null) {
                helper.launchSearchNewRoadAddress();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Spinner adapter over Region items; getCount reads the list given to the constructor rather
     * than the adapter's own count.
     */
    static class RegionAdapter extends ArrayAdapter<Region> {

        List<Region> regionList;

        public RegionAdapter(Context context, List<Region> list) {
            // Uses the 3-variant spinner item and dropdown layouts, putting each Region's text in
            // android.R.id.text1.
            super(context, R.layout.common_spinner_item_3, android.R.id.text1, list);
            this.regionList = list;
            setDropDownViewResource(R.layout.common_spinner_dropdown_item_3);
        }

        /**
         * Replaces the adapter's contents with the given list through clear and addAll, then
         * redraws.
         */
        public void setRegionList(List<Region> list) {
            this.clear();
            this.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return regionList != null ? regionList.size() : 0;
        }
    }

    /**
     * Gives the name, phone, email and week/month fields the long-click listener that is also set
     * on the WebView.
     */
    private void disableCopy() {
        editApplyName.setOnLongClickListener(mOnLongClickListener);
        editApplyCallNum.setOnLongClickListener(mOnLongClickListener);
        editApplyMailAddr.setOnLongClickListener(mOnLongClickListener);
        editApplyStatusWeekorMouth.setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * On the first focus change, pins the popup and root layouts to their measured pixel heights,
     * then makes a new ScrollView the content view and moves the root into it so the whole form
     * scrolls. If any step throws, the error is printed and alreadyResetView stays false, so the
     * next focus change tries again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!alreadyResetView) {
            try {
                int popupHeight = llPopup.getHeight();
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
                llPopup.setLayoutParams(layoutParams);

                int rootlinearHeight = llRootLayout.getHeight();
                ViewGroup.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rootlinearHeight);
                llRootLayout.setLayoutParams(layoutParams2);
                ScrollView scrollman = new ScrollView(this);
                setContentView(scrollman);
                scrollman.addView(llRootLayout);

                alreadyResetView = true;

                // Replaces the earlier touch listener: the WebView itself now asks its ancestors,
                // including the new outer ScrollView, not to intercept its touches.
                webPrivateTermsInfo.setOnTouchListener((v, event) -> {
                    ((WebView) v).requestDisallowInterceptTouchEvent(true);
                    return false;
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public void onResume() {
        super.onResume();

        // Looked up again on each resume; after re-parenting the root sits inside the new
        // ScrollView and is still found by id.
        LinearLayout layout = findViewById(R.id.ll_root);
        layout.setBackgroundColor(getResources().getColor(R.color.bg_black_dim, null));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logs the tap and toggles the terms box, so the label works like the box itself.
        if (id == R.id.txt_terms_agree) {
            if (fullTitle != null) {
                AppReport.logAction(fullTitle + getResources().getString(R.string.google_log_apply_popup_1));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_55) + eventTitle + getResources().getString(R.string.google_log_apply_popup_1));
            }

            checkTermsAgree.setChecked(!checkTermsAgree.isChecked());
        } else if (id == R.id.txt_twins) {
            checkTwins.setChecked(!checkTwins.isChecked());
        } else if (id == R.id.txt_apply_status_week) {
            // Switching to week mode clears the typed value and sets a 2-character limit, since a
            // month value can be longer than a week value may be.
            isApplyBorn = "false";
            txtApplyStatusWeek.setSelected(true);
            txtApplyStautsMonth.setSelected(false);

            editApplyStatusWeekorMouth.setHint(getResources().getString(R.string.cevent_week_guide_ment));
            editApplyStatusWeekorMouth.setText("");
            FilterArray[0] = new InputFilter.LengthFilter(2);
            editApplyStatusWeekorMouth.setFilters(FilterArray);
        } else if (id == R.id.txt_apply_status_month) {
            // Month mode: 3-character limit, with the field cleared.
            isApplyBorn = "true";
            txtApplyStatusWeek.setSelected(false);
            txtApplyStautsMonth.setSelected(true);

            editApplyStatusWeekorMouth.setHint(getResources().getString(R.string.cevent_month_guide_ment));
            editApplyStatusWeekorMouth.setText("");
            FilterArray[0] = new InputFilter.LengthFilter(3);
            editApplyStatusWeekorMouth.setFilters(FilterArray);
        } else if (id == R.id.btn_event_apply) {
            if (fullTitle != null) {
                AppReport.logAction(fullTitle + getResources().getString(R.string.google_log_apply_popup_2));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_55) + eventTitle + getResources().getString(R.string.google_log_apply_popup_2));
            }

            // Nothing is returned until checkValue passes; a failing check leaves the popup open
            // with an alert.
            if (checkValue()) {
                Intent intent = new Intent();
                intent.putExtra("name", strApplyName);
                intent.putExtra("callnum", strApplyCallNum);
                intent.putExtra("emailaddr", strEmailAddr);
                intent.putExtra("blogUrl", strBlogUrl);
                intent.putExtra("agreeYN", strApplyYN);
                intent.putExtra("isBorn", isApplyBorn);
                intent.putExtra("weekOrMouth", strWeekorMouth);
                // location holds the string checkValue just rebuilt from the selected regions, not
                // the extra received at launch.
                intent.putExtra("location", location);
                intent.putExtra("twins", isApplyTwins);

                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.btn_event_cancel) {
            if (fullTitle != null) {
                AppReport.logAction(fullTitle + getResources().getString(R.string.google_log_apply_popup_2));
            } else {
                AppReport.logAction(getResources().getString(R.string.google_log_community_55) + eventTitle + getResources().getString(R.string.google_log_apply_popup_2));
            }
            // Finishes without setResult, so the caller receives the default canceled result.
            finish();
        }
    }

    /**
     * Copies every field from its view, rebuilds location, then runs the checks in a fixed order;
     * the first failure shows an alert whose OK button focuses the offending field, and returns
     * false.
     */
    private boolean checkValue() {
        strApplyName = editApplyName.getText().toString();
        strApplyCallNum = editApplyCallNum.getText().toString();
        strEmailAddr = editApplyMailAddr.getText().toString();
        strBlogUrl = editApplyBlogUrl.getText().toString();
        strWeekorMouth = editApplyStatusWeekorMouth.getText().toString();

        StringBuilder sb = new StringBuilder();
        // Levels with an empty code are skipped and "$^*" comes before the second and third names.
        // Example: first level "A" with code "11", second level the placeholder, gives "A".
        if (selectedSido != null && selectedSido.getCode().length() > 0) {
            sb.append(selectedSido.getName());
        }
        if (selectedSigungu != null && selectedSigungu.getCode().length() > 0) {
            sb.append("$^*").append(selectedSigungu.getName());
        }
        if (selectedDong != null && selectedDong.getCode().length() > 0) {
            sb.append("$^*").append(selectedDong.getName());
        }
        location = sb.toString();

        //보험일 경우 로직처리 다름.
        if ("join_end_insurance_list".equals(eventType)) {
            BenefitItem item = SaybebeApplication.insuranceEventList.benefitList.get(SelectPosition);

            String alertTitle = mContext.getResources().getString(R.string.input_confirm);
            String message = getResources().getString(R.string.alert_terms_agree_apply);

            if (!checkTermsAgree.isChecked()) {
                showAlertDialog(mContext, alertTitle, message, getString(R.string.button_ok), "", "", (dialog, which) -> checkTermsAgree.requestFocus());
                strApplyYN = "N";
                return false;
            } else {
                strApplyYN = "Y";
            }

            if ("Y".equals(item.requestNameUseYn)) {
                String name = getResources().getString(R.string.alert_input_name);
                if (strApplyName.length() == 0) {
                    showAlertDialog(mContext, alertTitle, name, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyName));
                    return false;
                } else if (strApplyName.length() <= 1) {
                    String alert = getResources().getString(R.string.alert_input_name);
                    showAlertDialog(mContext, alertTitle, alert, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyName));
                    return false;
                }
            }

            if ("Y".equals(item.requestTelUseYn)) {
                String callNum = getResources().getString(R.string.alert_input_call_num);

                if (strApplyCallNum.length() == 0) {
                    showAlertDialog(mContext, alertTitle, callNum, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyCallNum));
                    return false;
                } else {
                    if (!PhoneNumber.isValid(strApplyCallNum)) {
                        String alget = getResources().getString(R.string.alert_check_call_num);
                        showAlertDialog(mContext, alertTitle, alget, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyCallNum));
                        return false;
                    }
                }
            }

            if ("Y".equals(item.requestEmailUseYn)) {
                String mail = getResources().getString(R.string.alert_input_email);
                if (BaseActivity.isEmptyString(strEmailAddr)) {
                    showAlertDialog(mContext, alertTitle, mail, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyMailAddr));
                    return false;
                } else {
                    if (!isValidEmail(strEmailAddr)) {
                        String valmail = getResources().getString(R.string.alert_check_email);
                        showAlertDialog(mContext, alertTitle, valmail, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyMailAddr));
                        return false;
                    }
                }
            }
        } else {
            // All other event types: terms, then name, phone, blog (for "blog" only), email,
            // week/month for the birth types, and region for region types.
            String alertTitle = mContext.getResources().getString(R.string.input_confirm);
            String message = getResources().getString(R.string.alert_terms_agree_apply);

            if (!checkTermsAgree.isChecked()) {
                showAlertDialog(mContext, alertTitle, message, getString(R.string.button_ok), "", "", (dialog, which) -> checkTermsAgree.requestFocus());
                strApplyYN = "N";
                return false;
            } else {
                strApplyYN = "Y";
            }

            String name = getResources().getString(R.string.alert_input_name);
            if (strApplyName.length() == 0) {
                showAlertDialog(mContext, alertTitle, name, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyName));
                return false;
            } else if (strApplyName.length() <= 1) {
                String alert = getResources().getString(R.string.alert_check_name);
                showAlertDialog(mContext, alertTitle, alert, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyName));
                return false;
            } else {
                if (!isValidName(strApplyName)) {
                    String valname = getResources().getString(R.string.alert_check_name);
                    showAlertDialog(mContext, alertTitle, valname, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyName));
                    return false;
                }
            }

            String callNum = getResources().getString(R.string.alert_input_call_num);

            if (strApplyCallNum.length() == 0) {
                showAlertDialog(mContext, alertTitle, callNum, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyCallNum));
                return false;
            } else {
                if (!PhoneNumber.isValid(strApplyCallNum)) {
                    String alget = getResources().getString(R.string.alert_check_call_num);
                    showAlertDialog(mContext, alertTitle, alget, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyCallNum));
                    return false;
                }
            }

            String url = getResources().getString(R.string.alert_input_blog_address);

            // Only the plain "blog" type requires a blog URL; "blog_born" shows the field but
            // skips this check.
            if (eventType.equalsIgnoreCase("blog")) {
                if (BaseActivity.isEmptyString(strBlogUrl)) {
                    showAlertDialog(mContext, alertTitle, url, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyBlogUrl));
                    return false;
                } else {
                    if (!isValidBlogUrl(strBlogUrl)) {
                        String valurl = getResources().getString(R.string.alert_check_blog_address);
                        showAlertDialog(mContext, alertTitle, valurl, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyBlogUrl));
                        return false;
                    }
                }

            }

            String mail = getResources().getString(R.string.alert_input_email);
            if (BaseActivity.isEmptyString(strEmailAddr)) {
                showAlertDialog(mContext, alertTitle, mail, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyMailAddr));
                return false;
            } else {
                if (!isValidEmail(strEmailAddr)) {
                    String valmail = getResources().getString(R.string.alert_check_email);
                    showAlertDialog(mContext, alertTitle, valmail, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyMailAddr));
                    return false;
                }
            }

            // Only presence is checked here; the field's length filter limits the number of
            // characters.
            if ("name_hp_terms_born".equals(eventType) || "blog_born".equals(eventType)) {
                if (BaseActivity.isEmptyString(strWeekorMouth)) {
                    String valMotth = getResources().getString(R.string.alert_input_date_term);
                    showAlertDialog(mContext, alertTitle, valMotth, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyStatusWeekorMouth));
                    return false;
                }
            }

            if ("location".equals(eventType) || "twins".equals(eventType)) {
                String valSigungu = getResources().getString(R.string.alert_check_region);
                if (location == null || location.length() <= 0) {
                    showAlertDialog(mContext, alertTitle, valSigungu, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyMailAddr));
                    return false;
                } else {
                    // At least two names are required. Example: "A" gives one element and is
                    // rejected; "A$^*B" passes.
                    String[] regions = location.split("\\$\\^\\*");
                    // 시까지 필수
                    if (regions.length < 2) {
                        showAlertDialog(mContext, alertTitle, valSigungu, getString(R.string.button_ok), "", "", (dialog, which) -> requestFocust(editApplyMailAddr));
                        return false;
                    }

                    if ("twins".equals(eventType)) {
                        if (checkTwins.isChecked()) {
                            // The twins value is taken from the checkbox only after the region
                            // check passes, and only for the twins type.
                            isApplyTwins = "true";
                        } else {
                            isApplyTwins = "false";
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 입력창에 포커스를 주고 키패드를 띄움
     *
     * @param view 포커스를 줄 입력창
     */
    private void requestFocust(final EditText view) {
        // Focuses the field, then raises the keyboard on the main thread 500 ms later.
        view.requestFocus();

        new Handler(Looper.getMainLooper()).postDelayed(() -> imm.showSoftInput(view, InputMethodManager.SHOW_FORCED), 500);
    }

    /**
     * True only when the whole text matches strPattern_1; any exception, including a null pattern,
     * gives false.
     */
    public static boolean isValidName(CharSequence target) {
        try {
            Pattern pattern = Pattern.compile(CEventApplyPopupActivity.strPattern_1);
            Matcher matcher = pattern.matcher(target);

            return matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Full match against the platform's email address pattern; a null target ends in the caught
     * NullPointerException and false.
     */
    public static boolean isValidEmail(CharSequence target) {
        try {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        } catch (NullPointerException exception) {
            return false;
        }
    }

    public static boolean isValidBlogUrl(CharSequence target) {
        try {
            boolean matchesUrl = Pattern.matches("(http|https)://((\\w)*|([0-9]*)|([-|_])*)+([\\.|/]((\\w)*|([0-9]*)|([-|_])*))+", target);
            boolean matchesHostOnly = Pattern.matches(CEventApplyPopupActivity.strPattern_2, target);

            return matchesUrl && !matchesHostOnly;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 오레오 버전에 대한 예외처리
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * The screen name uses the same prefix rule as the click logs, with a different suffix
     * resource.
     */
    @Override
    public String getScreenNameForEventLog() {
        if (fullTitle != null) {
            return fullTitle + getResources().getString(R.string.google_log_apply_popup_3);
        } else {
            return getResources().getString(R.string.google_log_community_55) + eventTitle + getResources().getString(R.string.google_log_apply_popup_3);
        }
    }

    /**
     * Handles every link inside the terms page itself and always returns true, so the WebView
     * stays on the terms page; the target is chosen by suffix or scheme.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            String fileExtension = url.substring(url.length() - 4);
            String[] urlSplit = url.split("\\?");

            if (urlSplit.length == 2) {
                fileExtension = urlSplit[0].substring(urlSplit[0].length() - 4);
            }

            // URLs ending in ".mp4" or "atch" open with the video/mp4 type.
            if (fileExtension.equals(".mp4") || fileExtension.equals("atch")) {
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventApplyPopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), "video/mp4");
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call;
                // devices without calling get a toast.
                if (PhoneNumber.aviliableCALL(getApplicationContext())) {
                    try {
                        Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(tel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToastMessage(R.string.alert_call_service_not_use_device);
                }
            } else if (url.startsWith("sms:")) {
                if (PhoneNumber.aviliableSMS(getApplicationContext())) {
                    try {
                        // ACTION_SENDTO with the sms: URI opens a messaging app when the device
                        // supports SMS; otherwise a toast is shown.
                        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(sms);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToastMessage(R.string.alert_sms_service_not_use_device);
                }
            } else {
                // Any other URL goes to an external viewer with no MIME type.
                SaybebeApplication.getSaybebeApplicationContext().startImplicitActivity(CEventApplyPopupActivity.this, Intent.ACTION_VIEW, Uri.parse(url), null);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The terms WebView stays hidden behind the progress bar until onPageFinished shows it
            // again.
            mPbWebLoading.setVisibility(View.VISIBLE);
            webPrivateTermsInfo.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPbWebLoading.setVisibility(View.GONE);
            webPrivateTermsInfo.setVisibility(View.VISIBLE);
        }
    }
}
