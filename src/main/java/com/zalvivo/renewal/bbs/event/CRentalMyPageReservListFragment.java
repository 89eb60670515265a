/*
 * Shows the signed-in user's rental reservations in a pull-to-refresh list and opens the detail
 * screen for a tapped row. onCreate reads the query from the newInstance arguments or from saved
 * state. onViewCreated builds the cursor adapter with that query, and changeQuery posts a new
 * filter to the adapter later. The first row also serves as a header with the user name and a
 * delete-all action, and each regular row has its own delete; both ask for confirmation and then
 * run CRentalUnReservationTask with the hosting activity as listener. onPause stores the scroll
 * position and onResume restores it.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.content.DialogInterface;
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
import com.zalvivo.renewal.data.dao.CRentalMyPageDao;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.util.image.ImageDownloader;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.widget.AutoScrollViewPager;

import java.util.Locale;

public class CRentalMyPageReservListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {
    public static final String TAG = "CRentalMyPageListFragment";
    private PullToRefreshListView mListView = null;
    /**
     * First visible position and its pixel offset. onPause captures them and onResume uses them
     * and then resets both to zero; 0/0 means there is nothing to restore.
     */
    private int index, top;
    private String subTitle;
    private Handler mHandler;
    private MyCRentalMyPageCursorAdapter mAdapter;
    private CRentalMyPageCursorAdapter.Query mQuery;
    private CRentalMyPageDao mCRentalMyPageDao;
    /**
     * Name shown in the first row's header. onCreateView resolves it from the current account, and
     * it stays empty when there is no uid.
     */
    private String userName = "";

    public CRentalMyPageReservListFragment() {
        super();
        // Retaining the instance keeps mQuery, userName and the saved scroll position on the same
        // object across activity re-creation.
        setRetainInstance(true);
    }

    /**
     * Writes the query bundle and subtitle under the same "query" and "subTitle" keys that
     * onSaveInstanceState uses, so onCreate reads both sources with one code path.
     */
    public static CRentalMyPageReservListFragment newInstance(
            CRentalMyPageCursorAdapter.Query query, String subTitle) {
        CRentalMyPageReservListFragment f = new CRentalMyPageReservListFragment();
        Bundle args = new Bundle();
        args.putBundle("query", query.getBundle());
        args.putString("subTitle", subTitle);
        f.setArguments(args);
        return f;
    }

    public CRentalMyPageCursorAdapter.Query getQuery() {
        return mQuery;
    }

    /**
     * Uses mHandler and mAdapter, so it must be called only after onCreate and onViewCreated have
     * run.
     */
    public void changeQuery(CRentalMyPageCursorAdapter.Query query) {
        mQuery = query;
        reload();
    }

    private void reload() {
        // The filter change is posted to the handler created in onCreate, so it runs on that
        // thread's looper later rather than inline in the caller.
        mHandler.post(() -> mAdapter.setFilter(mQuery));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + savedInstanceState);
        View rootView = inflater.inflate(R.layout.post_list, container, false);
        mListView = rootView.findViewById(R.id.listview);
        // A pull gesture only asks the adapter to reload; the spinner stops in the adapter's
        // swapCursor when the new cursor arrives.
        mListView.setOnRefreshListener(base -> {
            Log.d(TAG, "onRefresh.. ");
            mAdapter.refresh();
        });

        mListView.getRefreshableView().setOnScrollListener(
                new ImageDownloader.MyPauseOnScrollListener(false, true));

        mListView.getRefreshableView().setDrawSelectorOnTop(false);
        mListView.getRefreshableView().setOnItemClickListener(this);

        // The empty view is built in code as a full-size vertical container with one centered
        // message and an alert icon above it; the ListView shows it only when the adapter has no
        // rows.
        LinearLayout container_layout_emptyview = new LinearLayout(mListView.getContext());
        container_layout_emptyview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container_layout_emptyview.setOrientation(LinearLayout.VERTICAL);

        // Empty list message
        TextView txtEmptyMessage = new TextView(mListView.getContext());
        Drawable topDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shopping_icon_alert, null);
        txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        // The space between the icon and the text, plus the top padding and top margin below, push
        // the message down from the top of the list.
        txtEmptyMessage.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.saybebe__shopping_total_list_empty_drawable_margin));
        txtEmptyMessage.setTextColor(getResources().getColor(R.color.text_list_empty, null));
        txtEmptyMessage.setPadding(0, getResources().getDimensionPixelSize(R.dimen.empty_margin), 0, 0);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        param.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_margin);
        txtEmptyMessage.setLayoutParams(param);
        txtEmptyMessage.setText(getResources().getString(R.string.desc_no_reg_rental_reserv_list));
        txtEmptyMessage.setGravity(Gravity.CENTER);
        container_layout_emptyview.addView(txtEmptyMessage);

        mListView.getRefreshableView().setEmptyView(container_layout_emptyview);

        // Single choice mode lets the list keep one row checked at a time.
        mListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // login
        FragmentActivity activity = getActivity();
        // With a login result and a verified mobile number the account name is shown; otherwise
        // the raw uid is shown. With no uid the name is empty. If no activity is attached,
        // userName keeps whatever value it had before.
        if (activity != null) {
            String uid = SaybebeAccountManager.getCurrentUid(activity);
            if (uid != null) {
                SaybebeAccountManager.LoginResult loginResult = SaybebeAccountManager.LoginResult.getLoginResult(activity, uid);
                if (loginResult != null && loginResult.mobileVerified) {
                    userName = loginResult.name;
                } else {
                    userName = uid;
                }
            } else {
                userName = "";
            }
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // Created on the thread that calls onCreate, which is the thread reload later posts to.
        mHandler = new Handler();

        // On a fresh start the query comes from the newInstance arguments. On re-creation the
        // saved state wins; it holds "query" and "subTitle" too.
        if (savedInstanceState == null)
            savedInstanceState = getArguments();
        // If there are neither arguments nor saved state, mQuery and subTitle stay null.
        if (savedInstanceState != null) {
            mQuery = new CRentalMyPageCursorAdapter.Query(savedInstanceState.getBundle("query"));
            subTitle = savedInstanceState.getString("subTitle");
        }

        // bindView needs this DAO to turn each cursor row into a CRental, so it must exist before
        // the adapter binds any rows.
        if (getActivity() != null)
            mCRentalMyPageDao = new CRentalMyPageDao(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shortcut
        try {
            // A pending event id stored in SaybebeApplication opens the detail screen at once, but
            // only when it parses as a positive long. For example, "42" opens it, "0" and an empty
            // string do not, and a non-numeric id ends up in the catch below and is only logged.
            if (SaybebeApplication.cEventId != null && !SaybebeApplication.cEventId.isEmpty() && Long.parseLong(SaybebeApplication.cEventId) > 0) {
                CEvent cEvent = new CEvent();
                cEvent.id = SaybebeApplication.cEventId;

                Intent intent = new Intent(getActivity(), NewCEventDetailActivity.class);
                // The detail screen receives a CEvent that carries only the id, serialized to
                // JSON, and is flagged as a rental.
                intent.putExtra("cevent", sGson.toJson(cEvent));
                intent.putExtra("status", "ongoing");
                intent.putExtra("mainTitle", subTitle);
                intent.putExtra("isRental", true);
                if (SaybebeApplication.appData != null) {
                    intent.putExtra("boardType", SaybebeApplication.appData.getString("name"));
                }
                startActivity(intent);
            }
        } catch (NumberFormatException e) {
            Log.printStackTraceByException(e);
        }
        // Cleared whether or not the shortcut fired, so the pending id acts only once; the app
        // banner info is cleared at the same time.
        SaybebeApplication.cEventId = null;
        SaybebeApplication.appBannerInfo = null;

        if (getActivity() != null) {
            // The adapter is created after onCreate has set mQuery, because its constructor
            // applies mQuery as its filter.
            mAdapter = new MyCRentalMyPageCursorAdapter(getActivity(), LoaderManager.getInstance(this));
            mListView.getRefreshableView().setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
        // The ad banner stays hidden while this list is in the foreground.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setAdBannerVisibility(false);
        }

        // Restores the position only when onPause recorded a non-zero value, then clears it so a
        // later resume does not jump back again.
        if (index != 0 || top != 0) {
            mListView.getRefreshableView().setSelectionFromTop(index, top);
            index = top = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Save ListView state
        if (mListView != null) {
            // Save scroll position
            index = mListView.getRefreshableView().getFirstVisiblePosition();
            // Pixel offset of the first visible child from the top of the list; it is 0 when the
            // list has no children.
            View v = mListView.getRefreshableView().getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
        }

        Log.d(TAG, "onPause " + this + " index:" + index + " top:" + top);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView " + this);
        // Only for queries whose string form contains "section=shopping", the ad banner is
        // restored from the app init info, and it defaults to visible when that info is missing.
        if (mQuery != null && mQuery.toString().contains("section=shopping")) {
            if (getActivity() != null) {
                getAppInitInfoFromPreferences();
                if (SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null)
                    ((BaseActivity) getActivity()).setAdBannerVisibility(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useAdCommunity);
                else
                    ((BaseActivity) getActivity()).setAdBannerVisibility(true);
            }
        }

        // Detaches the adapter as the view is destroyed; the next onViewCreated creates a new one.
        mListView.getRefreshableView().setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState");
        // Uses the keys that onCreate reads back, so a re-created fragment restores the same query
        // and subtitle.
        outState.putBundle("query", mQuery.getBundle());
        outState.putString("subTitle", subTitle);
    }

    /**
     * Caches one row's views. newView stores it as the row's tag, bindView reads it back, and
     * mCRental keeps the last bound rental for onItemClick.
     */
    static class ViewHolder {
        public CRental mCRental = null;
        public LinearLayout llAppBannerBase, llStateBase, llListAllDel, llEmptyView, llRentalBase;
        public AutoScrollViewPager pagerAppBannerContent;
        public TextView tvUserName, tvStateGuide, tvStateGuideMsg;
        public ImageView imgStateIcon;
        public TextView tvReservItemDel, txtEmptyMessage;
        public ImageView ivRentalThumb, ivRentalDim, ivRentalEnd, imgDiv;
        public TextView tvSubject, tvDueDate, tvProductSellingPrice, tvCntVisit, tvCntApply, tvCntRepply;

        public ViewHolder(View base) {
            llAppBannerBase = base.findViewById(R.id.ll_app_banner_base);
            pagerAppBannerContent = base.findViewById(R.id.pager_app_banner_content);
            llStateBase = base.findViewById(R.id.ll_rental_my_page_state_base);
            tvUserName = base.findViewById(R.id.tv_rental_my_page_user_name);
            tvStateGuide = base.findViewById(R.id.tv_rental_txt_my_page_state_text);
            tvStateGuideMsg = base.findViewById(R.id.tv_rental_mypage_state_guide_text);
            imgStateIcon = base.findViewById(R.id.img_rental_my_page_state_icon);
            llListAllDel = base.findViewById(R.id.ll_rental_my_page_list_all_del);
            tvReservItemDel = base.findViewById(R.id.tv_rental_my_page_reserv_item_delete);
            llEmptyView = base.findViewById(R.id.linear_empty_view);
            txtEmptyMessage = base.findViewById(R.id.tv_empty_message);
            llRentalBase = base.findViewById(R.id.linear_rental_base_layout);
            ivRentalThumb = base.findViewById(R.id.iv_rental_thumb);
            ivRentalDim = base.findViewById(R.id.iv_rental_dim);
            ivRentalEnd = base.findViewById(R.id.iv_rental_end);
            tvSubject = base.findViewById(R.id.tv_subject);
            tvDueDate = base.findViewById(R.id.tv_duedate);
            tvProductSellingPrice = base.findViewById(R.id.tv_product_discounted_price);
            tvCntVisit = base.findViewById(R.id.tv_cnt_visit);
            tvCntApply = base.findViewById(R.id.tv_cnt_apply);
            tvCntRepply = base.findViewById(R.id.tv_cnt_repply);
            imgDiv = base.findViewById(R.id.img_div_line);
        }
    }

    /**
     * Inner adapter for the "my_rental_reserv" data. It reads mQuery, mListView, mCRentalMyPageDao
     * and userName from the enclosing fragment.
     */
    class MyCRentalMyPageCursorAdapter extends CRentalMyPageCursorAdapter {
        public final static String TAG = "MyCRentalMyPageCursorAdapter";

        private final LayoutInflater mInflater;
        private final ImageDownloader mImageDownloader;

        public MyCRentalMyPageCursorAdapter(Context context, LoaderManager loaderManager) {
            super(context, loaderManager, "my_rental_reserv");
            setFilter(mQuery);

            Log.d(TAG, "MyCRentalMyPageCursorAdapter");

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mImageDownloader = new ImageDownloader(context);
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            // Each new cursor ends any pull-to-refresh in progress and updates its last-updated
            // label before the data is swapped in.
            if (mListView != null) {
                mListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        getLastUpdatedLabel());
                mListView.onRefreshComplete();
                Log.d(TAG, "onRefreshComplete");
            }
            return super.swapCursor(cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            Log.d(TAG, "newView cursor position:" + cursor.getPosition());

            View v = mInflater.inflate(R.layout.rental_mypage_list_item, parent, false);
            // Every inflated row carries a ViewHolder tag, which bindView and onItemClick depend
            // on.
            v.setTag(new ViewHolder(v));
            return v;
        }

        @Override
        public void bindView(View base, Context context, Cursor cursor) {
            ViewHolder holder = (ViewHolder) base.getTag();
            // A view without a ViewHolder tag is skipped, so nothing is bound to it.
            if (holder == null) {
                Log.d(TAG, "bindView empty view? just return");
                return;
            }

            // If the DAO returns null for the row, nothing is bound and the recycled view keeps
            // its previous content.
            CRental cRental = mCRentalMyPageDao.buildObject(cursor);

            if (cRental != null) {
                // Only the row at cursor position 0 shows the state header, with the user name,
                // the guide text and the delete-all action. The no-op listener makes the header
                // clickable, so a tap on it is taken by the header and does not open the row.
                if (cursor.getPosition() == 0) {
                    holder.llStateBase.setVisibility(View.VISIBLE);
                    holder.llStateBase.setOnClickListener(v -> {
                    });
                    holder.tvUserName.setText(userName);
                    holder.tvStateGuide.setText(getMContext().getResources().getString(R.string.desc_reserv_list));
                    holder.tvStateGuideMsg.setText(getMContext().getResources().getString(R.string.desc_rental_reserv_guide_msg));
                    holder.imgStateIcon.setBackground(ResourcesCompat.getDrawable(getMContext().getResources(), R.drawable.myshopping_icon_wish, null));
                    holder.llListAllDel.setOnClickListener(v -> RentalReservListAllDelete());
                } else {
                    // The header must be hidden explicitly because views are recycled, and a view
                    // that once held row 0 may be reused for another row.
                    holder.llStateBase.setVisibility(View.GONE);
                }

                // A single "status" row means there are no reservations. That row shows the in-row
                // empty message and hides the delete-all, banner and rental parts. For example, a
                // count of 1 with id "status" gives the empty view, while a count of 3 hides the
                // empty view and shows the divider.
                if (getCount() <= 1 && "status".equals(cRental.id)) {
                    holder.llListAllDel.setVisibility(View.GONE);
                    holder.llEmptyView.setVisibility(View.VISIBLE);
                    holder.llAppBannerBase.setVisibility(View.GONE);
                    holder.llRentalBase.setVisibility(View.GONE);
                    String emptyMessage = CRentalMyPageReservListFragment.this.getResources().getString(R.string.desc_no_reg_rental_reserv_list);
                    Drawable topDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shopping_icon_alert, null);
                    holder.txtEmptyMessage.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
                    holder.txtEmptyMessage.setText(emptyMessage);
                    if (holder.imgDiv != null) holder.imgDiv.setVisibility(View.GONE);
                } else {
                    holder.llEmptyView.setVisibility(View.GONE);
                    if (holder.imgDiv != null) holder.imgDiv.setVisibility(View.VISIBLE);
                }

                // Every row other than the "status" row is a real reservation; it shows its rental
                // details and re-shows the delete-all that the empty case may have hidden on a
                // recycled view.
                if (!"status".equals(cRental.id)) {
                    holder.llListAllDel.setVisibility(View.VISIBLE);
                    holder.llAppBannerBase.setVisibility(View.GONE);
                    holder.llRentalBase.setVisibility(View.VISIBLE);

                    // Keeps the part of each date string before the first "T" and joins the start
                    // and end parts with " ~ ".
                    String rentDuedate = cRental.start_date.split("T")[0] + " ~ " + cRental.end_date.split("T")[0];

                    holder.tvSubject.setText(cRental.title);
                    holder.tvDueDate.setText(rentDuedate);

                    // Counts up to and including 99999 show as digits. Larger counts show the
                    // str_over_99999 text, so 99999 shows "99999" and 100000 shows the text. The
                    // same rule applies to the visit and reply counts below.
                    if (99999 >= cRental.apply_count)
                        holder.tvCntApply.setText(String.valueOf(cRental.apply_count));
                    else
                        holder.tvCntApply.setText(R.string.str_over_99999);

                    if (99999 >= cRental.view_count)
                        holder.tvCntVisit.setText(String.valueOf(cRental.view_count));
                    else
                        holder.tvCntVisit.setText(R.string.str_over_99999);

                    if (99999 >= cRental.reply_count)
                        holder.tvCntRepply.setText(String.valueOf(cRental.reply_count));
                    else
                        holder.tvCntRepply.setText(R.string.str_over_99999);

                    // INVISIBLE rather than GONE hides the reply count but keeps its space in the
                    // layout.
                    if (cRental.use_reply_flag) {
                        holder.tvCntRepply.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvCntRepply.setVisibility(View.INVISIBLE);
                    }

                    int productSellingPrice = cRental.monthly_rental_fee;

                    // "%,d" groups digits for the default locale; for example, 1234567 becomes
                    // "1,234,567" under an English locale.
                    holder.tvProductSellingPrice.setText(String.format(Locale.getDefault(), "%,d", productSellingPrice));

                    // A null or empty image path shows the default list image; otherwise Glide
                    // loads the image with the same default as placeholder.
                    if (cRental.image_path != null && !cRental.image_path.isEmpty()) {
                        mImageDownloader.downloadByGlide(CRentalMyPageReservListFragment.this.getActivity(), cRental.image_path, holder.ivRentalThumb, R.drawable.event_list_default_img);
                    } else {
                        holder.ivRentalThumb.setImageResource(R.drawable.event_list_default_img);
                    }

                    holder.tvReservItemDel.setVisibility(View.VISIBLE);
                    // Each row's delete button captures that row's own rental id.
                    holder.tvReservItemDel.setOnClickListener(v -> RentalReservItemlDelete(cRental.id));

                    // Any status other than "ongoing" dims the thumbnail and shows the end marker.
                    if (!"ongoing".equals(cRental.status)) {
                        holder.ivRentalDim.setVisibility(View.VISIBLE);
                        holder.ivRentalEnd.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivRentalDim.setVisibility(View.GONE);
                        holder.ivRentalEnd.setVisibility(View.GONE);
                    }
                }
                // Stored last, so onItemClick reads the rental that was just bound to this view.
                holder.mCRental = cRental;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the row's tag rather than the position, so offsets added by the pull-to-refresh
        // wrapper do not matter. It copies the rental's fields into a CEvent for the detail
        // screen.
        Object tag = view.getTag();
        if (tag instanceof ViewHolder) {
            CRental cRental = ((ViewHolder) tag).mCRental;
            CEvent cEvent = new CEvent();
            cEvent.id = cRental.id;
            cEvent.title = cRental.title;
            cEvent.content_url = cRental.content_url;
            cEvent.from_date = cRental.start_date;
            cEvent.to_date = cRental.end_date;
            cEvent.visit_cnt = cRental.view_count;
            cEvent.apply_cnt = cRental.apply_count;
            cEvent.replyCnt = cRental.reply_count;
            cEvent.partner = cRental.partner;
            cEvent.isBanner = false;

            // Banner rows and the "status" row are not opened. The CEvent itself is always marked
            // as not a banner.
            if (!cRental.isBanner && !"status".equals(cRental.id)) {
                Intent intent = new Intent(view.getContext(), NewCEventDetailActivity.class);
                intent.putExtra("cevent", sGson.toJson(cEvent));
                intent.putExtra("status", "ongoing");
                if (getActivity() != null) {
                    // The screen title is passed only when an activity is attached.
                    intent.putExtra("mainTitle", getActivity().getResources().getString(R.string.title_myrental));
                }
                intent.putExtra("isRental", true);
                startActivity(intent);
            }
        }
    }

    /**
     * 렌탈 예약 리스트 개별 삭제...
     *
     * @param rentalId
     */
    private void RentalReservItemlDelete(String rentalId) {
        // Asks for confirmation, then cancels this one reservation with delete type "" and the
        // given id. The hosting activity must be a CRentalMyPageMainActivity, because the casts
        // require it, and it receives the result as the task's listener.
        showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_rental_reserv_list_item_del), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
            dialog.dismiss();
            // The dialog closes on either button, but only the positive button starts the task;
            // the task shows a loading message and cannot be cancelled.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                CRentalUnReservationTask task = new CRentalUnReservationTask((CRentalMyPageMainActivity) getActivity(), "", "false", rentalId, (CRentalMyPageMainActivity) getActivity());
                task.setMessage(getString(R.string.loading_term));
                task.setCancelable(false);
                task.execute();
            }
        });
    }

    /**
     * 렌털 예약 리스트 전체 삭제...
     */
    private void RentalReservListAllDelete() {
        showAlertDialog(getActivity(), getResources().getString(R.string.alert_title_guide), getResources().getString(R.string.alert_rental_reserv_list_all_del), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), null, (dialog, which) -> {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {

                // Delete type "all" with an empty rental id cancels every reservation, with the
                // same confirmation, listener and loading behaviour as the single-item delete.
                CRentalUnReservationTask task = new CRentalUnReservationTask((CRentalMyPageMainActivity) getActivity(), "all", "false", "", (CRentalMyPageMainActivity) getActivity());
                task.setMessage(getString(R.string.loading_term));
                task.setCancelable(false);
                task.execute();
            }
        });
    }

    @Override
    public String getScreenNameForEventLog() {
        // Screen name reported for event logging, taken from a string resource.
        return getResources().getString(R.string.google_log_community_67);
    }
}
