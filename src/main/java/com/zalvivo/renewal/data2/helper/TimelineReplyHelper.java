/*
 * Builds reply requests on a timeline entry and parses the replies. getBaseUrl picks save, delete
 * or fetch from the reply's text and replyId, and parseJsonString reads either one Reply or a
 * replyList whose entries are stamped with the parent id kept by setTimeline. The first
 * constructor with a null timeline leaves that id null, so listed replies then carry a null
 * parent.
 */
package com.zalvivo.renewal.data2.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.util.DateHelper;

import java.util.Calendar;
import java.util.Collection;

public class TimelineReplyHelper extends RESTHelper<Reply> {
	private Uri URI = null;
	/**
	 * Timeline id copied into each reply parsed from a list.
	 */
	private String mParentId;

	public TimelineReplyHelper(Context context, Timeline timeline, RestRequestListener<Reply> listener) {
		super(context, Reply.class, listener);
		if(timeline != null)
			setTimeline(timeline.id);
	}

	public TimelineReplyHelper(Context context, String timeline, RestRequestListener<Reply> listener) {
		super(context, Reply.class, listener);
		setTimeline(timeline);
	}

	public void setTimeline(String timeline) {
		URI = Uri.parse("https://api.host.example/api/new/timeline").buildUpon().appendPath("getDiaryReply").build();
		mParentId = timeline;
	}
	
	/**
	 * Saving needs non-empty text and a null replyId; a non-empty replyId deletes; anything else,
	 * including a null reply, fetches. For example, text "hi" with replyId "" fetches, since that
	 * replyId is neither null nor non-empty.
	 */
	@Override
	protected Uri getBaseUrl(Reply reply) {
		URI = Uri.parse("https://api.host.example/api/new/timeline").buildUpon().build();		
		if(reply != null && reply.text != null && !"".equals(reply.text) && reply.replyId == null)
			return URI.buildUpon().appendPath("saveDiaryReply").build();
		else if(reply != null && reply.replyId != null && !"".equals(reply.replyId))
			return URI.buildUpon().appendPath("deleteDiaryReply").build();
		else
			return URI.buildUpon().appendPath("getDiaryReply").build();
	}

	@Override
	protected Bundle getEntity(Reply reply) {
		// Replies send no multipart parts.
		return new Bundle();
	}

	public Bundle getPostParams(Timeline timeline){
		Bundle postParams = new Bundle();
		// Only local_time is sent, defaulting to the current time formatted by DateHelper.
		postParams.putString("local_time", timeline.local_time == null ? DateHelper.format(Calendar.getInstance()) : timeline.local_time);
		return postParams;
	}
	
	@Override
	protected Object parseJsonString(String jsonString, int method) {
		switch (method) {
		case REST_RESULT_TYPE_DELETE:
		case REST_RESULT_TYPE_POST:
		case REST_RESULT_TYPE_GET:
			// A single reply is parsed from the whole response object, not from a nested key.
			return getGson().fromJson(jsonString, Reply.class);
			case REST_RESULT_TYPE_GET_LIST:
				// A missing replyList returns null rather than an empty collection.
				if (new JsonParser().parse(jsonString).getAsJsonObject().get("replyList") != null) {
					Collection<Reply> list = getGson().fromJson(
							new JsonParser().parse(jsonString).getAsJsonObject().get("replyList"), new TypeToken<Collection<Reply>>() {}.getType());
					if (list != null) {
						for (Reply r : list)
							r.parentid = mParentId;
					}
					return list;
				} else {
					return null;
				}
			}
		return null;
	}
}
