/*
 * Reports an SNS share to the server and returns the server's share result as a CEventShare.
 * SendShareSnsInfo posts the object id, share type and share service, along with the client type
 * and app version, to the HTTP base of SHARE_SNS_URI. It then reads "shareResult" when the reply's
 * resultInfo errMsg is "성공". buildObject reads a CEventShare from a cursor's json column, while
 * buildCursor and toContentValues return null.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.CEventShareProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEventShare;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class CEventShareDao extends AbstractDao<CEventShare> {
	public static final String LOGTAG = "CEventShareDao";
	public static final String[] COLUMNS = new String[] {"_id", "json"};
	public static Uri SHARE_SNS_URI = CEventShareProvider.SHARE_SNS_URI;	// 공유정보 전달 URI
	
	public CEventShareDao(Context context) {
		super(context);
	}

	@Override
	public CEventShare buildObject(Cursor cursor) {
		CEventShare object = new CEventShare();
		if(cursor != null) {
			try{
				object = sGson.fromJson(cursor.getString(cursor.getColumnIndex("json")), CEventShare.class);
			}catch(JsonSyntaxException e){
				e.printStackTrace();
			}
		}
		return object;
	}

	@Override
	public Cursor buildCursor(Collection<CEventShare> objects) {
		return null;
	}

	@Override
	protected ContentValues toContentValues(CEventShare object) {
		return null;
	}

	@Override
	public Uri getContentUri(CEventShare object) {
		// The same URI is returned whatever object is passed, so the share endpoint never depends
		// on the argument.
		return SHARE_SNS_URI;
	}

	/**
	 * 공유를 위한 SNS 정보를 전송하는 서버를 콜하는 메소드
	 */
	public CEventShare SendShareSnsInfo(CEventShare beforeShareInfo, String shareType, String shareService) {
		String sendReqSnsBathUrl = BaseProvider.getHttpBaseUri(getContentUri(beforeShareInfo)).buildUpon().build().toString();
		UrlEncodedFormEntity form = null;
		
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("clientType","Android"));
		mParams.add(new BasicNameValuePair("clientVersion",SaybebeApplication.appVersionCode));
		// beforeShareInfo must be non-null; its id is the only field taken from it.
		mParams.add(new BasicNameValuePair("objectId",beforeShareInfo.id));
		mParams.add(new BasicNameValuePair("shareType",shareType));
		mParams.add(new BasicNameValuePair("shareService",shareService));
		
		CEventShare afterShareInfo = null;
		String buffer = null;
		try {
			form  = new UrlEncodedFormEntity(mParams, HTTP.UTF_8);
			buffer = HttpUtils.post(mContext, sendReqSnsBathUrl, form);
			
			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(buffer).getAsJsonObject().get("resultInfo"), resultInfo.class);
			if(resultInfo != null 
					&& "성공".equals(resultInfo.errMsg)) {
				// When resultInfo is missing or is not "성공", afterShareInfo stays null, and null
				// is returned with no message.
				afterShareInfo = sGson.fromJson(new JsonParser().parse(buffer).getAsJsonObject().get("shareResult"), CEventShare.class);
			}
		} catch (Exception e) {
			// A failed post or an unparsable reply returns an object whose errMsg is the raw reply
			// if non-empty, otherwise the temporary-error string.
			afterShareInfo = new CEventShare();
			if(buffer != null && buffer.length() > 0) {
				afterShareInfo.errMsg = buffer;
			} else {
				afterShareInfo.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}
		}
		
		return afterShareInfo;
	}
}
