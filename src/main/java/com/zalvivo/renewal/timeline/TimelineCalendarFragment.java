/*
 * Shows one month as a six-row, seven-column grid of day cells filled from a cursor of timeline
 * summaries, marking days that have entries and colouring weekend dates. The shown month is held
 * in mThisMonthCalendar; every change to it (the prev/next buttons or changeArgument) is followed
 * by setCalendarTitle and resetAdapter, which hands the adapter a 42-day window that starts on a
 * Sunday. Pull-to-refresh asks the adapter to reload, and the refresh indicator is stopped when
 * the new cursor arrives in swapCursor. Taps on a day of the shown month and month changes are
 * reported to the hosting activity through OnChangeCalendarDateListener.
 */
package com.zalvivo.renewal.timeline;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseFragment;
import com.zalvivo.renewal.data.adapter.TimelineSummaryCursorAdapter;
import com.zalvivo.renewal.data.dao.TimelineSummaryDao;
import com.zalvivo.renewal.data.json.timeline.Summary;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;

import java.util.Calendar;

public class TimelineCalendarFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "TimelineCalendarFragment";

    private TextView mTxt_Title = null;
    private TextView mTvCalendarTitle;
    private PullToRefreshGridView mGvCalendar;

    SummaryAdapter mAdapter;
    Calendar  mThisMonthCalendar;
    TimelineSummaryDao mSummaryDao;
    String filter = null;

    private View mAreaWeek;

    /**
     * Retaining the instance keeps the month, filter and adapter across configuration changes
     * instead of rebuilding them from the arguments.
     */
    public TimelineCalendarFragment() {
        setRetainInstance(true);
    }

    /**
     * A null bundle is replaced by an empty one, so fragments made here always have arguments.
     */
    public static TimelineCalendarFragment newInstance(Bundle args) {
        TimelineCalendarFragment fragment = new TimelineCalendarFragment();
        if (args == null) {
            args = new Bundle();
        }
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + this);

        filter = null;
        String month = null;

        Bundle args = getArguments();
        if(args != null){
            filter = args.getString("filter");
            month = args.getString("month");
        }

        // Without a "month" argument the grid opens on the current month.
        if(month != null) {
            mThisMonthCalendar = DateHelper.getCalendar(month);
        }
        else {
            mThisMonthCalendar = Calendar.getInstance();
        }
        // Pins the anchor to the 1st so that adding or subtracting whole months never clamps the
        // day, e.g. Jan 31 plus one month would otherwise become a late-February date.
        mThisMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);

        mSummaryDao = new TimelineSummaryDao(getActivity().getApplicationContext());

        // The adapter is built here, before any view exists; resetAdapter gives it the date window
        // of the starting month.
        mAdapter = new SummaryAdapter(getActivity().getApplicationContext(), getLoaderManager());
        mAdapter.setTimelineFilter(filter);
        resetAdapter();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.timeline_calendar, container, false);

        Button btnPrev = layout.findViewById(R.id.btn_prev);
        Button btnNext = layout.findViewById(R.id.btn_next);

        mAreaWeek = layout.findViewById(R.id.area_week);

        mTvCalendarTitle = layout.findViewById(R.id.txt_day);
        mGvCalendar = layout.findViewById(R.id.grid);
        mGvCalendar.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                Log.d(TAG, "onRefresh.. ");
                // The pull indicator is not stopped here; that happens in swapCursor once the
                // reloaded cursor is delivered.
                mAdapter.refresh();
            }
        });

        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        mAdapter.cellWidth = 0;
        mAdapter.cellHeight = 0;
        mGvCalendar.getRefreshableView().setAdapter(mAdapter);
        mGvCalendar.getRefreshableView().setOnItemClickListener(this);

        return layout;
    }

    /**
     * The null check matters because changeArgument can call this before onCreateView has run.
     * Calendar.MONTH is zero-based, so March 2024 shows as year 2024, month 3.
     */
    private void setCalendarTitle(){
        {
            if(mTvCalendarTitle != null)
                mTvCalendarTitle.setText(String.format(getString(R.string.calendar_header), mThisMonthCalendar.get(Calendar.YEAR), mThisMonthCalendar.get(Calendar.MONTH) + 1));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + this);
        setCalendarTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach " + this);
    }

    /**
     * The host activity implements this; onSelectCalendarMonth receives mThisMonthCalendar itself
     * rather than a copy, so changes made to it by the receiver also change the month this
     * fragment shows.
     */
    public interface OnChangeCalendarDateListener{
        public void onSelectCalendarDate(Calendar calendar);
        public void onSelectCalendarMonth(Calendar calendar);
    }

    class SummaryAdapter extends TimelineSummaryCursorAdapter {

        /**
         * Created once per cell in newView and kept in the view's tag, so bindView does no view
         * lookups.
         */
        static class ViewHolder {
            public TextView textDate;
            public ImageView imgCheck;
            public ViewHolder(View view) {
                textDate = view.findViewById(R.id.txt_date);
                imgCheck = view.findViewById(R.id.icon_diary);
            }
        }

        private String filter;

        public SummaryAdapter(Context context, LoaderManager manager) {
            super(context, manager);
        }

        /**
         * The filter picks which summary value shows a check mark; notifyDataSetChanged rebinds
         * the visible cells with the current cursor.
         */
        public void setTimelineFilter(String filter) {
            this.filter = filter;
            notifyDataSetChanged();
        }

        public String getTimelineFilter() {
            return filter;
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            mGvCalendar.onRefreshComplete();
            mGvCalendar.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
            Log.d(TAG, "onRefreshComplete");
            return super.swapCursor(cursor);
        }


        int adViewHeight = 0;
        public void setAdViewHeight(int height) {
            adViewHeight = height;
        }

        /**
         * Cell size is computed on the first newView and reused; zero means not yet measured.
         */
        int cellWidth = 0;
        int cellHeight = 0;

        int cellWidthLeftover = 0;
        int cellHeightLeftover = 0;


        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            // Height left for the grid once the banner height is taken away.
            int parentHeigth = parent.getHeight() - SaybebeApplication.AdBannerViewHeight;

            // cell size is computed once from the grid: 7 columns, 6 rows
            if (cellWidth == 0 || cellHeight == 0) {
                // Integer division drops the remainder, so the grid and the weekday header are
                // then resized to exactly seven or six cells, e.g. a 1080 px width gives 154 px
                // cells and a 1078 px grid.
                cellWidth = parent.getWidth() / 7;
                cellHeight = (parentHeigth / 6);

                ViewGroup.LayoutParams lp = parent.getLayoutParams();
                lp.width = cellWidth * 7;
                lp.height = cellHeight * 6;
                parent.setLayoutParams(lp);

                lp = mAreaWeek.getLayoutParams();
                lp.width = cellWidth * 7;
                mAreaWeek.setLayoutParams(lp);
            }

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.timeline_calendar_entry, parent, false);

            // Every cell gets the same fixed size, so six rows fill the shrunk grid.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = cellWidth;
            lp.height = cellHeight;
            view.setLayoutParams(lp);

            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);

            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The cursor position equals the grid index, and because the window starts on a
            // Sunday, position % 7 is the weekday column (0 Sunday, 6 Saturday).
            int position = cursor.getPosition();
            Summary summary = mSummaryDao.buildObject(cursor);
            Calendar calendar = summary.getCalendar();
            ViewHolder holder = (ViewHolder)view.getTag();

            if(DateHelper.isToday(calendar)){
                view.setBackgroundResource(R.drawable.calbox_data);
            }
            else {
                view.setBackgroundResource(R.drawable.calbox);
            }

            String date = String.valueOf(calendar.get(Calendar.DATE));
            holder.textDate.setText(date);

            // A summary with value 1 shows the heart icon, which takes precedence over the filter
            // check mark.
            if(summary.hasValue(1)){
                holder.imgCheck.setImageResource(R.drawable.icon_calendar_heart);
                holder.imgCheck.setVisibility(View.VISIBLE);
            }
            else if(summary.hasValue(filter)){
                holder.imgCheck.setImageResource(R.drawable.cal_check);
                holder.imgCheck.setVisibility(View.VISIBLE);

                // Dates outside the shown month get a separate check-mark image.
                if (isInThisMonth(calendar)){
                    holder.imgCheck.setImageResource(R.drawable.cal_check);
                }
                else {
                    holder.imgCheck.setImageResource(R.drawable.cal_check_other_month);
                }
            }else {
                holder.imgCheck.setVisibility(View.GONE);
            }


            // Comparing the month alone is enough here, since a 42-day window cannot reach the
            // same month of another year; dates from other months are drawn in translucent grey.
            if(calendar.get(Calendar.MONTH) == mThisMonthCalendar.get(Calendar.MONTH)){
                if(position%7 == 0){
                    holder.textDate.setTextColor(Color.RED);
                }
                else if(position%7 == 6){
                    holder.textDate.setTextColor(Color.BLUE);
                }
                else {
                    holder.textDate.setTextColor(Color.BLACK);
                }
            }
            else {
                holder.textDate.setTextColor(Color.parseColor("#45747474"));
            }
        }

    }

    /**
     * Guarded because it may be called before onCreate has created the adapter.
     */
    public void changeTimelineFilter(String filter){
        if(mAdapter != null) {
            mAdapter.setTimelineFilter(filter);
        }
    }

    /**
     * Either key may be left out; a missing "month" keeps the current month and a missing "filter"
     * keeps the current filter. The bundle itself must not be null.
     */
    public void changeArgument(Bundle args){
        String month = args.getString("month");
        String filter = args.getString("filter");

        if(month != null){
            mThisMonthCalendar = DateHelper.getCalendar(month);
            setCalendarTitle();
            if(mAdapter != null) {
                resetAdapter();
            }
        }

        if(filter != null){
            changeTimelineFilter(filter);
        }
    }

    /**
     * For March 2024 the 1st is a Friday, so the window starts on Sunday Feb 25 and toCal is Apr
     * 7, 42 days later.
     */
    private void resetAdapter() {
        Calendar fromCal = getFirstDay(mThisMonthCalendar);
        Calendar toCal = getLastDay(fromCal);
        mAdapter.setDate(DateHelper.format(fromCal), DateHelper.format(toCal));
    }

    /**
     * Works on a clone so the shown month is not changed; the time is zeroed so both ends format
     * as whole dates. DAY_OF_WEEK 1 is Sunday: a month starting on a Sunday goes back a full week,
     * so the 1st always lands in the second row, e.g. September 2024 starts the grid on Aug 25.
     */
    private static Calendar getFirstDay(Calendar cal){
        Calendar calFirst = (Calendar)cal.clone();
        calFirst.set(Calendar.HOUR_OF_DAY, 0);
        calFirst.set(Calendar.MINUTE, 0);
        calFirst.set(Calendar.SECOND, 0);
        calFirst.set(Calendar.MILLISECOND, 0);
        calFirst.set(Calendar.DATE, 1);
        int week = calFirst.get(Calendar.DAY_OF_WEEK);

        if(week == 1){
            calFirst.add(Calendar.DAY_OF_YEAR, - 7);
        }
        else {
            calFirst.add(Calendar.DAY_OF_YEAR, -(week - 1));
        }

        return calFirst;
    }

    /**
     * Both month and year must match; the year check runs only when the month already matches.
     */
    public boolean isInThisMonth(Calendar date){
        boolean bMonth = (date.get(Calendar.MONTH) == mThisMonthCalendar.get(Calendar.MONTH));
        if(bMonth == false)
            return false;

        boolean bYear = (date.get(Calendar.YEAR) == mThisMonthCalendar.get(Calendar.YEAR));
        return bYear;
    }

    /**
     * 42 is six rows of seven days.
     */
    private static Calendar getLastDay(Calendar calFirst){
        Calendar calLast = (Calendar)calFirst.clone();
        calLast.add(Calendar.DAY_OF_YEAR, 42);
        return calLast;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns the cursor moved to the tapped row, which buildObject reads.
        Cursor cursor = (Cursor)mAdapter.getItem(position);
        Summary summary = mSummaryDao.buildObject(cursor);

        Log.d(TAG, "Summary = " + summary);
        Calendar calendar = summary.getCalendar();

        // Only days of the shown month are reported; taps on the faded days of neighbouring months
        // are ignored.
        if(isInThisMonth(calendar) && getActivity() != null) {
            ((OnChangeCalendarDateListener)getActivity()).onSelectCalendarDate(calendar);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_prev:
                // After the month step the title and date window are refreshed before the host is
                // told, so the host sees the new month.
                mThisMonthCalendar.add(Calendar.MONTH, -1);
                setCalendarTitle();
                resetAdapter();
                if(getActivity() instanceof OnChangeCalendarDateListener) {
                    ((OnChangeCalendarDateListener)getActivity()).onSelectCalendarMonth(mThisMonthCalendar);
                }

                break;
            case R.id.btn_next:
                mThisMonthCalendar.add(Calendar.MONTH, 1);
                setCalendarTitle();
                resetAdapter();
                if(getActivity() instanceof OnChangeCalendarDateListener) {
                    ((OnChangeCalendarDateListener)getActivity()).onSelectCalendarMonth(mThisMonthCalendar);
                }
                break;
        }
    }

    @Override
    public String getScreenNameForEventLog() {
        // Screen name used for event logging, read from a string resource.
        return getResources().getString(R.string.google_log_diary_26);
    }
}
