/*
 * Loads the ad banner list for one user off the main thread, then hands it to the screen that
 * started the task. The DAO fetches the list in doInBackground, and onPostExecute stores it in the
 * application-wide bottom-banner list and passes it to the activity.
 */
package com.zalvivo.renewal.adbanner;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.AdBannerDao;
import com.zalvivo.renewal.data.json.ad.AdBannerInfo;

import java.util.ArrayList;

/**
 *
 * @Description 광고배너리스트를가져오는AsyncTask
 *
 */
public class AdBannerTask extends BaseAsyncTask<Void, Void, ArrayList<AdBannerInfo>> {

	// 사용자 Id
	public String userId;

	public AdBannerDao mAdBannerDao;

	/**
	 * 생성자, 액티비티와 사용자 Id를 인자로 받는다.
	 * @param activity
	 * @param userId
	 */
	public AdBannerTask(FragmentActivity activity , String userId)
	{
		super(activity, true);
		mAdBannerDao = new AdBannerDao(activity);
		this.userId = userId;
	}

	@Override
	protected void onPostExecute(ArrayList<AdBannerInfo> result)
	{
		super.onPostExecute(result);

		if(SaybebeApplication.arrAppBottomBannerList != null)
			SaybebeApplication.arrAppBottomBannerList = null;

		// The shared list is replaced by a new list holding this fetch's items, so it is a
		// different list object from the one given to the view. addAll needs a non-null result.
		SaybebeApplication.arrAppBottomBannerList = new ArrayList<AdBannerInfo>();
		SaybebeApplication.arrAppBottomBannerList.addAll(result);

		// 가져온 광고 배너를 화면에 설정한다
		((BaseActivity)getActivity()).setAdBannerView(result);
	}

	@Override
	protected ArrayList<AdBannerInfo> doInBackground(Void... params)
	{
		// Runs on the background thread. The DAO was built from the activity in the constructor.
		return  mAdBannerDao.getAdBannerInfo(userId);
	}
}
