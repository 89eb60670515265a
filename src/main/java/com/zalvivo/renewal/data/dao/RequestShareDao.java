/*
 * Converts share requests between RequestShare objects, a two-column JSON cursor and form-encoded
 * HTTP bodies. toContentValues chooses one of two payloads: a new request made of type and value,
 * or a state change. toHttpEntity reads the same keys back. For a state change, it takes the
 * request id from the last URI segment, which getContentUri appends when the request has an id.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.MyPageProvider;
import com.zalvivo.renewal.data.json.setting.RequestShare;
import com.zalvivo.renewal.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestShareDao extends AbstractDao<RequestShare> {
	private static final String TAG = "RequestShareDao";

	/**
	 * The _id column plus a requestshare column holding each request's Gson JSON, which
	 * buildObject reads back.
	 */
	private static final String[] COLUMNS = { "_id",
			"requestshare" };

	public RequestShareDao(Context context) {
		super(context);
	}

	@Override
	public Uri getContentUri(RequestShare request) {
		// A request with an id is addressed by appending that id; otherwise the collection URI is
		// returned.
		if (request != null && request.id != null) {
			return Uri.withAppendedPath(MyPageProvider.MYPAGE_REQUESTSHARE_URI,
					request.id);
		}
		return MyPageProvider.MYPAGE_REQUESTSHARE_URI;
	}

	@Override
	public RequestShare buildObject(Cursor cursor) {
		// Returns a default new RequestShare when the cursor is null or the JSON is malformed.
		RequestShare request = new RequestShare();
		if (cursor != null) {
			try {
				request = sGson
						.fromJson(
								cursor.getString(cursor
										.getColumnIndex("requestshare")),
								RequestShare.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return request;
	}

	@Override
	public Cursor buildCursor(Collection<RequestShare> requests) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (RequestShare request : requests) {
			Log.d(TAG, " request: " + request);
			// The _id comes from request.id's hash, so the same request always gets the same row
			// id.
			cursor.newRow().add(request.id.hashCode())
					.add(sGson.toJson(request));
		}
		return cursor;
	}
	
	@Override
	protected ContentValues toContentValues(RequestShare object) {
		ContentValues values = new ContentValues();
		// Both type and value must be present for the new-request payload; otherwise only state is
		// stored.
		if (object.type != null && object.value != null) {
			values.put("type", object.type);
			values.put("value", object.value);
		} else {
			values.put("state", object.state);
		}
		return values;
	}

	public HttpEntity toHttpEntity(ContentValues values, Uri uri) {
		String type = values.getAsString("type");
		String value = values.getAsString("value");
		String state = values.getAsString("state");

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		
		// A type of "id" sends value as targetId; any other type sends it as targetMobileList.
		if (type != null && value != null) {
			if ("id".equals(type)) {
				nvps.add(new BasicNameValuePair("targetId", value));
			} else {
				nvps.add(new BasicNameValuePair("targetMobileList", value));
			}

		} else {
			if (uri != null) {
				String requestId = uri.getLastPathSegment();
				nvps.add(new BasicNameValuePair("shareInfoId", requestId));
			}
			// Only the exact state "accepted" approves. Any other state, including null, sends
			// approve=false.
			if ("accepted".equals(state)) {
				nvps.add(new BasicNameValuePair("approve", "true"));
			} else {
				nvps.add(new BasicNameValuePair("approve", "false"));
			}
		}
		try {
			// Returns null when UnsupportedEncodingException is thrown.
			return new UrlEncodedFormEntity(nvps);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
