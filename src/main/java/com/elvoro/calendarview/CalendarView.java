/*
 * Builds a month calendar widget: it inflates a layout with a paging view and three month labels
 * (previous, current, next), and uses MonthPagerAdapter to supply the month pages. Tapping a side
 * label moves the pager by one page. Each page selection reads the month the adapter reports,
 * sends it to the optional listener as "year-MM", and rewrites the three labels. The public
 * setters pass their arguments to the same adapter. The adapter must exist before the first label
 * refresh at the end of the constructor.
 */
package com.elvoro.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarView extends LinearLayout {

    private CustomViewPager pager;
    private MonthPagerAdapter adapter;

    private int nowPosition;
    private TextView txtCurrentMonth;
    private TextView txtPreMonth;
    private TextView txtNextMonth;

    /**
     * Null until setOnPagerChangeListener is called, so both callbacks check it before use.
     */
    private setOnPageChangeListener pageChangeListener;

    public interface setOnPageChangeListener{
        void OnPageChange(String month);
    }

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/*add view to root layout*/
		inflater.inflate(R.layout.calendar_view, this, true);
        nowPosition = MonthPagerAdapter.START_POSITION;

        /*find views*/
        txtCurrentMonth = findViewById(R.id.txt_cerrunt_month);
        txtCurrentMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击当前月份 回调当前年月
                Calendar nowCalendar = adapter.getMonth();
                int year = nowCalendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so January (0) becomes 1.
                int month = (nowCalendar.get(Calendar.MONTH) + 1);

                // Pads to two digits: month 3 becomes "03", so the listener receives "<year>-03".
                String mon = month < 10 ? "0" + month : String.valueOf(month);
                if (pageChangeListener != null) {
                    pageChangeListener.OnPageChange(year+"-"+mon);
                }
            }
        });
        txtPreMonth = findViewById(R.id.txt_pre_month);
        txtPreMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上个月
                int pre = pager.getCurrentItem();
                // Animates one page back; the pager's page-selected callback then refreshes the
                // labels and notifies the listener.
                pager.setCurrentItem((pre - 1), true);
            }
        });
        txtNextMonth = findViewById(R.id.txt_next_month);
        txtNextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下个月
                int next = pager.getCurrentItem();
                pager.setCurrentItem((next + 1), true);
            }
        });
		// Found after the click handlers are attached; this is fine because those handlers read
		// pager only when tapped.
		pager = findViewById(R.id.calendar_view_pager);

		adapter = new MonthPagerAdapter(inflater,pager);

		pager.setAdapter(adapter);
		// Selects the same start index that nowPosition was given, so both begin in agreement.
		pager.setCurrentItem(MonthPagerAdapter.START_POSITION);

		// Attached after the start item is set, so that first positioning sends no page-change
		// callback.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
                Calendar nowCalendar = adapter.getMonth();
                int year = nowCalendar.get(Calendar.YEAR);
                int month = (nowCalendar.get(Calendar.MONTH) + 1);

                String mon = month < 10 ? "0" + month : String.valueOf(month);
                if (pageChangeListener != null) {
                    pageChangeListener.OnPageChange(year+"-"+mon);
                }

                // Runs after the listener is notified, so the labels are rewritten after the
                // callback returns.
                setMonthInfo();

                nowPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
        // Fills the labels once at startup, because no page-selected event fires for the start
        // page.
        setMonthInfo();
	}

    /**
     *  设置本月、上月、下月文本信息
     */
    private void setMonthInfo(){

        Calendar nowCalendar = adapter.getMonth();
        int year = nowCalendar.get(Calendar.YEAR);
        int month = (nowCalendar.get(Calendar.MONTH) + 1);

        // Shows an unpadded "year.month", unlike the zero-padded "year-MM" string sent to the
        // listener.
        txtCurrentMonth.setText(year+"."+month);
        int preYear, preMonth,nextYear,nextMonth;
        // Wraps the year back: for month 1 the previous label becomes 12 of year - 1.
        if (month > 1) {
            preYear = year;
            preMonth = month - 1;
        } else {
            preYear = year - 1;
            preMonth = 12;
        }
        txtPreMonth.setText(preYear+"."+preMonth);

        // Wraps forward: for month 12 the next label becomes 1 of year + 1.
        if (month < 12) {
            nextYear = year;
            nextMonth = month + 1;
        } else {
            nextYear = year + 1;
            nextMonth = 1;
        }
        txtNextMonth.setText(nextYear+"."+nextMonth);
    }

	/**
	 * The constructor always sets an adapter, so this cast reaches the same MonthPagerAdapter as
	 * the adapter field.
	 */
	public final void registerCalendarDatePickObserver(CalendarDatePick pickObserver){
        if (pager.getAdapter() != null) {
            ((MonthPagerAdapter) pager.getAdapter()).setPickObserver(pickObserver);
        }
    }

    public final void setCurrentDay(Calendar currentDay){
        adapter.setCurrentDay(currentDay);
    }

    public final void setSelectDay(ArrayList<Calendar> selectDay){
        adapter.setSelectDay(selectDay);
    }

    /**
     * Only forwards the month to the adapter; this view refreshes its labels and calls its
     * listener only from the page-change callback.
     */
    public final void setMonth(Calendar month){
        adapter.setMonth(month);
    }

    public final Calendar getMonth() {
        return adapter.getMonth();
    }
    public void setOnPagerChangeListener(setOnPageChangeListener listener){
        this.pageChangeListener = listener;
    }
}
