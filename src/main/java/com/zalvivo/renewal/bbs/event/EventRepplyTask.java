/*
 * Loads one page of replies for an event, app banner or rental in the background and passes the
 * CBeforeReplyList to a listener on the UI thread. lastId is the paging cursor, and Type chooses
 * the endpoint. If no listener was given, the result goes to the NewCEventDetailActivity that
 * started the task.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;

public class EventRepplyTask  extends BaseAsyncTask<CBeforeReplyList, Void, CBeforeReplyList >  {
	
	private CReplyDao mEventShoppingReplyDao;
	private CEvent mEvent;
	private String MaxId = "";
	private String Type = "";

	private EventRepplyTaskListener listener;
	/**
	 * Page size, used only by the rental request.
	 */
	private int defaultLimit = 10;

	public EventRepplyTask (NewCEventDetailActivity activity, CEvent event, String lastId, String type) {
		super (activity);
		mEventShoppingReplyDao= new CReplyDao(activity);
		mEvent = event; 
		MaxId = lastId;
		Type = type;
		listener = null;
	}

	public EventRepplyTask (NewCEventDetailActivity activity, CEvent event, String lastId, String type, EventRepplyTaskListener listener) {
		super (activity);
		mEventShoppingReplyDao= new CReplyDao(activity);
		mEvent = event; 
		MaxId = lastId;
		Type = type;
		this.listener = listener;
	}
	
	protected void onPostExecute(CBeforeReplyList result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.processReplyResult(result);
		} else {
			NewCEventDetailActivity activity = (NewCEventDetailActivity) getActivity();
			if (activity instanceof EventRepplyTaskListener) {
				activity.processReplyResult(result);
			}
		}
	}

	
	@Override
	protected CBeforeReplyList doInBackground (CBeforeReplyList... params) {
		CBeforeReplyList result;
		if ("banner".equals(Type)) {
			result = mEventShoppingReplyDao.getAppBannerReply (mEvent, MaxId);
		} else if ("rental".equals(Type)) {
			// Rental paging needs a numeric cursor. For example, lastId "" with type "rental" is
			// sent as MaxId "0" with limit "10". This rewrites the field itself, not a local copy.
			if ("".equals(MaxId)) {
				MaxId = "0";
			}
			result = mEventShoppingReplyDao.getRentalReplyList (mEvent, MaxId , String.valueOf(defaultLimit));
		} else {
			// For any type other than "banner" or "rental", the type string is forwarded so that
			// the DAO can choose the reply list.
			result = mEventShoppingReplyDao.getCEventReply (mEvent, MaxId,Type);
		}
		return result; 
	}
	
	
	public interface EventRepplyTaskListener {
		void processReplyResult(CBeforeReplyList result);
	}
	
}
