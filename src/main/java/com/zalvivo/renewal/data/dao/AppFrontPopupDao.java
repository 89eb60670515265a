/*
 * Fetches the front popup list from the server and folds each outcome into a list whose first
 * item's errMsg tells the caller what happened. getFrontPopupList posts the client type and app
 * version through HttpUtils.post2 and waits for the TranResponse. The cursor, content-value and
 * URI overrides return null, so nothing is stored locally. Outcomes other than success come back
 * as one placeholder item carrying the inspect message, the server's result message or "error".
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.AppFrontPopupProvider;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.init.AppFrontPopupInfo;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class AppFrontPopupDao extends AbstractDao<AppFrontPopupInfo> {
	public static Uri AppFrontPopupUrl = AppFrontPopupProvider.AppFrontPopupList;

	public AppFrontPopupDao(Context context) {
		super(context);
	}
	
	public ArrayList<AppFrontPopupInfo> getFrontPopupList() {
        String getAppFrontPopupList = BaseProvider.getHttpBaseUri(AppFrontPopupUrl).buildUpon().build().toString();
        UrlEncodedFormEntity form = null;
        TranResponse response = null;
        
        List<NameValuePair> mParams = new ArrayList<NameValuePair>();
        
        mParams.add(new BasicNameValuePair("clientType","Android"));
        mParams.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
        
        ArrayList<AppFrontPopupInfo> AppFrontPopupInfoList = null;
        try {
        	form  = new UrlEncodedFormEntity(mParams, HTTP.UTF_8);
        	response = HttpUtils.post2(mContext,getAppFrontPopupList, form);
        	if(response != null){
        		// An inspect info whose errCode contains "_0000" takes priority over the result
        		// info: its message is shown as a long toast and is also returned as the only
        		// item's errMsg.
        		if(response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")){
        			String inspectMsg = response.getInspectInfo().inspectMsg;
        			// Toast needs a thread with a Looper, so the toast is posted to the main
        			// looper; this lets the method itself run on a worker thread.
        			Handler handler = new Handler(Looper.getMainLooper());  
                    handler.post(new Runnable(){  
                        public void run() {  
                        	Toast.makeText(mContext, inspectMsg, Toast.LENGTH_LONG).show();
                        }  
                    });
        			AppFrontPopupInfo info = new AppFrontPopupInfo();
        			info.errMsg = inspectMsg;
        			AppFrontPopupInfoList = new ArrayList<AppFrontPopupInfo>();
        			AppFrontPopupInfoList.add(info);
        		}else {
        			if(response.getResultInfo() != null){
        				// Success needs both the "성공" message and a stream; otherwise the result
        				// message, even "성공" with no stream, goes back on a placeholder item.
        				if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null){
        					// The list is the "appFrontPopupList" member of the stream's JSON
        					// object; if that member is absent, Gson yields null and the method
        					// returns null instead of a placeholder.
        					AppFrontPopupInfoList = sGson.fromJson(new JsonParser().parse(response.getStream()).getAsJsonObject().get("appFrontPopupList"),new TypeToken<ArrayList<AppFrontPopupInfo>>() {}.getType());
        					if(AppFrontPopupInfoList!= null && AppFrontPopupInfoList.size() > 0){
        						// The result message rides on the first popup, so callers can read
        						// errMsg the same way in every case; an empty list carries no
        						// message.
        						AppFrontPopupInfoList.get(0).errMsg = response.getResultInfo().errMsg;
            				}
        				}else {
        					AppFrontPopupInfo info = new AppFrontPopupInfo();
        					info.errMsg = response.getResultInfo().errMsg;
        					AppFrontPopupInfoList = new ArrayList<AppFrontPopupInfo>();
        					AppFrontPopupInfoList.add(info);
        				}
        			}else {
        				AppFrontPopupInfo info = new AppFrontPopupInfo();
    					info.errMsg = "error";
    					AppFrontPopupInfoList = new ArrayList<AppFrontPopupInfo>();
    					AppFrontPopupInfoList.add(info);
    				}
        		}
        	}else {
        		AppFrontPopupInfo info = new AppFrontPopupInfo();
				info.errMsg = "error";
				AppFrontPopupInfoList = new ArrayList<AppFrontPopupInfo>();
				AppFrontPopupInfoList.add(info);
			}
		} catch (Exception e) {
			// Encoding, transport and JSON errors all end here, with the same one-item "error"
			// list as a null response.
			e.printStackTrace();
			AppFrontPopupInfo info = new AppFrontPopupInfo();
			info.errMsg = "error";
			AppFrontPopupInfoList = new ArrayList<AppFrontPopupInfo>();
			AppFrontPopupInfoList.add(info);
		}
        return AppFrontPopupInfoList;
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
