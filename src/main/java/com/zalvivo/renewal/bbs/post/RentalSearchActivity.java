/*
 * Runs a keyword search screen for rental items. It asks a background task for recommended
 * keywords, and only when that task reports back does it build the views. The views are two tabbed
 * ViewPagers, one for recommended keywords and one for recent searches, and each page is a
 * two-column grid of up to eight keywords. Recent searches are stored as a JSON list in
 * preferences under a per-user key, newest first, with at most 24 entries. A search can come from
 * the keyboard, a grid tap or a "key" intent extra. It updates that history, hides the keyword
 * panels and shows a CRentalListFragment in a frame. The fragment is added once and given a new
 * query on later searches.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.Context;
import android.content.DialogInterface;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.bbs.event.CRentalListFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CRentalCursorAdapter;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.tracker.AppReport;

import java.util.ArrayList;

/**
 * The activity is its own click listener, editor-action listener and receiver of the
 * recommended-keyword task's result, so all three kinds of callback end up in methods of this
 * class.
 */
public class RentalSearchActivity extends BaseActivity implements View.OnClickListener, getReCommendKeywordTask.getRecommendTaskListener, TextView.OnEditorActionListener {

    private final String TAG = "ShoppingSearchActivity";
    private Context mContext;
    private FragmentManager mFm;

