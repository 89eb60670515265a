/*
 * Posts a new reply with text, an optional image and a lock flag in the background, then passes
 * the server's CBeforeReplyList to a listener on the UI thread. Type decides which endpoint is
 * called. If no listener was given, the result goes to the NewCEventDetailActivity that started
 * the task, provided it implements EventRepplyReflashTaskListener.
 */
package com.zalvivo.renewal.bbs.event;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CReplyDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;

public class EventRepplyAddTask extends BaseAsyncTask<Void, Void, CBeforeReplyList>  {
	
	private CReplyDao mEventShoppingReplyDao;
	private CEvent mEventReply;
	/**
	 * The "" defaults are always replaced by the constructor values, which may be null.
	 */
	private String Type = "";
	private String Text = "";
	private boolean isLockFlag;
	private Image img = null;

	private EventRepplyReflashTaskListener listener;

	public EventRepplyAddTask (NewCEventDetailActivity activity, CEvent eventReply, String type,String text,Image img, boolean isLockFlag) {
		super (activity);
		mEventShoppingReplyDao= new CReplyDao(activity);
		mEventReply = eventReply; 
		Type = type;
		Text = text;
		this.isLockFlag = isLockFlag;
		this.img = img;
		listener = null;
	}

	public EventRepplyAddTask (NewCEventDetailActivity activity, CEvent eventReply, String type,String text,Image img, boolean isLockFlag, EventRepplyReflashTaskListener listener) {
		super (activity);
		mEventShoppingReplyDao= new CReplyDao(activity);
		mEventReply = eventReply; 
		Type = type;
		Text = text;
		this.isLockFlag = isLockFlag;
		this.img = img;
		this.listener = listener;
	}
	
	protected void onPostExecute(CBeforeReplyList result) {
		super.onPostExecute(result);
		if (this.listener != null) {
			this.listener.processReplyReflash(result);
		} else {
			// getActivity is cast to NewCEventDetailActivity before the interface test, so the
			// test only adds a null check here.
			NewCEventDetailActivity activity = (NewCEventDetailActivity) getActivity();
			if (activity instanceof EventRepplyReflashTaskListener) {
				activity.processReplyReflash(result);
			}
		}
	}


	
	@Override
	protected CBeforeReplyList doInBackground (Void... params) {
		// "banner" and "rental" call their own endpoints without the type. Any other value,
		// including null, goes to writeCEventReply, and Type is passed along with the reply.
		return "banner".equals(Type)  ? mEventShoppingReplyDao.AddAppBannerReply(mEventReply,Text,img,isLockFlag) :
			"rental".equals(Type)  ? mEventShoppingReplyDao.AddRentalReply(mEventReply,Text,img,isLockFlag) : 
		mEventShoppingReplyDao.writeCEventReply(mEventReply,Type,Text,img,isLockFlag);
	}

	public interface EventRepplyReflashTaskListener {
		void processReplyReflash(CBeforeReplyList result);
	}
	
}
