/*
 * Sends a view-count update for one brand day on a background thread through BrandDayDao. Nothing
 * is returned to the caller, and no completion callback is defined.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.BrandDayDao;

public class BrandDayViewCountTask extends BaseAsyncTask<Void, Void, Void> {

	private BrandDayDao mDao;
	private String brandDayId;

	public BrandDayViewCountTask(FragmentActivity activity, String brandDayId) {
		super(activity);
		mDao = new BrandDayDao(activity);
		this.brandDayId = brandDayId;
	}

	@Override
	protected Void doInBackground(Void... param) {
		mDao.sendBrandDayViewCount(brandDayId);
		return null;
	}
}
