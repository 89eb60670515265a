/*
 * Sends a fire-and-forget log of a board click to the server. sendBoardClickInfoLog posts the
 * client type, app version, board key, board name and week as a UTF-8 form and discards the
 * response. AppFrontPopupInfo serves only as the type parameter; the cursor, content-value and URI
 * overrides all return null.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.BoardLogProvider;
import com.zalvivo.renewal.init.AppFrontPopupInfo;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class BoardLogDao extends AbstractDao<AppFrontPopupInfo> {
	public static Uri BoardLogSaveUrl = BoardLogProvider.boardLogSaveUrl;

	public BoardLogDao(Context context) {
		super(context);
	}
	
	public void sendBoardClickInfoLog(String boardKey, String boardName, String week) {
        // The target is the HTTP base of BoardLogSaveUrl; buildUpon().build() adds nothing to it.
        String getAppFrontPopupList = BaseProvider.getHttpBaseUri(BoardLogSaveUrl).buildUpon().build().toString();
        UrlEncodedFormEntity form = null;
        
        List<NameValuePair> mParams = new ArrayList<NameValuePair>();
        
        mParams.add(new BasicNameValuePair("clientType","Android"));
        mParams.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        mParams.add(new BasicNameValuePair("boardKey",boardKey));
        mParams.add(new BasicNameValuePair("boardName",boardName));
        mParams.add(new BasicNameValuePair("week",week));
        
        try {
        	form  = new UrlEncodedFormEntity(mParams, HTTP.UTF_8);
            HttpUtils.post(mContext, getAppFrontPopupList, form);
		} catch (Exception e) {}
	}

	@Override
	public AppFrontPopupInfo buildObject(Cursor cursor) {
		return null;
	}

	@Override
	public Cursor buildCursor(Collection<AppFrontPopupInfo> objects) {
		return null;
	}

	@Override
	protected ContentValues toContentValues(AppFrontPopupInfo object) {
		return null;
	}

	@Override
	public Uri getContentUri(AppFrontPopupInfo object) {
		return null;
	}
}
