/*
 * Shows the signed-in user's rental applications in a pull-to-refresh list. The rows come from a
 * cursor adapter driven by a Query and this fragment's LoaderManager. onCreate reads the query and
 * subtitle from saved state or arguments. onCreateView builds the list, its empty view and the
 * user name, and onViewCreated may open a pending event detail before it attaches the adapter. The
 * adapter's bindView turns each cursor row into a CRental through the DAO, shows a header on the
 * first row and a placeholder for a row whose id is "status", and keeps each bound rental in the
 * row's ViewHolder so onItemClick can open its detail screen; scroll position is captured in
 * onPause and restored once in onResume.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.adapter.CRentalMyPageCursorAdapter;
import com.zalvivo.renewal.data.adapter.CRentalMyPageCursorAdapter.Query;
import com.zalvivo.renewal.data.dao.CRentalMyPageDao;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.Locale;

/**
 * 임대 신청 목록 화면
 */
public class CRentalMyPageListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Log tag for the fragment; the inner adapter declares its own TAG, which shadows this one
     * inside it.
     */
    public static final String TAG = "CRentalMyPageListFragment";

    /**
     * Assigned in onCreateView; swapCursor checks it for null before ending the refresh animation,
     * and onResume and onDestroyView use it directly.
     */
    private PullToRefreshListView mListView = null;
    /**
     * Created in onViewCreated only when an activity is attached; pull-to-refresh and reload both
     * reach the data through it.
     */
    private MyCRentalMyPageCursorAdapter mAdapter;

    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread that ran onCreate; reload depends on it.
     */
    private Handler mHandler;
    /**
     * Current filter, rebuilt in onCreate from a bundle, replaced by changeQuery and handed to the
     * adapter when the adapter is constructed.
     */
    private Query mQuery;
    /**
     * First visible row and its pixel offset, captured in onPause and applied once in onResume;
     * both being zero means there is nothing to restore.
     */
    private int index, top;
    /**
     * userName starts as "" and is filled in onCreateView for the first row's header; subTitle
     * starts null and is later forwarded as the detail screen's main title.
     */
    private String subTitle, userName = "";
    /**
     * Built in onCreate from the activity; bindView uses it to turn each cursor row into a
     * CRental, and it stays null if no activity was attached.
     */
    private CRentalMyPageDao mCRentalMyPageDao;
    /**
     * Handed to every CRentalApplyInfoTask that confirmApplyInfo starts; it stays null unless the
     * three-argument factory or the setter assigns it.
     */
    private CRentalApplyInfoTask.RentalApplyInfoTaskListener rentalApplyInfoTaskListener;

    /**
     * The listener is a plain field, not part of the arguments or the saved state, so only this
     * instance holds it.
     */
    public void setCRentalApplyInfoTaskListener(CRentalApplyInfoTask.RentalApplyInfoTaskListener listener) {
        this.rentalApplyInfoTaskListener = listener;
    }


    // 생성자 함수
    public CRentalMyPageListFragment() {
        // To support screen rotation, retain this fragment instance when screen rotation
        setRetainInstance(true);
    }

    /**
     * 화면 생성시.. Fragment 모드로 생성하기 위함..
     */
    public static CRentalMyPageListFragment newInstance(Query query, String subTitle) {
        // Values travel in the arguments bundle rather than constructor parameters so that
        // onCreate can read them the same way whether it gets arguments or saved state.
        CRentalMyPageListFragment f = new CRentalMyPageListFragment();

        Bundle b = new Bundle();
        // The query is stored as its own nested bundle and rebuilt with new Query(bundle) in
        // onCreate.
        b.putBundle("query", query.getBundle());
        b.putString("subTitle", subTitle);
        f.setArguments(b);
        return f;
    }

    public static CRentalMyPageListFragment newInstance(Query query, String subTitle, CRentalApplyInfoTask.RentalApplyInfoTaskListener listener) {
        // Same as the two-argument factory, except the task listener is also set directly on the
        // new instance.
        CRentalMyPageListFragment f = new CRentalMyPageListFragment();
        f.setCRentalApplyInfoTaskListener(listener);
        Bundle b = new Bundle();
        b.putBundle("query", query.getBundle());
        b.putString("subTitle", subTitle);
        f.setArguments(b);
        return f;
    }


    /**
     * 쿼리조회
     */
    public Query getQuery() {
        return mQuery;
    }

    /**
     * 리스트의 쿼리 변경하기
     */
    public void changeQuery(Query query) {
        // The new query takes effect only through reload, which needs onCreate to have created the
        // handler and onViewCreated to have created the adapter.
        mQuery = query;
        reload();
    }

    /**
     * 리스트 Re-Loading
     */
    private void reload() {
        // Posting defers setFilter to the handler's looper, and mAdapter is read when the runnable
        // runs, not when reload is called.
        mHandler.post(() -> mAdapter.setFilter(mQuery));
    }


    /**
     * 화면이 livecycle에 따라 자동 호출되는 method
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        View view = inflater.inflate(R.layout.post_list, container, false);

        mListView = view.findViewById(R.id.listview);
        // A pull asks the adapter to reload; the spinner is stopped in swapCursor once the new
        // cursor arrives.
        mListView.setOnRefreshListener(refreshView -> {
            Log.d(TAG, "onRefresh.. ");
            mAdapter.refresh();
        });
        // The downloader's scroll listener lets image loading react to list scrolling.
        mListView.getRefreshableView().setOnScrollListener(new ImageDownloader.MyPauseOnScrollListener(false, true));
        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);


        // 데이터가 없을 경우, 안내메시지 선언처리
        LinearLayout emptyBase = new LinearLayout(mListView.getContext());
        // A full-size vertical container holds the message, so the message can be centred
        // horizontally and pushed down by the empty_margin dimension.
        emptyBase.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyBase.setOrientation(LinearLayout.VERTICAL);

        // The alert icon is placed above the text through the top compound-drawable slot, with a
        // spacing dimension between icon and text.
        TextView emptyMessage = new TextView(mListView.getContext());
        Drawable spacingIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
        emptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, spacingIcon, null, null);
        emptyMessage.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        emptyMessage.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        emptyMessage.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
        emptyMessage.setLayoutParams(lp);
        emptyMessage.setText(getResources().getString(R.string.desc_no_reg_rental_counsel_apply_list));
        emptyMessage.setGravity(Gravity.CENTER);
        emptyBase.addView(emptyMessage);

        // The ListView shows this view only when the adapter has no rows; a single "status" row is
        // handled separately in bindView by its own placeholder.
        mListView.getRefreshableView().setEmptyView(emptyBase);
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Name resolution: a uid with a mobile-verified login result gives result.name; a uid with
        // no result, or an unverified one, shows the uid itself; no uid gives "". With no
        // activity, userName keeps its earlier value.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String uid = SaybebeAccountManager.getCurrentUid(activity);
            if (uid != null) {
                SaybebeAccountManager.LoginResult result = SaybebeAccountManager.LoginResult.getLoginResult(activity, uid);
                if (result != null && result.mobileVerified) {
                    userName = result.name;
                } else {
                    userName = uid;
                }
            } else {
                userName = "";
            }
        }

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // reload posts through this handler, so it must exist before changeQuery is called.
        mHandler = new Handler();

        // Saved state wins over arguments; onSaveInstanceState stores "query" and "subTitle".
        Bundle b = savedInstanceState != null ? savedInstanceState : getArguments();
        // If neither saved state nor arguments exist, subTitle and mQuery keep their current
        // values, which are null on first creation.
        if (b != null) {
            subTitle = b.getString("subTitle");
            mQuery = new Query(b.getBundle("query"));
        }

        if (getActivity() != null) {
            // The DAO is built from the activity context; without an activity it stays null and
            // bindView cannot build rows.
            mCRentalMyPageDao = new CRentalMyPageDao(getActivity());
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-empty pending event id in application state opens the rental event detail screen
        // before the list appears, with only the id, status "ongoing" and the subtitle as main
        // title.
        if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty()) {
            // 지정된 이벤트가 있으면 상세 화면으로 이동
            CEvent event = new CEvent();
            event.id = SaybebeApplication.cEventId;
            Intent intent = new Intent(getActivity(), NewCEventDetailActivity.class);
            // The event goes across as JSON from the shared sGson instance, with only its id set.
            intent.putExtra("cevent", sGson.toJson(event));
            intent.putExtra("status", "ongoing");
            intent.putExtra("mainTitle", subTitle);
            intent.putExtra("isRental", true);

            // boardType is added only when application data is present, and its value is read from
            // that data's "name" entry.
            if (SaybebeApplication.appData != null) {
                intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
            }

            startActivity(intent);
        }
        // Both static fields are cleared on every view creation, whether or not an event was
        // opened, so the same pending event is not launched again.
        SaybebeApplication.cEventId = null;
        SaybebeApplication.appBannerInfo = null;

        // Fragment와 연관이 있는 Activity객체가 생성된 상태에서 아답터를 초기화한다.
        if (getActivity() != null) {
            // A new adapter is built each time the view is created, and its loaders are scoped to
            // this fragment's LoaderManager.
            mAdapter = new MyCRentalMyPageCursorAdapter(getActivity(), LoaderManager.getInstance(this));
            mListView.getRefreshableView().setAdapter(mAdapter);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");

        // The host's ad banner is hidden while this list is visible; onDestroyView may show it
        // again for shopping queries.
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).setAdBannerVisibility(false);
        }

        // Worked case: pausing with row 12 on top at offset -40 makes this call
        // setSelectionFromTop(12, -40); both are then reset so the same position is not applied
        // twice.
        if (index !=0 || top != 0) {
        	mListView.getRefreshableView().setSelectionFromTop(index, top);
        	index = top = 0;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        if (mListView != null) {
            // The first child's getTop is the offset of a partly scrolled-off top row; when the
            // list has no children, the offset is taken as 0.
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            View v = mListView.getRefreshableView().getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
        }

        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.d(TAG, "onDestroyView " + this);

        if (mQuery != null) {
            // This is a substring test on the query's string form; only a query whose text
            // contains "section=shopping" restores the ad banner here.
            boolean setting = mQuery.toString().contains("section=" + "shopping");

            if (setting) {
                if (getActivity() != null) {
                    // App init info is reloaded from preferences before it is read; if it is still
                    // null afterwards, the banner is simply shown.
                    getAppInitInfoFromPreferences();

                    if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                        ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                    } else {
                        ((BaseActivity) getActivity()).setAdBannerVisibility(true);
                    }
                }
            }
        }
        // The adapter is detached from the list view being destroyed; onViewCreated attaches a new
        // one next time.
        mListView.getRefreshableView().setAdapter(null);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        // These keys match the factory's argument keys, so onCreate reads saved state and
        // arguments with the same code.
        outState.putBundle("query", mQuery.getBundle());
        outState.putString("subTitle", subTitle);
    }


    /**
     * 리스트 선택 이벤트
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // cevent from tag
        Object tag = view.getTag();
        // Only rows inflated by newView carry a ViewHolder tag; any other view is ignored.
        if (tag instanceof ViewHolder) {
            // The holder's rental is null for placeholder rows, and clicking such a row shows the
            // desc_re_call_list toast instead of opening a screen.
            CRental rental = ((ViewHolder) tag).mCRental;
            if (rental != null) {
                // The rental is copied into the CEvent shape the detail screen takes: start and
                // end dates become from and to dates, and the view count becomes the visit count.
                CEvent cevent = new CEvent();
                cevent.id = rental.id;
                cevent.title = rental.title;
                cevent.content_url = rental.content_url;
                cevent.from_date = rental.start_date;
                cevent.to_date = rental.end_date;
                cevent.visit_cnt = rental.view_count;
                cevent.apply_cnt = rental.apply_count;
                cevent.replyCnt = rental.reply_count;
                cevent.status = rental.status;
                cevent.partner = rental.partner;
                cevent.isBanner = false;
                // For banner rentals the event is built but no screen is opened.
                if (!rental.isBanner) {
                    Intent intent = new Intent(view.getContext(), NewCEventDetailActivity.class);
                    intent.putExtra("cevent", sGson.toJson(cevent));
                    intent.putExtra("status", cevent.status);

                    if (getActivity() != null) {
                        // Here the main title is the myrental string resource, unlike
                        // onViewCreated, which passes subTitle.
                        intent.putExtra("mainTitle", getActivity().getResources().getString(R.string.title_myrental));
                    }
                    intent.putExtra("isRental", true);
                    startActivity(intent);
                }
            } else {
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).showToastMessage(getActivity().getResources().getString(R.string.desc_re_call_list));
            }
        }
    }


    /**
     * 신청 정보 확인
     * @param id
     * @param state
     */
    private void confirmApplyInfo(String id, String state) {
        // The task shows the loading_term message, cannot be cancelled and reports to
        // rentalApplyInfoTaskListener; the cast requires the host activity to be a
        // CRentalMyPageMainActivity.
        CRentalApplyInfoTask task = new CRentalApplyInfoTask((CRentalMyPageMainActivity)getActivity(), id, state, rentalApplyInfoTaskListener);
        task.setMessage(this.getString(R.string.loading_term));
        task.setCancelable(false);
        task.execute();
    }


    /**
     * 리스트아이템 View Holder 클래스
     */
    static class ViewHolder {
        /**
         * bindView sets this for real rows and clears it for placeholder rows; onItemClick reads
         * it from the view tag.
         */
        public CRental mCRental = null;
        public LinearLayout llStateBase, llAppBannerBase, llEmptyView, llRentalBase;
        public ImageView imgStateIcon, ivRentalThumb, ivRentalDim, ivRentalEnd, imgDiv;
        public TextView tvUserName, tvStateGuide, tvStateGuideMsg, tvApplyInfo;
        public TextView txtEmptyMessage;
        public AutoScrollViewPager pagerAppBannerContent;
        public TextView tvSubject, tvDueDate, tvProductSellingPrice;
        public TextView tvCntVisit, tvCntApply, tvCntRepply;

        /**
         * Views are looked up once per inflated row and reused when the row is recycled; bindView
         * null-checks imgDiv before using it.
         */
        public ViewHolder(View view) {
            llStateBase = view.findViewById(R.id.ll_rental_my_page_state_base);
            tvUserName = view.findViewById(R.id.tv_rental_my_page_user_name);
            tvStateGuide = view.findViewById(R.id.tv_rental_txt_my_page_state_text);
            tvStateGuideMsg = view.findViewById(R.id.tv_rental_mypage_state_guide_text);
            imgStateIcon = view.findViewById(R.id.img_rental_my_page_state_icon);
            tvApplyInfo = view.findViewById(R.id.tv_rental_my_page_apply_info);
            llAppBannerBase = view.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = view.findViewById(R.id.pager_app_banner_content);
            llEmptyView = view.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = view.findViewById(R.id.tv_empty_message);
            llRentalBase = view.findViewById(R.id.linear_rental_base_layout);
            ivRentalThumb = view.findViewById(R.id.iv_rental_thumb);
            ivRentalDim = view.findViewById(R.id.iv_rental_dim);
            ivRentalEnd = view.findViewById(R.id.iv_rental_end);
            tvSubject = view.findViewById(R.id.tv_subject);
            tvDueDate = view.findViewById(R.id.tv_duedate);
            tvProductSellingPrice = view.findViewById(R.id.tv_product_discounted_price);
            tvCntVisit = view.findViewById(R.id.tv_cnt_visit);
            tvCntApply = view.findViewById(R.id.tv_cnt_apply);
            tvCntRepply = view.findViewById(R.id.tv_cnt_repply);
            imgDiv = view.findViewById(R.id.img_div_line);
        }
    }


    /**
     * 실제 쿼리를 수행하고 리스트에 데이터를 매핑하는 클래스이다.
     */
    class MyCRentalMyPageCursorAdapter extends CRentalMyPageCursorAdapter {

        public static final String TAG = "MyCRentalMyPageCursorAdapter";

        private final LayoutInflater mInflater;	// Layout Inflater
        private final ImageDownloader mImageDownloader;

        /**
         * The adapter takes the current query at construction, so mQuery must already be set,
         * which onCreate does before onViewCreated runs.
         */
        public MyCRentalMyPageCursorAdapter(Context context, LoaderManager lm) {
            super(context, lm, "my_rental_apply");
            setFilter(CRentalMyPageListFragment.this.mQuery);

            Log.d(TAG, "MyCRentalMyPageCursorAdapter");

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);
        }


        /**
         * Every cursor delivery, the first load included, stamps the last-updated label and ends
         * any pull-to-refresh in progress before the superclass swaps the cursor.
         */
        @Override
        public Cursor swapCursor(Cursor cursor) {
            // 이벤트 아답터의 데이터가 업데이트 되거나 신규 생성한경우(데이터 조회한 경우), 풀시 리프레쉬 설정
            if (mListView != null) {
                // Call onRefreshComplete when the list has been refreshed.
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
                mListView.onRefreshComplete();

                Log.d(TAG, "onRefreshComplete");
            }

            return super.swapCursor(cursor);
        }


        /**
         * 리스트에 기본 뷰 객체를 생성하는 함수이다.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());

            // The row is inflated without attaching it, so the parent supplies only layout
            // parameters.
            View v = mInflater.inflate(R.layout.rental_mypage_list_item, parent, false);

            ViewHolder holder = new ViewHolder(v);
            v.setTag(holder);
            return v;
        }


        /**
         * 리스트에 데이터를 매핑하는 함수이다.
         * 파라메터로 받은 cursor에서 필요한 데이터를 추출하여 매핑한다.
         */
        @Override
        public void bindView(View convertView, Context context, Cursor cursor) {
            ViewHolder vh = (ViewHolder) convertView.getTag();

            // 뷰홀더가 없으면 바로 리턴한다.
            if (vh == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }

            // 커서에서 임대 정보 객체 생성
            CRental crental = mCRentalMyPageDao.buildObject(cursor);

            if (crental != null) {
                // Views are recycled, so the header is shown on the row at cursor position 0 and
                // explicitly hidden on every other row.
                if (cursor.getPosition() == 0) {
                    vh.llStateBase.setVisibility(View.VISIBLE);
                    vh.tvUserName.setText(userName);
                    vh.tvStateGuide.setText(getMContext().getResources().getString(R.string.desc_apply_list));
                    vh.tvStateGuideMsg.setText(getMContext().getResources().getString(R.string.desc_rental_apply_guide_msg));
                    // Registering even an empty listener makes the header clickable, so a tap on
                    // it is taken by the header instead of becoming a list item click.
                    vh.llStateBase.setOnClickListener(v -> {
                        // 클릭 시 동작 없음
                    });
                    vh.imgStateIcon.setBackground(ResourcesCompat.getDrawable(getMContext().getResources(), R.drawable.myshopping_icon_order, null));
                } else {
                    vh.llStateBase.setVisibility(View.GONE);
                }

                // The empty placeholder appears only when the cursor has at most one row and that
                // row's id is "status"; a "status" row among several keeps the empty view hidden
                // but still loses its rental fields further down.
                if (getCount() <= 1 && "status".equals(crental.id)) {
                    vh.llEmptyView.setVisibility(View.VISIBLE);
                    vh.llAppBannerBase.setVisibility(View.GONE);
                    vh.llRentalBase.setVisibility(View.GONE);

                    String getEmptyMessage = CRentalMyPageListFragment.this.getResources().getString(R.string.desc_no_reg_rental_counsel_apply_list);
                    Drawable spacingIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shopping_icon_alert, null);
                    vh.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, spacingIcon, null, null);
                    vh.txtEmptyMessage.setText(getEmptyMessage);

                    if (vh.imgDiv != null)
                        vh.imgDiv.setVisibility(View.GONE);

                } else {
                    vh.llEmptyView.setVisibility(View.GONE);
                    if (vh.imgDiv != null)
                        vh.imgDiv.setVisibility(View.VISIBLE);
                }

                // Rental fields are bound only for real rows; the placeholder row has its rental
                // base and apply info hidden and its held rental cleared.
                if (!"status".equals(crental.id)) {
                    vh.tvApplyInfo.setVisibility(View.VISIBLE);
                    // The lambda captures this row's rental, so rebinding a recycled view replaces
                    // the listener with the new row's id and status.
                    vh.tvApplyInfo.setOnClickListener(view -> confirmApplyInfo(crental.id, crental.status));

                    vh.llAppBannerBase.setVisibility(View.GONE);
                    vh.llRentalBase.setVisibility(View.VISIBLE);

                    // Each date keeps only the text before its first "T", and a value without a
                    // "T" is kept whole.
                    String dueDateText = crental.start_date.split("T")[0] + " ~ " + crental.end_date.split("T")[0];

                    vh.tvSubject.setText(crental.title);
                    vh.tvDueDate.setText(dueDateText);

                    // Counts up to 99999 are shown as numbers; larger counts show the
                    // str_over_99999 text, so 99999 prints as "99999" and 100000 prints the
                    // resource text.
                    if(99999 >= crental.apply_count) {
                        vh.tvCntApply.setText(String.valueOf(crental.apply_count));
                    } else {
                        vh.tvCntApply.setText(R.string.str_over_99999);
                    }

                    if(99999 >= crental.view_count) {
                        vh.tvCntVisit.setText(String.valueOf(crental.view_count));
                    } else {
                        vh.tvCntVisit.setText(R.string.str_over_99999);
                    }

                    if(99999 >= crental.reply_count) {
                        vh.tvCntRepply.setText(String.valueOf(crental.reply_count));
                    } else {
                        vh.tvCntRepply.setText(R.string.str_over_99999);
                    }

                    // INVISIBLE rather than GONE keeps the reply count's space, so the row layout
                    // does not shift.
                    if (crental.use_reply_flag) {
                        vh.tvCntRepply.setVisibility(View.VISIBLE);
                    } else {
                        vh.tvCntRepply.setVisibility(View.INVISIBLE);
                    }

                    int monthlyRentalFee = crental.monthly_rental_fee;
                    // "%,d" groups digits with the default locale's separator; in an English
                    // locale 1234567 becomes "1,234,567".
                    vh.tvProductSellingPrice.setText(String.format(Locale.getDefault(), "%,d", monthlyRentalFee));

                    // Images are loaded by Glide with the default event image as placeholder, and
                    // an empty or null path sets that default directly.
                    if (crental.image_path != null && !crental.image_path.isEmpty()) {
                        mImageDownloader.downloadByGlide(getActivity(), crental.image_path, vh.ivRentalThumb, R.drawable.event_list_default_img);
                    } else {
                        vh.ivRentalThumb.setImageResource(R.drawable.event_list_default_img);
                    }

                    vh.ivRentalDim.setVisibility(View.GONE);
                    vh.ivRentalEnd.setVisibility(View.GONE);

                    // Any status other than "ongoing", null included, gets the dim overlay and the
                    // end badge, because the equals call is made on the literal.
                    if (!"ongoing".equals(crental.status)) {
                        vh.ivRentalDim.setVisibility(View.VISIBLE);
                        vh.ivRentalEnd.setVisibility(View.VISIBLE);
                    } else {
                        vh.ivRentalDim.setVisibility(View.GONE);
                        vh.ivRentalEnd.setVisibility(View.GONE);
                    }
                    // The holder keeps the bound rental so onItemClick can read it from the view
                    // tag; placeholder rows clear it.
                    vh.mCRental = crental;
                } else {
                    vh.mCRental = null;
                    vh.tvApplyInfo.setVisibility(View.GONE);
                    vh.llRentalBase.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 구글 분석 로그를 표시할 화면에 대한 이름을 반환한다.
     */
    @Override
    public String getScreenNameForEventLog() {
        // The analytics screen name comes from a string resource rather than the class name.
        return getResources().getString(R.string.google_log_community_65);
    }


}
