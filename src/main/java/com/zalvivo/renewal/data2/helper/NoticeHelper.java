/*
 * Reads notices from the mypage notice endpoint and marks them read on the server. Item URLs are
 * the collection URL plus the notice id, and a read mark appends a read segment to that. Both
 * postRead forms build their requests here instead of going through RESTHelper.post. They send no
 * entity and tag results with REST_RESULT_TYPE_USER_START, which parseJsonString does not handle,
 * so onFinished receives a null object for them. Broadcasts use the collection URL as their
 * action, which is the same action that startListeningDataChange filters on.
 */
package com.zalvivo.renewal.data2.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.gson.reflect.TypeToken;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data2.service.RESTJobService;
import com.zalvivo.renewal.data2.service.RESTService;

import java.util.ArrayList;
import java.util.List;

public class NoticeHelper extends RESTHelper<Notice>{

	private static final Uri uri = Uri.parse("https://api.service.example/api/mypage/notice");

	public NoticeHelper(Context context, RestRequestListener<Notice> listener) {
		// mSecure is not touched here, so requests keep the base default of true.
		super(context, Notice.class, listener);
	}

	@Override
	protected Bundle getEntity(Notice item) {
		return null;
	}

	@Override
	protected Uri getBaseUrl(Notice item) {
		if(item == null)
			return uri;
		else
			return Uri.withAppendedPath(uri, item.id);
	}

	public void postRead(Handler handler, Notice noti){
		// The read path is built from the item URL, and a null notice would yield the collection
		// URL plus read.
		Uri url = getBaseUrl(noti).buildUpon().appendPath("read").build();
		ResultReceiver receiver = new RESTResultReceiver(handler, REST_RESULT_TYPE_USER_START);
		// Setting the package limits delivery of the broadcast to this app.
		Intent actionBroadcastIntent = new Intent().setAction(getBaseUrl(null).toString());
		actionBroadcastIntent.setPackage(getContext().getPackageName());
		// Before Android O the plain service is used. From O onward the job service is tried
		// first, and the plain service takes over if it throws.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			RESTService.requestService(getContext(), url, RESTService.RESTMethod.POST, null, null, receiver, actionBroadcastIntent, mSecure);
		} else {
			try {
				RESTJobService.requestService(getContext(), url, RESTJobService.RESTMethod.POST, null, null, receiver, actionBroadcastIntent, mSecure);
			} catch (Exception e) {
				e.printStackTrace();
				RESTService.requestService(getContext(), url, RESTService.RESTMethod.POST, null, null, receiver, actionBroadcastIntent, mSecure);
			}
		}
	}

	public void postRead(Handler handler, List<Notice> notices){
		// One intent is shared by every request, but only the request for the list's last unread
		// element carries it, so observers are notified at most once.
		Intent actionBroadcastIntent = new Intent().setAction(getBaseUrl(null).toString());
		actionBroadcastIntent.setPackage(getContext().getPackageName());
		// Scans from the end for the last unread index. E.g. read flags [false, false, true] give
		// 1. An empty or all-read list gives -1, so no request carries the broadcast.
		int lastUnread = notices.size() - 1;
		while (lastUnread >= 0 && notices.get(lastUnread).read)
			lastUnread--;
		// position counts every element, read or not, so it lines up with the index in lastUnread.
		int position = -1;
		for (Notice noti : notices) {
			position++;
			// Notices already marked read get no request at all.
			if (noti.read)
				continue;

			Uri url = getBaseUrl(noti).buildUpon().appendPath("read").build();
			ResultReceiver receiver = new RESTResultReceiver(handler, REST_RESULT_TYPE_USER_START);
			// only the last unread notice's request broadcasts the change
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				// the position in the list is compared, so duplicates still broadcast exactly once.
				if (position == lastUnread)
					RESTService.requestService(getContext(), url, RESTService.RESTMethod.POST, null, null, receiver, actionBroadcastIntent, mSecure);
				else
					RESTService.requestService(getContext(), url, RESTService.RESTMethod.POST, null, null, receiver, null, mSecure);
			} else {
				if (position == lastUnread) {
					try {
						RESTJobService.requestService(getContext(), url, RESTJobService.RESTMethod.POST, null, null, receiver, actionBroadcastIntent, mSecure);
					} catch (Exception e) {
						e.printStackTrace();
						RESTService.requestService(getContext(), url, RESTService.RESTMethod.POST, null, null, receiver, actionBroadcastIntent, mSecure);
					}
				} else {
					try {
						RESTJobService.requestService(getContext(), url, RESTJobService.RESTMethod.POST, null, null, receiver, null, mSecure);
					} catch (Exception e) {
						e.printStackTrace();
						RESTService.requestService(getContext(), url, RESTService.RESTMethod.POST, null, null, receiver, null, mSecure);
					}
				}
			}
		}
	}

	@Override
	protected Object parseJsonString(String s, int restResultType) {
		// Single-object results parse to one Notice and list results parse to an ArrayList. Other
		// types, including the read marks tagged REST_RESULT_TYPE_USER_START, give null.
		if(restResultType == RESTHelper.REST_RESULT_TYPE_GET
				|| restResultType == RESTHelper.REST_RESULT_TYPE_POST
				|| restResultType == RESTHelper.REST_RESULT_TYPE_DELETE)
			return getGson().fromJson(s, Notice.class);
		else if(restResultType == RESTHelper.REST_RESULT_TYPE_GET_LIST)
			return getGson().fromJson(s, new TypeToken<ArrayList<Notice>>(){}.getType());

		return null;
	}
}
