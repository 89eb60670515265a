/*
 * Runs a keyword search screen for links. It saves the user's recent keywords and shows them,
 * together with recommended keywords, as paged grids. onCreate starts the recommend keyword task,
 * and the screen is built only when that task calls back into initView. Each tab is a ViewPager
 * with pages of up to 8 keywords and at most 3 pages, plus one shared dot indicator that
 * addIndicator rebuilds for whichever tab asked last. Recent keywords are kept as a JSON string
 * list in preferences, keyed by the account uid, newest first and capped at 24. searchLink records
 * the keyword, then adds or updates a list fragment inside the frame through the inherited
 * transaction handler. setEmptyView swaps that frame for a no-result message.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.event.CEventListFragment;
import com.zalvivo.renewal.bbs.event.LinkListFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.LinkCursorAdapter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Acts as its own listener for three things: clicks on the tabs and buttons, the result of the
 * recommend keyword task, and the keyboard search action of the edit box.
 */
public class LinkSearchActivity extends BaseActivity implements View.OnClickListener, RecommendLinkKeywordTask.RecommendLinkKeywordTaskListener, TextView.OnEditorActionListener{
    private final String TAG = "LinkSearchActivity";
    /**
     * Holds this activity, used as the Context for the pager and grid adapters and their
     * inflaters.
     */
    private Context mContext;

    private PreferencesManager mPreferencesManager;

    // 최근 검색어
    private ArrayList<String> arrRecentKeyword;

    private FragmentManager mFm;
    /**
     * Count of recommended keywords, 0 when the task gave none; it decides whether the recommend
     * tab shows its pager or the empty text, and it sizes that tab's indicator.
     */
    private int RecommendTotalCount = 0;

    // ---------- Layout ---------- //
    private TextView txtEmptyKeyword, txtResultEmptyKeyword, txtClose;
    private TextView txtReCommentKey, txtRecentKey;  // 최근 검색어/추천 검색어 선택 텍스트
    private LinearLayout linearRecommentSearchKey, linearRecentSearchKey;    // 추천 검색어/최근 검색어 선택
    private LinearLayout linearPagerIndecator;    // 페이저 인디케이터 컨테이너
    private LinearLayout linearResultEmptyView;
    private FrameLayout frameFragBase;   // Fragment 가 들어가는 Frame
    private EditText editSearchKey;
    private ScrollView svEmptyView;

    // ---------- Layout : Pager ---------- //
    private ViewPager vpSearchKeyReCommendType; // 추천 검색어 - 페이저
    private ViewPager vpSearchKeyReCentType;    // 최근 검색어 - 페이저
    private Button btnRecentKeywordAllDelete;   // 최근 검색어 모두 삭제

    private PagerAdapterSearchKeyReCentType PagerRecentAdapter;
    private PagerAdapterSearchKeyReCommendType PagerReCommendAdapter;
    private ArrayList<ImageView> arrImageIndicator; //pager indicator view

    // ---------- Shared Parameters ---------- //
    private String fromTotalSearchKeyword;
    /**
     * Account uid used as the suffix of the preferences key, so each account keeps its own recent
     * list; onCreate replaces the empty start value.
     */
    private String strID = "";

    // ---------- Paramters ---------- //
    private String fromFragment;
    /**
     * These three intent values are one-shot: searchLink copies each non-empty one onto queryLink
     * once and then nulls it, and drops all three when the searched keyword is not the intent
     * keyword.
     */
    private String frontPopupNumber;
    private String pushNumber;
    private String adSonoContentsNumber;    // 상식백과 content number
    /**
     * Holds the view id of the selected tab (linear_recomment_search_key or
     * linear_recent_search_key), not a page index; searchLink reads it to choose which count sizes
     * the indicator.
     */
    private int nowPosition = 0;

