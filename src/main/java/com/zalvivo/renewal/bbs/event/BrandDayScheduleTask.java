/*
 * Loads one month's brand-day schedule on a background thread through BrandDayDao and returns it
 * on the main thread with the month key it was built for.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.BrandDayDao;
import com.zalvivo.renewal.data.json.post.BrandDayScheduleInfo;

import java.util.ArrayList;

public class BrandDayScheduleTask extends BaseAsyncTask<Void, Void, ArrayList<BrandDayScheduleInfo>> {
	private BrandDayDao mDao;
	private String strMonthDate = "";
	private BrandDayScheduleTaskListener listener;

	public BrandDayScheduleTask(FragmentActivity activity, String monthDate) {
		this(activity, monthDate, null);
	}

	public BrandDayScheduleTask(FragmentActivity activity, String monthDate, BrandDayScheduleTaskListener listener) {
		super(activity, true);
		mDao = new BrandDayDao(activity);
		strMonthDate = monthDate;
		this.listener = listener;
	}

	public interface BrandDayScheduleTaskListener {
		void BrandDayScheduleList(ArrayList<BrandDayScheduleInfo> arrSchedule, String date);
	}

	@Override
	protected void onPostExecute(ArrayList<BrandDayScheduleInfo> result) {
		super.onPostExecute(result);
		// The month key is returned with the result so the caller can tell which month it belongs
		// to. Without a listener, the host activity is cast to BrandDayCalendarActivity and called
		// directly.
		if (listener != null)
			listener.BrandDayScheduleList(result, strMonthDate);
		else {
			BrandDayCalendarActivity mActivity = (BrandDayCalendarActivity) getActivity();
			if (mActivity instanceof BrandDayScheduleTaskListener) {
				mActivity.BrandDayScheduleList(result, strMonthDate);
			}
		}
	}

	@Override
	protected ArrayList<BrandDayScheduleInfo> doInBackground(Void... param) {
		// strMonthDate is passed to the DAO as it is. The calendar screen sends a yyyy-MM key.
		return mDao.getBrandDayScheduleList(strMonthDate);
	}
}
