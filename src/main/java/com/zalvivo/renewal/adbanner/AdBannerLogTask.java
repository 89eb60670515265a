package com.zalvivo.renewal.adbanner;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.AdBannerDao;

/**
 *
 * @Description 광고배너의 클릭/노출에 대한 로그를 전송하는 비동기 작업을 실행한다.
 *
 */
public class AdBannerLogTask extends BaseAsyncTask<Void, Void, Void> {

	// DB에 접근하는 클래스
	public AdBannerDao mAdBannerDao;
	// 광고 ID
	public String adNum = "";
	// 로그의 타입(노출/클릭)
	public String logType = "";

	/**
	 * 생성자, 광고에 사용되는 index 번호와 로그의 타입(노출/클릭)을 인자로 받는다
	 * @param context
	 * @param adNum 광고 ID
	 * @param logType 로그의 타입
	 */
	public AdBannerLogTask(FragmentActivity context,String adNum, String logType)
	{
		super(context, true);

		// 데이터베이스에 접속하기 위한 DAO 클래스
		mAdBannerDao = new AdBannerDao(context);
		// 광고 ID
		this.adNum = adNum;
		// 로그의 타입(노출/클릭)
		this.logType = logType;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// A null or non-numeric adNum, an empty string or a value of zero or less sends nothing.
		try {
			if(!"".equals(adNum) && Integer.parseInt(adNum)>0) {
				mAdBannerDao.AdBannerEventLogSend(adNum, logType);
			}
		} catch (NumberFormatException e) {
			// 잘못된 광고 ID는 로그를 전송하지 않는다
		}
		return null;
	}
}
