/*
 * Runs a consent renewal in the background. It may first store the form's new child locally
 * through ChildDao, then posts the form's name, child fields, mobile, terms and address to
 * TermManager.postTermAgreementV3. The result string goes to the listener passed in, or, if that
 * is null, to the hosting activity when it implements ServiceRenewalTaskListener. mForm is set in
 * doInBackground and read in onPostExecute, so the result is paired with the form just processed.
 */
package com.zalvivo.renewal.account.join;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.account.term.TermManager;
import com.zalvivo.renewal.data.dao.ChildDao;

import java.util.Calendar;

/**
 * 서비스 재동의 등록하기
 * 1. 선택 정보 갱신
 * 2. 재동의 처리
 */
class ServiceRenewalTask extends BaseAsyncTask<ServiceRenewalForm, Void, String>{
	private final ServiceRenewalTaskListener listener;
	private ServiceRenewalForm mForm;
	
	/**
	 * 재동의 실행 후 완료되었을 때 사용
	 */
	public interface ServiceRenewalTaskListener {
		public void onServiceRenewalResult(ServiceRenewalForm form, String result);
	}
	
	public ServiceRenewalTask(FragmentActivity activity, ServiceRenewalTaskListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onServiceRenewalResult(mForm, result); 
		} else {
			Activity paired = getActivity();
			if (paired instanceof ServiceRenewalTaskListener) {
				((ServiceRenewalTaskListener)paired).onServiceRenewalResult(mForm, result);				
			}
		}
	}
	
	@Override
	protected String doInBackground(ServiceRenewalForm... params) {
		String ret;
		mForm = params[0];
		
		try {
			final Activity activity = getActivity();
			final ChildDao dao = new ChildDao(activity);
			// 1. 선택정보 업데이트
			if (!mForm.child.isSubfertility()) {
				if (mForm.lastChild != null && mForm.lastChild.getBabyDue() != null) {
					final Calendar lastDue = mForm.lastChild.getBabyDue();
					// 예정일 차이(일)
					final long diff = Math.abs((mForm.child.getBabyDue().getTimeInMillis()-lastDue.getTimeInMillis())/(1000*60*60*24));
					if (diff > 280L) {
						dao.insert(mForm.child);
					}
				} else {
					dao.insert(mForm.child);
				}
			}
			
			// 2. 재동의처리
			ret = TermManager.postTermAgreementV3(getActivity(), 
												  mForm.babyName,
												  mForm.child.BabyDue, 
												  mForm.child.BabySex,
												  mForm.child.Family,
												  mForm.mobile,
												  mForm.terms,
												  mForm.post,
												  mForm.addr1,
												  mForm.addr2,
												  mForm.child.infoTypeCd+"");
			// Any non-SUCCESS answer is returned as it stands. An exception in either step returns
			// "FAIL".
			if (!"SUCCESS".equals(ret)) {
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "FAIL";
		}
		return "SUCCESS";
	}
}