    /** 추천 키워드, 최근 검색어, 결과 없음 전체 레이아웃 **/
    private ScrollView svEmptyView;
    /** 결과 없음 레이아웃 **/
    private LinearLayout linearResultEmptyView;
    /** 결과 없음 레이아웃의 검색 키워드 문구 **/
    private TextView txtResultEmptyKeyword;
    /** 추천 키워드 개수 **/
    private int RecommendTotalCount = 0;
    /** 닫기 버튼 **/
    private TextView txtClose;
    /** 검색 키워드를 담는 변수 **/
    private EditText editSearchKey;
    /** Frame 타입 fragmentBase layout **/
    private FrameLayout frameFragBase;
    /** 추천 키워드 LinearLayout **/
    private LinearLayout linearRecommentSearchKey;
    /** 최근 검색 LinearLayout **/
    private LinearLayout linearRecentSearchKey;
    /** 추천 키워드 버튼 **/
    private TextView txtReCommentKey;
    /** 최근 검색 버튼 **/
    private TextView txtRecentKey;
    /** GridView를 탑재하고 있는 추천 키워드 ViewPager **/
    private ViewPager vpSearchKeyReCommendType;
    /** GridView를 탑재하고 있는 최근검색 ViewPager **/
    private ViewPager vpSearchKeyReCentType;
    /** Pager Indicator **/
    private LinearLayout linearPagerIndecator;
    /** 전체 삭제 버튼 **/
    private Button btnRecentKeywordAllDelete;
    /** 추천 키워드 또는 최근 검색어 없을시 내용 보여주는 TextView **/
    private TextView txtEmptyKeyword;
    /** 추천 검색어를 담는 Adapter **/
    private PagerAdapterSearchKeyReCommendType PagerReCommendAdapter;
    /** 최근 검색어를 담는 Adapter **/
    private PagerAdapterSearchKeyReCentType PagerRecentAdapter;
    /** Indicator ImageView list **/
    private ArrayList<ImageView> arrImageIndicator;
    /** 최근 검색어 저장 **/
    private ArrayList<String> arrRecentKeyword;
    /**
     * Caps the history at 24 entries, which matches the three pages of eight cells each pager can
     * show, so every stored keyword has a cell.
     */
    private final int RECENT_HISTORY_MAX_COUNT = 24;
    private PreferencesManager mPreferencesManager;
    /** 이전페이지로 부터 검색된 키워드를 전달받은경우 **/
    private String fromTotalSearchKeyword;
    /**
     * The current account's uid is appended to the preference key, so each account keeps its own
     * history. It stays "" until onCreate fills it.
     */
    private String strID = "";
    /** 어디서 클릭했는지 알려주기 위한 변수 **/
    private int nowPosition = 0; // 0 : 초기값, R.id.linear_recomment_search_key : 추천 키워드, R.id.linear_recent_search_key : 최근 검색

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shopping_search_layout);
        mContext = this;

        // The uid must be read before initView, which builds the history preference key from it.
        strID = SaybebeAccountManager.getCurrentUid(this);
        mPreferencesManager = new PreferencesManager(mContext);
        mFm = getSupportFragmentManager();

        /** 추천 키워드 가져오는 AsyncTask 실행 **/
        getReCommendKeywordTask mAsyncTask = new getReCommendKeywordTask(this, this);
        mAsyncTask.setCancelable(false);
        mAsyncTask.execute();

        // When this extra is non-empty, initView fills the box with it and searches at once, and
        // onResume then leaves the keyboard closed.
        fromTotalSearchKeyword = getIntent().getStringExtra("key");

        setOnBackPressedCallback();
    }

    /**
     * The task's keyword list becomes the recommended pager's data, and building every view is
     * deferred to this point.
     */
    @Override
    public void onGetRecommentTaskListener(ArrayList<String> result) {
        /** Layout 셋팅한다 **/
        initView(result);
    }

    /** 전체 Layout 셋팅한다 **/
    private void initView(ArrayList<String> strKeyword) {
        /** 최근 검색어 불러오는 부분 **/
        String recentKeyword = mPreferencesManager.getValue("RENTAL_SEARCH_RECENT_KEYWORD_" + strID, "");
        // The default "" means nothing is stored under the exact-case uid key, so a key with the
        // uid lowercased is tried instead. Writes always use the uid as-is.
        if ("".equals(recentKeyword)) {
            recentKeyword = mPreferencesManager.getValue("RENTAL_SEARCH_RECENT_KEYWORD_" + strID.toLowerCase(), "");
        }
        // Gson returns null for an empty input, which is what both lookups give when no history
        // exists. The check below then substitutes an empty list, so later add and remove calls
        // have a list to work on.
        arrRecentKeyword = SaybebeApplication.getGson().fromJson(recentKeyword, new TypeToken<ArrayList<String>>() {}.getType());
        if (arrRecentKeyword == null) {
            arrRecentKeyword = new ArrayList<>();
        }

        /** 검색 키워드를 담는 EditText **/
        editSearchKey = findViewById(R.id.edit_search_key_input);
        editSearchKey.setOnEditorActionListener(this);
        // Attaches the watcher that keeps the caret at the end of the text, including after the
        // programmatic setText calls made by grid taps.
        editSearchKey.addTextChangedListener(textWatcher);

        /** 닫기 버튼 **/
        txtClose = findViewById(R.id.txt_shopping_search_close);
        txtClose.setOnClickListener(this);

        /** 추천 키워드, 최근 검색어, 리스트 결과 없음 Layout **/
        svEmptyView = findViewById(R.id.sv_empty_view);

        // Starts on the recommended tab. onClick and onResume change it later, and searchProduct
        // reads it.
        nowPosition = R.id.linear_recomment_search_key;

        /** 추천 키워드 버튼 **/
        linearRecommentSearchKey = findViewById(R.id.linear_recomment_search_key);
        linearRecommentSearchKey.setOnClickListener(this);

        /** 최근 검색어 버튼 **/
        linearRecentSearchKey = findViewById(R.id.linear_recent_search_key);
        linearRecentSearchKey.setOnClickListener(this);

        txtReCommentKey = findViewById(R.id.txt_recomment_search_key);
        txtRecentKey = findViewById(R.id.txt_recent_search_key);

        /** 추천 검색어 View **/
        vpSearchKeyReCommendType = findViewById(R.id.pager_shopping_search_recommend_keyword);
        PagerReCommendAdapter = new PagerAdapterSearchKeyReCommendType(mContext, strKeyword);
        vpSearchKeyReCommendType.setAdapter(PagerReCommendAdapter);
        // Removing the listener before adding it keeps one registration even if initView runs more
        // than once on the same pager.
        vpSearchKeyReCommendType.removeOnPageChangeListener(mRecommendChangeListener);
        vpSearchKeyReCommendType.addOnPageChangeListener(mRecommendChangeListener);

        /** 추천 검색어 키워드 없을시 **/
        txtEmptyKeyword = findViewById(R.id.txt_empty_recent_keyword);

        /** 최근 검색어 View **/
        vpSearchKeyReCentType = findViewById(R.id.pager_shopping_search_recent_keyword);
        // The recent adapter reads the same list object as arrRecentKeyword. Every later change to
        // the history installs a new adapter so the page count is recomputed.
        PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
        vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
        vpSearchKeyReCentType.removeOnPageChangeListener(mRecentChangeListener);
        vpSearchKeyReCentType.addOnPageChangeListener(mRecentChangeListener);

        /** Indicator Layout **/
        linearPagerIndecator = findViewById(R.id.linear_view_pagerindecator);

        /** 최근 검색어 전체 삭제 **/
        btnRecentKeywordAllDelete = findViewById(R.id.btn_recent_search_key_all_delete);
        btnRecentKeywordAllDelete.setOnClickListener(this);

        /** Frame 타입 Fragment base **/
        frameFragBase = findViewById(R.id.frame_shopping_search_fragment_base);
        /** 리스트 결과 없음 **/
        linearResultEmptyView = findViewById(R.id.linear_shopping_search_result_empty);
        txtResultEmptyKeyword = findViewById(R.id.txt_shopping_search_empty_keyword);

        // This count decides whether the recommended tab shows its grid or the no-recommendation
        // message, and how many indicator dots it gets.
        RecommendTotalCount = strKeyword.size();

        /** 초기 화면은 추천 키워드, 추천 키워드가 없고 최근 검색어가 있을 경우 최근 검색어 **/
        if (!strKeyword.isEmpty()) {
            onClickRecommentSearckKeyword();
        } else if (arrRecentKeyword != null && !arrRecentKeyword.isEmpty()) {
            onClickRecendSearchKeyword();
        } else {
            onClickRecommentSearckKeyword();
        }

        /** 이전 페이지에서 검색어를 전달받으면 바로 검색한다 **/
        if (fromTotalSearchKeyword != null && !fromTotalSearchKeyword.isEmpty()) {
            editSearchKey.setText(fromTotalSearchKeyword);
            editSearchKey.setSelection(fromTotalSearchKeyword.length());
            searchProduct(fromTotalSearchKeyword);
            hideSoftInputWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /** 추천 키워드가 있으면 최근 검색어 탭을 보여준다 **/
        if (PagerReCommendAdapter != null && PagerReCommendAdapter.getCount() > 0) {
            nowPosition = R.id.linear_recent_search_key;
            onClickRecendSearchKeyword();
        }
        // editSearchKey is null until the task's callback has built the views.
        if (editSearchKey != null) {
            editSearchKey.requestFocus();
        }

        /** Fragment가 이미 존재 및 키워드 검색결과가 있을경우 바로 리스트를 보여주고 키보드를 내린다 **/
        // setEmptyView hides the list's frame when a search finds nothing, so a visible frame holds
        // results.
        CRentalListFragment fragEventList = (CRentalListFragment) mFm.findFragmentByTag("CRentalListFragment");
        // The keyboard is hidden when results are on screen. Otherwise it is opened, except when a
        // keyword arrived from the previous screen, because that search already ran.
        if (fragEventList != null && frameFragBase != null && frameFragBase.getVisibility() == View.VISIBLE) {
            hideSoftInputWindow();
        } else if (fromTotalSearchKeyword == null || fromTotalSearchKeyword.isEmpty()) {
            showInputWindow();
        }
    }

    /**
     * 추천 및 최근 검색어 페이지 Indicator 셋팅한다
     **/
    private void addIndicator(int PageCount) {
        // Zero keywords hides the indicator row and leaves the existing dots and arrImageIndicator
        // untouched.
        if (PageCount <= 0) {
            linearPagerIndecator.setVisibility(View.GONE);
        } else {
            linearPagerIndecator.setVisibility(View.VISIBLE);
            // Old dots are removed first, so repeated calls from tab switches and searches don't
            // pile up extra dots.
            linearPagerIndecator.removeAllViews();

            float nCount = (float) PageCount / 8;
            int mAllotPageCount = 0;
            if (nCount <= 1) {
                mAllotPageCount = 1;
            } else if (nCount > 1 && nCount <= 2) {
                mAllotPageCount = 2;
            } else {
                mAllotPageCount = 3;
            }

            /** Indicator ArrayList 초기화 **/
            arrImageIndicator = new ArrayList<>();
            /** ImageView 간격 **/
            final int Margin = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_search_indicator_margin);
            /** Indicator 사이즈 **/
            final int imgSize = getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_search_indicator_size);

            for (int i = 0; i < mAllotPageCount; i++) {
                ImageView iv = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
                // Only a right margin is set, which spaces the dots apart.
                params.setMargins(0, 0, Margin, 0);
                iv.setLayoutParams(params);
                iv.setBackground(getResources().getDrawable(R.drawable.sel_shopping_search_dot_indicator));
                // The first dot is marked selected on every rebuild, whichever page the pager is
                // currently showing.
                if (i == 0) {
                    iv.setSelected(true);
                }
                arrImageIndicator.add(iv);
                linearPagerIndecator.addView(iv);
            }
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable edit) {
            // Any text change, typed or set in code, moves the caret to the end of the text.
            editSearchKey.setSelection(editSearchKey.length());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    };

    private final ViewPager.OnPageChangeListener mRecommendChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Exactly the dot whose index equals the new page is selected. If the page index is
            // past the last dot, none is selected.
            for (int i = 0; i < arrImageIndicator.size(); i++) {
                arrImageIndicator.get(i).setSelected(position == i);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private final ViewPager.OnPageChangeListener mRecentChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Uses the same logic as the recommended listener over the same shared dot list.
            for (int i = 0; i < arrImageIndicator.size(); i++) {
                arrImageIndicator.get(i).setSelected(position == i);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.linear_recomment_search_key) {
            nowPosition = R.id.linear_recomment_search_key;
            onClickRecommentSearckKeyword();
        } else if (id == R.id.linear_recent_search_key) {
            nowPosition = R.id.linear_recent_search_key;
            onClickRecendSearchKeyword();
        } else if (id == R.id.txt_shopping_search_close) { // 키보드 숨기기
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editSearchKey.getWindowToken(), 0);
            finish();
        } else if (id == R.id.btn_recent_search_key_all_delete) {
            // Clearing the whole history goes through a confirmation dialog first.
            onClickRecentKeywordAllDelete();
        }
    }

    /**
     * 추천 키워드 클릭
     **/
    private void onClickRecommentSearckKeyword() {
        // Switches to the recommended tab: its label is selected, its pager shown, the recent
        // pager hidden, and the delete-all button hidden because it only applies to history.
        txtReCommentKey.setSelected(true);
        txtRecentKey.setSelected(false);

        vpSearchKeyReCommendType.setVisibility(View.VISIBLE);
        vpSearchKeyReCentType.setVisibility(View.GONE);

        btnRecentKeywordAllDelete.setVisibility(View.GONE);

        // With no recommended keywords, the pager is replaced by the no-recommendation message.
        if (RecommendTotalCount <= 0) {
            vpSearchKeyReCommendType.setVisibility(View.GONE);

            txtEmptyKeyword.setVisibility(View.VISIBLE);
            txtEmptyKeyword.setText(getResources().getString(R.string.desc_no_recommend_keyword));

            linearPagerIndecator.setVisibility(View.GONE);
        } else {
            txtEmptyKeyword.setVisibility(View.GONE);
            linearPagerIndecator.setVisibility(View.VISIBLE);
        }
        // Runs on both branches. With a count of zero it only hides the indicator again.
        addIndicator(RecommendTotalCount);
    }

    /**
     * 최근 검색어 클릭
     **/
    private void onClickRecendSearchKeyword() {
        // Switches to the recent tab. The delete-all button is shown only when history is
        // non-empty.
        txtReCommentKey.setSelected(false);
        txtRecentKey.setSelected(true);

        vpSearchKeyReCommendType.setVisibility(View.GONE);
        vpSearchKeyReCentType.setVisibility(View.VISIBLE);

        if (arrRecentKeyword == null || arrRecentKeyword.isEmpty()) {
            vpSearchKeyReCentType.setVisibility(View.GONE);

            txtEmptyKeyword.setVisibility(View.VISIBLE);
            linearPagerIndecator.setVisibility(View.GONE);

            txtEmptyKeyword.setText(getResources().getString(R.string.desc_no_recent_history));
        } else {
            linearPagerIndecator.setVisibility(View.VISIBLE);
            btnRecentKeywordAllDelete.setVisibility(View.VISIBLE);
            txtEmptyKeyword.setVisibility(View.GONE);
        }
        // arrRecentKeyword is never null once initView has run, so size() is reached safely on
        // both branches.
        addIndicator(arrRecentKeyword.size());
    }

    /**
     * 최근 검색어 전체 삭제
     **/
    private void onClickRecentKeywordAllDelete() {
        // Only the positive button clears anything; any other choice just dismisses the dialog.
        showAlertDialog(this, getResources().getString(R.string.alert_title_guide),
                getResources().getString(R.string.desc_recent_key_all_del), getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel), null, (dialog, which) -> {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                /* SharedPreferences에 저장하고있는 최근 검색어 삭제한다 */
                mPreferencesManager.put("RENTAL_SEARCH_RECENT_KEYWORD_" + strID, "");
                arrRecentKeyword = new ArrayList<>();
                // A new adapter is installed because the page count changed, and the ViewPager
                // rereads the count when its adapter is replaced.
                PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
                vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
                vpSearchKeyReCentType.setVisibility(View.GONE);
                vpSearchKeyReCommendType.setVisibility(View.GONE);
                btnRecentKeywordAllDelete.setVisibility(View.GONE);
                txtEmptyKeyword.setText(getResources().getString(R.string.desc_no_recent_history));
                txtEmptyKeyword.setVisibility(View.VISIBLE);
                vpSearchKeyReCommendType.setCurrentItem(0);
                // Returns the user to the recommended tab, which resets the visibility of the
                // pager, message, delete button and indicator.
                onClickRecommentSearckKeyword();
            }
        });
    }

    /**
     * Pager Adapter - 추천검색어 클래스
     **/
    private class PagerAdapterSearchKeyReCommendType extends PagerAdapter {
        private final LayoutInflater mInflater;
        private final ArrayList<String> keywrodList;
        private final Context mContext;

        public PagerAdapterSearchKeyReCommendType(Context context, ArrayList<String> keywrodList) {
            mInflater = LayoutInflater.from(context);
            this.keywrodList = keywrodList;
            mContext = context;
        }

        @Override
        public int getCount() {
            // Returns 0 only for a null or empty list; otherwise it returns size/8 rounded up and
            // capped at 3. For example, 8 keywords give 1.0 and so 1 page, 9 give 1.125 and so 2
            // pages, and 40 give 3 pages.
            float allot = 0;
            if (keywrodList == null || keywrodList.isEmpty()) {
                return 0;
            } else {
                allot = (float) keywrodList.size() / 8;
            }
            int count = 0;
            if (allot <= 1) {
                count = 1;
            } else if (allot > 1 && allot <= 2) {
                count = 2;
            } else {
                count = 3;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its inflated view, so they are compared by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Page 0 takes items 0 to 7, page 1 takes items 8 to 15, and any later page takes
            // items 16 to 23; items past index 23 never appear. For example, 11 keywords give page
            // 0 items 0 to 7 and page 1 items 8 to 10.
            final ArrayList<String> arrKeywowrdList = new ArrayList<>();
            View view = mInflater.inflate(R.layout.shopping_search_keyword_recommend_view, null);

            final GridView mKeywordListView = view.findViewById(R.id.grid_shopping_recommend_keyword);

            if (position == 0) {
                if (keywrodList.size() <= 8) {
                    arrKeywowrdList.addAll(keywrodList);
                } else {
                    for (int i = 0; i < 8; i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            } else if (position == 1) {
                if (keywrodList.size() <= 16) {
                    for (int i = 8; i < keywrodList.size(); i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                } else {
                    for (int i = 8; i < 16; i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            } else {
                if (keywrodList.size() <= 24) {
                    for (int i = 16; i < keywrodList.size(); i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                } else {
                    for (int i = 16; i < 24; i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }

            // False hides the per-cell delete icon, because recommended keywords can't be removed.
            GridBaseAdapter ListviewAdapter = new GridBaseAdapter(mContext, arrKeywowrdList, false);
            mKeywordListView.setAdapter(ListviewAdapter);
            // Tapping a cell puts its keyword in the box, which the watcher moves the caret after,
            // and runs the search.
            mKeywordListView.setOnItemClickListener((parent, v, position1, id) -> {
                editSearchKey.setText("");
                editSearchKey.setText(arrKeywowrdList.get(position1));
                searchProduct(arrKeywowrdList.get(position1));
            });

            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved or restored.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /**
     * Pager Adapter - 최근검색어 클래스
     **/
    private class PagerAdapterSearchKeyReCentType extends PagerAdapter {
        private final ArrayList<String> keywrodList;
        private final Context mContext;
        private final LayoutInflater mInflater;

        public PagerAdapterSearchKeyReCentType(Context context, ArrayList<String> arrKeywrodList) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            keywrodList = arrKeywrodList;
        }

        @Override
        public int getCount() {
            // There is no null or empty check here: an empty list gives 0/8 and so one empty page.
            // The list must be non-null, which arrRecentKeyword always is once initView has run.
            float allot = (float) keywrodList.size() / 8;
            int count = 0;
            if (allot <= 1) {
                count = 1;
            } else if (allot > 1 && allot <= 2) {
                count = 2;
            } else {
                count = 3;
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            final ArrayList<String> arrKeywowrdList = new ArrayList<>();
            View view = mInflater.inflate(R.layout.shopping_search_keyword_recent_view, null);
            final GridView mKeywordListView = view.findViewById(R.id.grid_shopping_recent_keyword);

            if (position == 0) {
                if (keywrodList.size() <= 8) {
                    arrKeywowrdList.addAll(keywrodList);
                } else {
                    for (int i = 0; i < 8; i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            } else if (position == 1) {
                if (keywrodList.size() <= 16) {
                    for (int i = 8; i < keywrodList.size(); i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                } else {
                    for (int i = 8; i < 16; i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            } else {
                if (keywrodList.size() <= 24) {
                    for (int i = 16; i < keywrodList.size(); i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                } else {
                    for (int i = 16; i < 24; i++) {
                        arrKeywowrdList.add(keywrodList.get(i));
                    }
                }
            }

            // True shows the delete icon on every history cell.
            GridBaseAdapter ListviewAdapter = new GridBaseAdapter(mContext, arrKeywowrdList, true);
            mKeywordListView.setAdapter(ListviewAdapter);
            mKeywordListView.setOnItemClickListener((parent, v, position12, id) -> {
                editSearchKey.setText("");
                editSearchKey.setText(arrKeywowrdList.get(position12));
                searchProduct(arrKeywowrdList.get(position12));
            });

            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    @Override
    public String getScreenNameForEventLog() {
        return getResources().getString(R.string.google_log_community_68);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (!editSearchKey.getText().toString().isEmpty()) {
                    String key = editSearchKey.getText().toString();
                    searchProduct(key);
                } else {
                    // An empty box shows a toast, and focus returns to the box after 500 ms.
                    Toast.makeText(mContext, getResources().getString(R.string.alert_input_keyword), Toast.LENGTH_LONG).show();
                    mHandler.postDelayed(() -> editSearchKey.requestFocus(), 500);
                }
                break;
        }
        // Returning false leaves the action unconsumed by this listener.
        return false;
    }

    /**
     * 입력창에 입력한 키워드 또는 검색어의 키워드 검색함수
     * 상품리스트 뷰어 Fragment, 최근 검색어 sharedpreference Save
     **/
    private void searchProduct(String key) {
        // 키보드 닫기
        hideSoftInputWindow();

        /** 최근 검색어에 추가한다 **/
        // Removing the key first and then inserting it at index 0 moves a repeated search to the
        // front instead of storing it twice.
        arrRecentKeyword.remove(key);
        // After any duplicate has been removed, a full history of 24 drops its oldest (last) entry
        // before the new one goes in front. For example, 24 entries plus a new key gives drop
        // index 23, insert at 0, and still 24.
        if (arrRecentKeyword.size() >= RECENT_HISTORY_MAX_COUNT) {
            arrRecentKeyword.remove((arrRecentKeyword.size() - 1));
        }
        arrRecentKeyword.add(0, key);

        /* SharedPreferences에 zalvivo 최근 검색어 저장한다 */
        String jsonRecent = SaybebeApplication.getGson().toJson(arrRecentKeyword);
        // The history is saved under the exact-case uid key, whichever key it was loaded from.
        mPreferencesManager.put("RENTAL_SEARCH_RECENT_KEYWORD_" + strID, jsonRecent);

        // The dots reflect whichever tab nowPosition last recorded, even though the keyword panels
        // are hidden during results.
        if (nowPosition == R.id.linear_recomment_search_key) {
            addIndicator(RecommendTotalCount);
        } else {
            addIndicator(arrRecentKeyword.size());
        }
        // A new adapter makes the recent pager show the reordered history the next time that tab
        // is opened.
        PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
        vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);

        /** 이전 데이터 삭제 후 새로 진행한다 **/
        svEmptyView.setVisibility(View.GONE);
        linearResultEmptyView.setVisibility(View.GONE);
        frameFragBase.setVisibility(View.VISIBLE);

        CRentalCursorAdapter.Query mQuery = new CRentalCursorAdapter.Query();
        mQuery.setKeyword(key);

        FragmentTransaction transaction = mFm.beginTransaction();
        CRentalListFragment mShoppingProductListFragment = (CRentalListFragment) mFm.findFragmentByTag("CRentalListFragment");
        // The first search adds the fragment with a tag and a back-stack entry. Later searches
        // find it by that tag, give it the new query and attach it, so only one list fragment
        // exists.
        if (mShoppingProductListFragment == null) {
            mShoppingProductListFragment = CRentalListFragment.newInstance(mQuery, key);
            transaction.add(frameFragBase.getId(), mShoppingProductListFragment, "CRentalListFragment");
            transaction.addToBackStack("ShoppingSearchActivity");
        } else {
            /** 새로운 Query를 변경 **/
            mShoppingProductListFragment.changeQuery(mQuery);
            transaction.attach(mShoppingProductListFragment);
        }

        // The transaction is not committed in this method. It is handed to
        // fragmentTransactionHandler, and message 1 is posted with a 1 ms delay, so it is
        // processed after this method returns.
        fragmentTransactionHandler.setFragmentTransaction(transaction);
        fragmentTransactionHandler.sendEmptyMessageDelayed(1, 1);

        // Focus moves from the edit box to the close button, so the box no longer holds focus
        // while the results show.
        txtClose.requestFocus();

        hideSoftInputWindow();

        // Logs the search action with the keyword appended to the resource label.
        AppReport.logAction(getResources().getString(R.string.google_log_community_68_1) + " - " + key);
    }


    /**
     * 최근 검색어 삭제
     **/
    private void deleteRecentSearchItem(String key) {
        // Removes the first matching entry, persists the list and installs a new adapter so the
        // page count is recomputed.
        arrRecentKeyword.remove(key);

        /* SharedPreferences에 zalvivo 최근 검색어 저장한다 */
        String jsonRecent = SaybebeApplication.getGson().toJson(arrRecentKeyword);
        mPreferencesManager.put("RENTAL_SEARCH_RECENT_KEYWORD_" + strID, jsonRecent);

        PagerRecentAdapter = new PagerAdapterSearchKeyReCentType(mContext, arrRecentKeyword);
        vpSearchKeyReCentType.setAdapter(PagerRecentAdapter);
        // When the last entry is gone, the screen falls back to the recommended tab on its first
        // page. Otherwise the dots are recounted; for example, 9 entries less 1 gives 8 and so 1
        // dot.
        if (arrRecentKeyword.isEmpty()) {
            vpSearchKeyReCommendType.setCurrentItem(0);
            onClickRecommentSearckKeyword();
        } else {
            addIndicator(arrRecentKeyword.size());
        }
    }

    /**
     * 키워드 검색결과가 없을시 View
     **/
    public void setEmptyView(String keyword) {
        svEmptyView.setVisibility(View.VISIBLE);
        linearResultEmptyView.setVisibility(View.VISIBLE);

        // htmlEncode makes characters such as < or & in the keyword display literally instead of
        // being parsed by Html.fromHtml. Only the wrapping <b> tags take effect.
        String EmptyResult = "'<b>" + TextUtils.htmlEncode(keyword) + "</b>' " + getResources().getString(R.string.desc_no_search_result_to_keyword);
        txtResultEmptyKeyword.setText(Html.fromHtml(EmptyResult));
        frameFragBase.setVisibility(View.GONE);

        // The recent tab is chosen only when there are no recommended keywords and history exists.
        // performClick goes through onClick, so nowPosition is updated along with the tab.
        if (RecommendTotalCount == 0 && arrRecentKeyword != null && !arrRecentKeyword.isEmpty()) {
            linearRecentSearchKey.performClick();
            vpSearchKeyReCentType.setCurrentItem(0);
        } else {
            linearRecommentSearchKey.performClick();
            vpSearchKeyReCommendType.setCurrentItem(0);
        }
        editSearchKey.requestFocus();
    }

    /**
     * Undoes setEmptyView's panel change: hides the keyword and no-result panels and shows the
     * list frame again.
     */
    public void setGoneEmptyView() {
        svEmptyView.setVisibility(View.GONE);
        linearResultEmptyView.setVisibility(View.GONE);
        frameFragBase.setVisibility(View.VISIBLE);
    }

    /**
     * PagerAdapter - GridViewHolder
     */
    static class GridViewHolder {
        public TextView txtKeyword = null;
        public ImageView ivItemRightDiv = null;
        public ImageView ivItemLeftDiv = null;
        public ImageView ivItemTopiv = null;
        public ImageView ivItemBottomiv = null;
        public ImageView ivItemDelete = null;
    }

    /**
     * PagerAdapter - GridView Adapter
     */
    private class GridBaseAdapter extends BaseAdapter {
        private final ArrayList<String> arrKeywowrdList;
        private final LayoutInflater inflater;
        private final boolean isCloseVisibleFlag;
        private final int GRID_VIEW_COLUMNS = 2;

        public GridBaseAdapter(Context context, ArrayList<String> arrKeywowrdList, boolean isCloseVisibleFlag) {
            this.arrKeywowrdList = arrKeywowrdList;
            inflater = LayoutInflater.from(context);
            this.isCloseVisibleFlag = isCloseVisibleFlag;
        }

        @Override
        public int getCount() {
            return arrKeywowrdList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrKeywowrdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A recycled view reuses its holder, and a new view is inflated and tagged with one.
            // Every visibility is then reset, because a recycled cell may carry another cell's
            // state.
            GridViewHolder holder = null;
            if (view == null) {
                holder = new GridViewHolder();
                view = inflater.inflate(R.layout.shopping_search_keyword_recommend_view_item, parent, false);
                holder.txtKeyword = view.findViewById(R.id.txt_shopping_search_item_title);
                holder.ivItemLeftDiv = view.findViewById(R.id.iv_shopping_search_item_left_div);
                holder.ivItemRightDiv = view.findViewById(R.id.iv_shopping_search_item_right_div);
                holder.ivItemTopiv = view.findViewById(R.id.iv_shopping_search_item_top_div);
                holder.ivItemBottomiv = view.findViewById(R.id.iv_shopping_search_item_bottom_div);
                holder.ivItemDelete = view.findViewById(R.id.iv_shopping_search_item_delete);
                view.setTag(holder);
            } else {
                holder = (GridViewHolder) view.getTag();
            }
            holder.txtKeyword.setText(arrKeywowrdList.get(position));
            holder.ivItemRightDiv.setVisibility(View.VISIBLE);

            holder.ivItemLeftDiv.setVisibility(View.GONE);
            holder.ivItemRightDiv.setVisibility(View.VISIBLE);
            holder.ivItemTopiv.setVisibility(View.GONE);
            holder.ivItemBottomiv.setVisibility(View.VISIBLE);

            if (isCloseVisibleFlag) {
                holder.ivItemDelete.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so recommended and recent cells keep the same
                // layout.
                holder.ivItemDelete.setVisibility(View.INVISIBLE);
            }

            // The listener captures this cell's keyword by position in the page slice and removes
            // that keyword from the whole history.
            holder.ivItemDelete.setOnClickListener(v -> deleteRecentSearchItem(arrKeywowrdList.get(position)));
            return view;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Applies the slide-down-out animation whenever the screen pauses, which includes when it
        // finishes.
        overridePendingTransition(R.anim.default_not_action, R.anim.slide_out_to_bottom);
    }


    @Override
    protected void setOnBackPressedCallback() {
        // Registers an enabled back callback whose only action is to finish the activity.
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
        super.onBackPressed();
    }
}
