package com.zalvivo.renewal.adbanner;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.data.dao.AdBannerDao;

import java.lang.ref.WeakReference;

/**
 * 
 * @Description 광고배너의 클릭/노출에 대한 로그를 전송하는 쓰레드
 * 
 */
public class AdBannerLogThread extends Thread {

	// DB에 접근하기 위한 DAO 클래스
	public final AdBannerDao mAdBannerDao;
	// 광고 ID
	public final String adNum;
	// 로그 타입 (노출인지 클릭인지)
	public final String logType;
	
    public AdBannerLogThread(FragmentActivity context, String adNum,String logType) {
    	// The DAO is built from weakContext.get() right away, while the context is still
    	// reachable, so the weak reference does not stop the DAO from holding the context.
    	WeakReference<Context> weakContext = new WeakReference<Context>(context);
    	mAdBannerDao = new AdBannerDao(weakContext.get());
    	this.adNum = adNum;
    	this.logType = logType;
    }

    @Override
    public void run() {
    	super.run();
        try 
        {
			// The empty-string check runs first so that "" is skipped without reaching parseInt,
			// and zero or negative IDs are skipped as well.
			if(!"".equals(adNum) && Integer.parseInt(adNum)>0) {
				//DB에 접속해 광고 로그를 전송한다
				mAdBannerDao.AdBannerEventLogSend(adNum,logType );
			}

		} catch (NumberFormatException e) {
			// A non-numeric adNum is caught here and only printed, so the log is dropped without
			// stopping the thread.
			e.printStackTrace();
		}

    }
}