    /**
     * One query object reused across searches; its keyword and one-shot numbers are overwritten
     * before it is handed to the list fragment.
     */
    private LinkCursorAdapter.Query queryLink;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_search_layout);

        mContext = this;

        // Read before any preferences access, because initView and every save build the key from
        // this uid.
        strID = SaybebeAccountManager.getCurrentUid(this);

        mPreferencesManager = new PreferencesManager(mContext);
        mFm = getSupportFragmentManager();

        // Screen setup waits on this task, since initView runs only from
        // onGetRecommendLinkKeywordTaskListener; until then every view field is null, which is why
        // onResume checks for null.
        RecommendLinkKeywordTask mRecommendKeywordTask = new RecommendLinkKeywordTask(this, this);
        mRecommendKeywordTask.setCancelable(false);
        mRecommendKeywordTask.execute();

        // ---------- fNumber & pNumber ---------- //
        frontPopupNumber = getIntent().getStringExtra("fNumber");
        pushNumber = getIntent().getStringExtra("pNumber");
        adSonoContentsNumber = getIntent().getStringExtra("sNumber");

        // When this "key" extra is present, initView fills the box with it and searches at once
        // instead of opening the keyboard.
        fromTotalSearchKeyword = getIntent().getStringExtra("key");

        // A missing "from" extra defaults to "LinkListFragment", the one value for which
        // searchLink puts a fragment into the transaction.
        if((fromFragment = getIntent().getStringExtra("from")) == null){
            fromFragment = "LinkListFragment";
        }

        queryLink = new LinkCursorAdapter.Query();
        queryLink.setSortCd(null);

        // BackPress 세팅
        setOnBackPressedCallback();
    }

    @Override
    public void onGetRecommendLinkKeywordTaskListener(ArrayList<String> arrRecommendKeyword){
        // The recommend list may arrive null or empty; initView treats both as having no
        // recommendations.
        initView(arrRecommendKeyword);
    }

    /**
     * Builds the screen once recommendations arrive. The recent tab opens first only when there
     * are no recommendations but at least one recent keyword; otherwise the recommend tab opens,
     * even when both lists are empty.
     */
    private void initView(ArrayList<String> arrRecommendKeyword){

        // ---------- Recent Keyword(SharedPreference) ---------- //
        String recent_keyword_json = mPreferencesManager.getValue("LINK_SEARCH_RECENT_KEYWORD_" + strID, "");
        if("".equals(recent_keyword_json)){
            recent_keyword_json = mPreferencesManager.getValue("LINK_SEARCH_RECENT_KEYWORD_" + strID.toLowerCase(), "");
        }

        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        // The stored value is a JSON array of strings, newest first. Gson yields null for empty
        // input, so the check below puts in an empty list; that lets the later remove and add
        // calls run without a null check.
        arrRecentKeyword = SaybebeApplication.getGson().fromJson(recent_keyword_json, type);
        if(arrRecentKeyword == null){
            arrRecentKeyword = new ArrayList<>();
        }

        // ---------- Layout ---------- //
        editSearchKey = findViewById(R.id.edit_search_key_input);
        editSearchKey.setOnEditorActionListener(this);
        editSearchKey.addTextChangedListener(textWatcher);

        txtClose = findViewById(R.id.txt_shopping_search_close);
        txtClose.setOnClickListener(this);

        svEmptyView = findViewById(R.id.sv_empty_view);

        // ---------- [탭] 추천검색어/최근검색어 선택 ---------- //
        // -- [추천 검색어] -- //
        nowPosition = R.id.linear_recomment_search_key;
        linearRecommentSearchKey = findViewById(R.id.linear_recomment_search_key);
        linearRecommentSearchKey.setOnClickListener(this);
        // -- [최근 검색어] -- //
        linearRecentSearchKey = findViewById(R.id.linear_recent_search_key);
        linearRecentSearchKey.setOnClickListener(this);
        // ---------- [탭] 텍스트 ---------- //
        txtReCommentKey = findViewById(R.id.txt_recomment_search_key);    // 추천 검색어
        txtRecentKey = findViewById(R.id.txt_recent_search_key); // 최근 검색어

        // ---------- [추천 검색어] ---------- //
        vpSearchKeyReCommendType = findViewById(R.id.pager_shopping_search_recommend_keyword);
        PagerReCommendAdapter = new PagerAdapterSearchKeyReCommendType(mContext, arrRecommendKeyword);
        vpSearchKeyReCommendType.setAdapter(PagerReCommendAdapter);
        // -- ViewPager Indicator -- //
        try{
            // Removing first keeps the listener registered only once if initView runs again on the
            // same pager; a failure here is only logged.
            vpSearchKeyReCommendType.removeOnPageChangeListener(mRecommendChangeListener);
        }catch(Exception exception){
            Log.printStackTraceByException(exception);
        }
        vpSearchKeyReCommendType.addOnPageChangeListener(mRecommendChangeListener);

        // One empty-state text is shared by both tabs; each tab method sets its own message before
        // showing it.
        txtEmptyKeyword = findViewById(R.id.txt_empty_recent_keyword);
        // ---------- [최근 검색어] ---------- //
        vpSearchKeyReCentType = findViewById(R.id.pager_shopping_search_recent_keyword);
        PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
        vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
        // -- ViewPager Indicator -- //
        try{
            vpSearchKeyReCentType.removeOnPageChangeListener(mRecentChangeListener);
        }catch(Exception exception){
            Log.printStackTraceByException(exception);
        }
        vpSearchKeyReCentType.addOnPageChangeListener(mRecentChangeListener);

        linearPagerIndecator = findViewById(R.id.linear_view_pagerindecator);

        btnRecentKeywordAllDelete = findViewById(R.id.btn_recent_search_key_all_delete);
        btnRecentKeywordAllDelete.setOnClickListener(this);

        // FragBase
        frameFragBase = findViewById(R.id.frame_shopping_search_fragment_base);

        linearResultEmptyView = findViewById(R.id.linear_shopping_search_result_empty);
        txtResultEmptyKeyword = findViewById(R.id.txt_shopping_search_empty_keyword);

        // The scroll-to-top button starts hidden. When clicked, it scrolls whichever list fragment
        // it finds by tag.
        Button btnTopFlot = findViewById(R.id.btn_top_flot);
        btnTopFlot.setVisibility(View.GONE);
        btnTopFlot.setOnClickListener(this);

        // ---------- 추천 키워드 존재 유무 ---------- //
        if(arrRecommendKeyword == null || arrRecommendKeyword.isEmpty()){
            // A null list and an empty list both give a count of 0, which makes
            // onClickRecommentSearckKeyword show the no-recommendation text.
            RecommendTotalCount = 0;
        }else{
            RecommendTotalCount = arrRecommendKeyword.size();
        }

        // ---------- [추천 검색어] 우선 출력 ---------- //
        if((arrRecommendKeyword == null || arrRecommendKeyword.size() <= 0) && (arrRecentKeyword != null && !arrRecentKeyword.isEmpty())){
            // 추천 검색어 없이 최근 검색어만 있는 경우
            // 최근검색어
            onClickRecendSearchKeyword();
        }else{
            //추천 검색어
            onClickRecommentSearckKeyword();
        }

        // With no keyword from the intent, the box gets focus and the keyboard opens. Otherwise
        // the box is filled, the cursor moves to the end and the search runs straight away.
        if(fromTotalSearchKeyword == null || fromTotalSearchKeyword.isEmpty()){
            editSearchKey.requestFocus();
            showInputWindow();
        }else{
            editSearchKey.setText(fromTotalSearchKeyword);
            editSearchKey.setSelection(fromTotalSearchKeyword.length());
            searchLink(fromTotalSearchKeyword);
            hideSoftInputWindow(editSearchKey);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The adapter stays null until the task callback has built the views, so the recent-tab
        // switch is skipped in that case. Once recommendations give at least one page, each resume
        // shows the recent tab, and nowPosition is set first so later searches size the indicator
        // by the recent count.
        if(PagerReCommendAdapter != null && PagerReCommendAdapter.getCount() > 0){
            // 추천 검색어가 있는 경우 onResume시 최근 검색어 Show
            nowPosition = R.id.linear_recent_search_key;
            onClickRecendSearchKeyword();
        }

        // The keyboard reopens on each resume unless the screen was opened with a keyword.
        if(fromTotalSearchKeyword == null || fromTotalSearchKeyword.length() <= 0){
            if(editSearchKey != null){
                editSearchKey.requestFocus();
            }
            showInputWindow();
        }
    }

    // ---------- 추천검색어, 최근검색어의 page indicator ---------- //
    private void addIndicator(int size){
        // A size of 0 or less hides the row. Otherwise the row is cleared and refilled with one
        // dot per page, using the same 8-per-page, 3-page limit as the pager adapters.
        if(size <= 0){
            linearPagerIndecator.setVisibility(View.GONE);
        }else{
            linearPagerIndecator.setVisibility(View.VISIBLE);
            linearPagerIndecator.removeAllViews();
            int dotNum = 0;
            int gridCnt = 8;
            // Worked values: 8 keywords give 8/8 = 1.0, so 1 dot; 10 give 1.25, so 2 dots; 17 give
            // 2.125, so 3 dots; 40 still give 3 dots, because the pages stop at item 24.
            float divSize = (float) size / gridCnt;
            if(divSize <= 1){
                dotNum = 1;
            }else if(divSize > 1 && divSize <= 2){
                dotNum = 2;
            }else{
                dotNum = 3;
            }

            // dotNum이 총 페이지 개수
            arrImageIndicator = new ArrayList<ImageView>();
            int margin = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_search_indicator_margin);
            int size_indi = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_search_indicator_size);
            for(int i = 0; i < dotNum; i++){
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size_indi, size_indi);
                param.setMargins(0, 0, margin, 0);
                iv.setLayoutParams(param);

                try{
                    // The dot's look comes from this selector drawable and its selected state; if
                    // loading fails, the dot is added without a background and the error is only
                    // logged.
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.sel_shopping_search_dot_indicator, null);
                    iv.setBackground(drawable);
                }catch(Exception e){
                    Log.printStackTraceByException(e);
                }
                // A freshly built row marks the first dot as selected.
                if(i == 0){
                    iv.setSelected(true);
                }
                arrImageIndicator.add(iv);

                linearPagerIndecator.addView(iv);
            }
        }
    }

    @Override
    public void onClick(View v){
        // Dispatches on view id. setEmptyView also lands here through performClick on the tab
        // containers.
        int id = v.getId();
        if(id == R.id.linear_recomment_search_key){ // 추천 검색어
            nowPosition = R.id.linear_recomment_search_key;
            onClickRecommentSearckKeyword();
        }else if(id == R.id.linear_recent_search_key){ // 최근 검색어
            nowPosition = R.id.linear_recent_search_key;
            onClickRecendSearchKeyword();
        }else if(id == R.id.txt_shopping_search_close){    // 검색 화면 닫기
            // The keyboard is hidden before finish so it does not stay open over the screen
            // underneath.
            hideSoftInputWindow();
            finish();
        }else if(id == R.id.btn_recent_search_key_all_delete){ // 최신 검색어 모두 삭제
            onClickRecentKeywordAllDelete();
        }else if(id == R.id.btn_top_flot){
            // Uses the same condition as searchLink does when it adds LinkListFragment; in either
            // branch nothing happens if no fragment is found under the tag.
            if("LinkListFragment".equals(fromFragment) && queryLink != null){
                LinkListFragment fLink = (LinkListFragment) mFm.findFragmentByTag("LinkListFragment");
                if(fLink != null){
                    fLink.moveToTop();
                }
            }else{
                CEventListFragment fCEvent = (CEventListFragment) mFm.findFragmentByTag("CEventListFragment");
                if(fCEvent != null){
                    fCEvent.moveToTop();
                }
            }
        }
    }

    /**
     * [추천 검색어] 클릭
     * Show Recommend Keyword View Pager
     */
    private void onClickRecommentSearckKeyword(){
        txtReCommentKey.setSelected(true);
        txtRecentKey.setSelected(false);
        vpSearchKeyReCommendType.setVisibility(View.VISIBLE);
        vpSearchKeyReCentType.setVisibility(View.GONE);
        btnRecentKeywordAllDelete.setVisibility(View.GONE);
        // With no recommendations, the pager is hidden and the empty text is shown; addIndicator
        // below also hides the row when the count is 0.
        if(RecommendTotalCount <= 0){
            vpSearchKeyReCommendType.setVisibility(View.GONE);
            txtEmptyKeyword.setVisibility(View.VISIBLE);
            txtEmptyKeyword.setText(getResources().getString(R.string.desc_no_recommend_keyword));
            linearPagerIndecator.setVisibility(View.GONE);
        }else{
            txtEmptyKeyword.setVisibility(View.GONE);
            linearPagerIndecator.setVisibility(View.VISIBLE);
        }
        addIndicator(RecommendTotalCount);
    }

    /**
     * Selects only the dot whose index equals the new page and clears the rest, working on the dot
     * list that addIndicator built last.
     */
    private final ViewPager.OnPageChangeListener mRecommendChangeListener = new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            for(int i = 0; i < arrImageIndicator.size(); i++){
                arrImageIndicator.get(i).setSelected(position == i ? true : false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * [최근 검색어] 클릭
     * Show Recent Keyword View Pager
     */
    private void onClickRecendSearchKeyword(){
        txtReCommentKey.setSelected(false);
        txtRecentKey.setSelected(true);
        vpSearchKeyReCommendType.setVisibility(View.GONE);
        vpSearchKeyReCentType.setVisibility(View.VISIBLE);
        // At least one recent keyword shows the pager, its dots and the delete-all button; an
        // empty list shows the no-history text instead.
        if(arrRecentKeyword != null && arrRecentKeyword.size() > 0){
            linearPagerIndecator.setVisibility(View.VISIBLE);
            btnRecentKeywordAllDelete.setVisibility(View.VISIBLE);
            txtEmptyKeyword.setVisibility(View.GONE);
        }else{
            vpSearchKeyReCentType.setVisibility(View.GONE);
            txtEmptyKeyword.setVisibility(View.VISIBLE);
            linearPagerIndecator.setVisibility(View.GONE);
            txtEmptyKeyword.setText(getResources().getString(R.string.desc_no_recent_history));
        }
        // The indicator is sized by the recent count whichever branch ran; 0 hides it.
        addIndicator(arrRecentKeyword.size());
    }

    /**
     * Same dot update as the recommend listener, on the same shared dot list.
     */
    private final ViewPager.OnPageChangeListener mRecentChangeListener = new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            for(int i = 0; i < arrImageIndicator.size(); i++){
                arrImageIndicator.get(i).setSelected(position == i ? true : false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * 최근 검색어 모두 삭제
     */
    private void onClickRecentKeywordAllDelete(){
        // Asks for confirmation first; the negative button only closes the dialog.
        showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                getResources().getString(R.string.desc_recent_key_all_del),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel), null, (dialog, which) -> {
                    switch(which){
                        // On confirm, an empty string is stored under the uid key and a fresh
                        // empty list replaces the old one, ending on the recommend tab.
                        case DialogInterface.BUTTON_POSITIVE: {
                            dialog.dismiss();

                            // 최근 검색어 삭제
                            mPreferencesManager.put("LINK_SEARCH_RECENT_KEYWORD_" + strID, "");

                            // 초기화
                            arrRecentKeyword = new ArrayList<>();
                            // A new adapter is needed because the old one still holds a reference
                            // to the list that was just replaced.
                            PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
                            vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
                            vpSearchKeyReCentType.setVisibility(View.GONE);
                            vpSearchKeyReCommendType.setVisibility(View.GONE);
                            btnRecentKeywordAllDelete.setVisibility(View.GONE);
                            txtEmptyKeyword.setText(getResources().getString(R.string.desc_no_recent_history));
                            txtEmptyKeyword.setVisibility(View.VISIBLE);
                            vpSearchKeyReCommendType.setCurrentItem(0);

                            // This call sets the final visibility of the tab views, so it
                            // overrides most of the settings made just above.
                            onClickRecommentSearckKeyword();
                        }
                        break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                });
    }

    private final TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){ }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){ }

        @Override
        public void afterTextChanged(Editable s){ }
    };


    @Override
    public String getScreenNameForEventLog(){
        // Answers the base-class hook for the screen name used in event logging with a string
        // resource.
        return getResources().getString(R.string.google_log_community_77);
    }

    /**
     * Keyboard - Common Search
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event){ //키보드 작업에 대한 이벤트
        // 키보드 검색 key
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            // Searches only on the keyboard's search action and only when the text is not empty;
            // text made only of spaces still counts as not empty. Empty text shows a toast and
            // gives focus back to the box 500 ms later through the inherited handler.
            if(!editSearchKey.getText().toString().isEmpty()){
                searchLink(editSearchKey.getText().toString());
                hideSoftInputWindow();
            }else{
                showToastMessage(R.string.alert_input_keyword);
                mHandler.postDelayed(() -> editSearchKey.requestFocus(), 500);
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * Search Link List
     *
     * @param key 검색어
     */
    private void searchLink(String key){
        // The one-shot numbers belong to the keyword from the intent, and any other keyword,
        // compared without case, drops them. Example: opened with "abc", a search for "ABC" keeps
        // them but a search for "abd" clears all three.
        if(fromTotalSearchKeyword != null && !fromTotalSearchKeyword.equalsIgnoreCase(key)){
            frontPopupNumber = null;
            pushNumber = null;
            adSonoContentsNumber = null;
        }

        // 키패드 숨기기
        hideSoftInputWindow(editSearchKey);
        // 검색어 저장

        // 중복 방지
        arrRecentKeyword.remove(key);

        // 길이 제한
        if(arrRecentKeyword.size() >= 24){
            // Keeps duplicates out and caps the list: remove(key) first drops any earlier equal
            // entry (case-sensitive). Then, at 24 or more entries, the oldest one at the end is
            // dropped before the new key goes to index 0. Example: 24 entries plus a new keyword
            // gives 23 and then 24 again; a repeated keyword just moves to the front. 24 equals
            // three pages of 8.
            arrRecentKeyword.remove(arrRecentKeyword.size() - 1);
        }
        arrRecentKeyword.add(0, key);
        String keyword_json = SaybebeApplication.getGson().toJson(arrRecentKeyword);

        // Saved straight away as JSON under the uid key, so the recent list outlives this screen.
        mPreferencesManager.put("LINK_SEARCH_RECENT_KEYWORD_" + strID, keyword_json);
        // Indicator 재배치/ Adapter 재구성
        if(nowPosition == R.id.linear_recomment_search_key){
            addIndicator(RecommendTotalCount);
        }else{
            addIndicator(arrRecentKeyword.size());
        }
        // A new adapter so the recent pager shows the new order and page count.
        PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
        vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);

        // empty view 숨기기
        svEmptyView.setVisibility(View.GONE);
        linearResultEmptyView.setVisibility(View.GONE);
        frameFragBase.setVisibility(View.VISIBLE);

        // The transaction is created on every search but gets a fragment only when "from" is
        // "LinkListFragment".
        FragmentTransaction mFt =  mFm.beginTransaction();

        if("LinkListFragment".equals(fromFragment) && queryLink != null){
            // Each non-empty one-shot number is applied once and then cleared, so a later search
            // does not copy it from these fields again.
            queryLink.setKeyword(key);

            if(frontPopupNumber != null && !frontPopupNumber.isEmpty()){
                queryLink.setFrontPopupNumber(frontPopupNumber);
                frontPopupNumber = null;
            }

            if(pushNumber != null && !pushNumber.isEmpty()){
                queryLink.setPushNumber(pushNumber);
                pushNumber = null;
            }

            // 상식백과의 contents 번호
            if(adSonoContentsNumber != null && !adSonoContentsNumber.isEmpty()){
                queryLink.setAdSonoContentsNumber(adSonoContentsNumber);
                adSonoContentsNumber = null;
            }

            LinkListFragment fLink = (LinkListFragment) mFm.findFragmentByTag("LinkListFragment");
            // The first search adds the fragment to the frame with a back-stack entry. Later
            // searches find it by tag, pass it the updated query and attach it again.
            if(fLink == null){
                LinkListFragment newFragment = LinkListFragment.newInstance(queryLink, "");
                mFt.add(frameFragBase.getId(), newFragment, "LinkListFragment");
                mFt.addToBackStack("LinkSearchActivity");
            }else{
                fLink.changeQuery(queryLink);
                mFt.attach(fLink);
            }
        }
        // The transaction is not committed here; it is handed to the inherited
        // fragmentTransactionHandler, and message 1 is sent to it after 1 ms.
        fragmentTransactionHandler.setFragmentTransaction(mFt);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);
        // Focus moves to the close text so the edit box lets go of it, and then the keyboard is
        // hidden again.
        txtClose.requestFocus();

        hideSoftInputWindow();

        // Logs the action as the resource text, then " - ", then the keyword.
        String report = getResources().getString(R.string.google_log_community_77_1);
        report += " - " + key;
        AppReport.logAction(report);
    }

    /**
     * 최근 검색어 단일 삭제
     *
     * @param keyword 삭제할 검색어
     */
    private void deleteRecentSearchItem(String keyword){
        // Removes the first matching keyword, saves the list, then rebuilds the recent adapter.
        // When the list becomes empty, the screen goes back to the recommend tab on page 0;
        // otherwise the indicator is resized by the recent count.
        arrRecentKeyword.remove(keyword);

        String keyword_json = SaybebeApplication.getGson().toJson(arrRecentKeyword);
        mPreferencesManager.put("LINK_SEARCH_RECENT_KEYWORD_" + strID, keyword_json);
        PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
        vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
        if(arrRecentKeyword.isEmpty()){
            vpSearchKeyReCommendType.setCurrentItem(0);
            onClickRecommentSearckKeyword();
        }else{
            addIndicator(arrRecentKeyword.size());
        }
    }

    /**
     * Shows the no-result view for a keyword and hides the fragment frame. It then resets the tabs
     * using the same rule as initView, but based on RecommendTotalCount, and rewinds the chosen
     * pager to its first page.
     */
    public void setEmptyView(String keyword){
        svEmptyView.setVisibility(View.VISIBLE);
        linearResultEmptyView.setVisibility(View.VISIBLE);
        // The keyword is HTML-escaped before the bold tags go around it, so Html.fromHtml renders
        // only the bold markup and shows the keyword as plain text.
        String result = "'" + "<b>" + (keyword == null ? null : TextUtils.htmlEncode(keyword)) + "</b>'" + " ";
        result += getResources().getString(R.string.desc_no_search_result_to_keyword);
        txtResultEmptyKeyword.setText(Html.fromHtml(result));
        // frame layout 숨기기
        frameFragBase.setVisibility(View.GONE);
        // 키워드 영역 초기화
        if(RecommendTotalCount == 0 && (arrRecentKeyword != null && !arrRecentKeyword.isEmpty())){
            // performClick goes through onClick, which also updates nowPosition for the next
            // search.
            linearRecentSearchKey.performClick();
            vpSearchKeyReCentType.setCurrentItem(0);
        }else{
            linearRecommentSearchKey.performClick();
            vpSearchKeyReCommendType.setCurrentItem(0);
        }

        editSearchKey.requestFocus();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Sets the slide-out-to-bottom animation for the transition that leaves this screen.
        overridePendingTransition(R.anim.default_not_action, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Hides the keyboard after the base teardown so it does not stay open after the screen is
        // gone.
        hideSoftInputWindow();
    }

    // ================================================================================================================
    //     CLASS
    // ================================================================================================================
    /**
     * [추천 검색어] - Pager Adpater
     */
    private class PagerAdapterSearchKeyReCommendType extends PagerAdapter{
        private final Context context;
        private final LayoutInflater mInflater;
        private final ArrayList<String> keywrodList;

        /**
         * Keeps a reference to the caller's list rather than a copy, and cuts each page out of it
         * in instantiateItem.
         */
        public PagerAdapterSearchKeyReCommendType(Context context, ArrayList<String> keywrodList){
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.keywrodList = keywrodList;
        }

        @Override
        public int getCount(){
            // Returns 0 for a null or empty list. Otherwise 1 to 8 keywords give 1 page, 9 to 16
            // give 2, and 17 or more give 3.
            int dotNum = 0;
            if(keywrodList == null || keywrodList.isEmpty()){
                return 0;
            }else{
                int gridCnt = 8;
                float divSize = (float) keywrodList.size() / gridCnt;
                if(divSize <= 1){
                    dotNum = 1;
                }else if(divSize > 1 && divSize <= 2){
                    dotNum = 2;
                }else{
                    dotNum = 3;
                }
            }
            return dotNum;
        }

        @Override
        public boolean isViewFromObject(View pager, Object obj){
            // instantiateItem returns the page view itself, so an identity check is enough.
            return pager == obj;
        }

        @Override
        public void startUpdate(View container){

        }

        @Override
        public Object instantiateItem(View container, int position){
            final ArrayList<String> arrKeywowrdList = new ArrayList<String>();

            View view = mInflater.inflate(R.layout.shopping_search_keyword_recommend_view, null);

            GridView gv_recommend_keword = view.findViewById(R.id.grid_shopping_recommend_keyword);

            // Page 0 takes items 0-7, page 1 takes 8-15 and any later page takes 16-23, each cut
            // short at the list's end. Example: with 11 keywords, page 1 holds items 8, 9 and 10.
            if(position == 0){
                if(keywrodList.size() <= 8){
                    arrKeywowrdList.addAll(keywrodList);
                }else{
                    for(int i = 0; i < 8; i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }else if(position == 1){
                if(keywrodList.size() <= 16){
                    for(int i = 8; i < keywrodList.size(); i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }else{
                    for(int i = 8; i < 16; i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }else{
                if(keywrodList.size() <= 24){
                    for(int i = 16; i < keywrodList.size(); i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }else{
                    for(int i = 16; i < 24; i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }

            // 최근검색어의 경우는 x DeleteIcon을 추가시켜준다.
            GridBaseAdapter adapter = new GridBaseAdapter(context, arrKeywowrdList, false);
            gv_recommend_keword.setAdapter(adapter);

            // Tapping a keyword fills the box with it, puts the cursor at the end and runs
            // searchLink, which also adds the keyword to the recent list.
            gv_recommend_keword.setOnItemClickListener((parent, v, position1, id) -> {
                editSearchKey.setText("");
                editSearchKey.setText(arrKeywowrdList.get(position1));
                editSearchKey.setSelection(arrKeywowrdList.get(position1).length());
                searchLink(arrKeywowrdList.get(position1));
                hideSoftInputWindow();
            });

            ((ViewPager) container).addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(View pager, int position, Object view){
            ((ViewPager) pager).removeView((View) view);
        }

        @Override
        public void finishUpdate(View container){

        }

        @Override
        public Parcelable saveState(){
            // Returns null, so no pager state is saved for later restore.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader){
        }
    }

    /**
     * [최근 검색어] - Pager Adapter
     */
    private class PagerAdapterSearchKeyReCentType extends PagerAdapter{
        private final Context context;
        private final LayoutInflater mInflater;
        private final ArrayList<String> keywrodList;

        /**
         * Holds the activity's current recent list; that list is replaced or changed and the
         * adapter is rebuilt after each change.
         */
        public PagerAdapterSearchKeyReCentType(Context context, ArrayList<String> keywrodList){
            this.context = context;
            mInflater = LayoutInflater.from(context);
            this.keywrodList = keywrodList;
        }

        @Override
        public int getCount(){
            // Has no empty check, so 0 keywords give 0/8 = 0 and one page; the recent tab hides
            // its pager when the list is empty.
            int dotNum = 0;
            int gridCnt = 8;
            float divSize = (float) keywrodList.size() / gridCnt;
            if(divSize <= 1){
                dotNum = 1;
            }else if(divSize > 1 && divSize <= 2){
                dotNum = 2;
            }else{
                dotNum = 3;
            }
            return dotNum;
        }

        @Override
        public boolean isViewFromObject(View pager, Object obj){
            return pager == obj;
        }

        @Override
        public void startUpdate(View container){

        }

        @Override
        public Object instantiateItem(View container, int position){
            final ArrayList<String> arrKeywowrdList = new ArrayList<String>();

            View view = mInflater.inflate(R.layout.shopping_search_keyword_recent_view, null);

            GridView gv_recommend_keword = view.findViewById(R.id.grid_shopping_recent_keyword);

            // Same slicing as the recommend pager: up to 8 keywords per page, at most 24 across 3
            // pages.
            if(position == 0){
                if(keywrodList.size() <= 8){
                    arrKeywowrdList.addAll(keywrodList);
                }else{
                    for(int i = 0; i < 8; i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }else if(position == 1){
                if(keywrodList.size() <= 16){
                    for(int i = 8; i < keywrodList.size(); i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }else{
                    for(int i = 8; i < 16; i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }else{
                if(keywrodList.size() <= 24){
                    for(int i = 16; i < keywrodList.size(); i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }else{
                    for(int i = 16; i < 24; i++){
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }

            // 최근검색어의 경우는 x DeleteIcon을 추가시켜준다.
            GridBaseAdapter adapter = new GridBaseAdapter(context, arrKeywowrdList, true);
            gv_recommend_keword.setAdapter(adapter);

            // Same tap handling as the recommend grid; searching a recent keyword moves it to the
            // front of the list.
            gv_recommend_keword.setOnItemClickListener((parent, v, position1, id) -> {
                editSearchKey.setText("");
                editSearchKey.setText(arrKeywowrdList.get(position1));
                editSearchKey.setSelection(arrKeywowrdList.get(position1).length());
                searchLink(arrKeywowrdList.get(position1));
                hideSoftInputWindow();
            });

            ((ViewPager) container).addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(View pager, int position, Object view){
            ((ViewPager) pager).removeView((View) view);
        }

        @Override
        public void finishUpdate(View container){

        }

        @Override
        public Parcelable saveState(){
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader){
        }
    }

    /**
     * Stored as the item view's tag so a recycled view skips its findViewById lookups.
     */
    static class GridViewHolder{
        public TextView txtKeyword = null;
        public ImageView
                ivItemLeftDiv = null,
                ivItemRightDiv = null,
                ivItemTopiv = null,
                ivItemBottomiv = null,
                ivItemDelete = null;
    }

    /**
     * [추천 검색어 / 최근 검색어] 의 GridView Adapter
     */
    private class GridBaseAdapter extends BaseAdapter{
        /**
         * Holds the slice for one pager page, not the whole keyword list.
         */
        private final ArrayList<String> arrKeywowrdList;
        private final int gridViewNumColumns = 2;
        private final LayoutInflater inflater;
        private final boolean isCloseVisibleFlag;

        public GridBaseAdapter(Context context, ArrayList<String> arrKeywowrdList, boolean isCloseVisibleFlag){
            this.arrKeywowrdList = arrKeywowrdList;
            inflater = LayoutInflater.from(context);
            this.isCloseVisibleFlag = isCloseVisibleFlag;
        }

        @Override
        public int getCount(){
            return arrKeywowrdList.size();
        }

        @Override
        public Object getItem(int position){
            return arrKeywowrdList.get(position);
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
            View view = null;
            GridViewHolder holder;

            // Inflates and caches the views only for a new item; a recycled view gets its holder
            // back from the tag.
            if(convertView == null){
                holder = new GridViewHolder();

                view = inflater.inflate(R.layout.shopping_search_keyword_recommend_view_item, parent, false);

                holder.txtKeyword = view.findViewById(R.id.txt_shopping_search_item_title);
                holder.ivItemLeftDiv = view.findViewById(R.id.iv_shopping_search_item_left_div);
                holder.ivItemRightDiv = view.findViewById(R.id.iv_shopping_search_item_right_div);
                holder.ivItemTopiv = view.findViewById(R.id.iv_shopping_search_item_top_div);
                holder.ivItemBottomiv = view.findViewById(R.id.iv_shopping_search_item_bottom_div);
                holder.ivItemDelete = view.findViewById(R.id.iv_shopping_search_item_delete);

                view.setTag(holder);
            }else{
                view = convertView;
                holder = (GridViewHolder) view.getTag();
            }

            holder.txtKeyword.setText(arrKeywowrdList.get(position));
            // The separator visibility is set on every bind, so a recycled view never keeps state
            // from another item.
            holder.ivItemRightDiv.setVisibility(View.VISIBLE);

            holder.ivItemLeftDiv.setVisibility(View.GONE);
            holder.ivItemRightDiv.setVisibility(View.VISIBLE);
            holder.ivItemTopiv.setVisibility(View.GONE);
            holder.ivItemBottomiv.setVisibility(View.VISIBLE);


            // INVISIBLE, unlike GONE, keeps the icon's layout space on recommended items.
            if(isCloseVisibleFlag){
                holder.ivItemDelete.setVisibility(View.VISIBLE);
            }else{
                holder.ivItemDelete.setVisibility(View.INVISIBLE);
            }

            // Bound again on every getView so the listener captures this item's position and
            // deletes that keyword from the recent list.
            holder.ivItemDelete.setOnClickListener(v -> {
                // 최근 검색어 리스트에서 제거해 준다
                deleteRecentSearchItem(arrKeywowrdList.get(position));
            });

            return view;
        }
    }

    @Override
    protected void setOnBackPressedCallback(){
        // The callback is created enabled, and its handler finishes the activity when back is
        // pressed.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        addOnBackPressCallback(this, onBackPressedCallback);
    }

    @Override
    public void onBackPressed() {
        // Defers to super, which passes the press on to the registered back callbacks, such as the
        // one above.
        super.onBackPressed();
    }
}
