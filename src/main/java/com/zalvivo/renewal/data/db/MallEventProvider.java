/*
 * Answers the promotion list Uri by posting its filter and paging parameters to the server and
 * turning the returned goods into rows through MallEventDao. On a first page without a keyword, it
 * adds one banner row in front, made from the bannerList entries whose displayRatio is positive.
 * It also writes shared static state on the application class: the group change key, the cached
 * group list and its flags. When the cart is enabled, it also stores the cart count in
 * preferences. A failed post still yields a cursor ending in an error row, while a failure while
 * parsing the response returns null.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.MallEventDao;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.MallEventGroup;
import com.zalvivo.renewal.util.CBannerUtil;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class MallEventProvider extends BaseProvider {
	private static final String LOGTAG = "MallEventProvider";
	private static final String AUTHORITY = "com.saybebe.bbs.mallevent";
	
	private static final String MALLEVENT = "new/shopping/promotion/list";
	public static final Uri MALLEVENT_URI = Uri.parse("content://"+AUTHORITY+"/"+MALLEVENT);
	
	/**
	 * Code 5 is also used by LinkProvider. Each provider has its own matcher, so the values do not
	 * clash.
	 */
	private static final int CODE_MALLEVENT_DIR = 5;
	
	/**
	 * Every cursor from query registers for this one authority Uri, so a single notification
	 * refreshes them all.
	 */
	private static final Uri MALLEVENT_REFRESH_URI = Uri.parse("content://"+AUTHORITY);

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
    	sURIMatcher.addURI(AUTHORITY, MALLEVENT, CODE_MALLEVENT_DIR);
   	}

	/**
	 * Nothing is written: insert returns null, and update and delete return 0 for any Uri.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		return 0;
	}
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		return 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.d(LOGTAG, "query uri="+uri+ " selection="+selection);
		int code = sURIMatcher.match(uri);
		Cursor cursor = null;

		switch(code) {
		case CODE_MALLEVENT_DIR:
			ArrayList<CEvent> eventlist = null;
			ArrayList<MallEventGroup> arrGroup = null;
			String changeKey = uri.getQueryParameter("changeKey");
			
			String subGroupCd = uri.getQueryParameter("subGroupCd");
			String keyword = uri.getQueryParameter("keyword");
			
			String plimit = uri.getQueryParameter("plimit");
			String pstart = uri.getQueryParameter("pstart");
			String searchValue = uri.getQueryParameter("searchValue");
			String sortType = uri.getQueryParameter("sortType");
			List<NameValuePair> entities = new ArrayList<NameValuePair>();
			
			entities.add(new BasicNameValuePair("clientType", "Android"));
			entities.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			
			String strUrl = getHttpBaseUri(uri).buildUpon().build().toString();
			// isPstart ends up true when pstart is missing or empty, marking a first page; only
			// then can the banner row be added.
			boolean isPstart = false;
			// plimit, pstart, searchValue, sortType and keyword are sent only when non-empty.
			// subGroupCd and changeKey are sent whenever they are non-null, including empty.
			if(plimit != null && !"".equals(plimit)) {
				entities.add(new BasicNameValuePair("plimit", plimit));
			}
			if(pstart != null && !pstart.equals("")) {
				entities.add(new BasicNameValuePair("pstart", pstart));
			} else {
				isPstart = true;
			}
			
			if(searchValue != null && !searchValue.equals("")) {
				entities.add(new BasicNameValuePair("searchValue", searchValue));
			}
			if(sortType != null && !sortType.equals("")) {
				entities.add(new BasicNameValuePair("sortType", sortType));
			}
			
			if(keyword != null && !keyword.equals("")) {
				entities.add(new BasicNameValuePair("keyword", keyword));
			}
			
			if(subGroupCd != null) {
				entities.add(new BasicNameValuePair("subGroupCd", subGroupCd));
			}
			// isChange stays false unless a successful response sets it. It feeds the group change
			// flags further down.
			boolean isChange = false;
			if(changeKey != null) {
				entities.add(new BasicNameValuePair("changeKey", changeKey));
			}
			boolean bTranSearchError = false;
			// stream starts empty, so a failed post leaves nothing to parse and the lists stay
			// null.
			String stream = "";
            try {
                // The inner try keeps a post failure apart from parse errors. The post failure
                // only sets bTranSearchError and still builds a cursor, while parse errors reach
                // the outer catch and return null.
                try {
					stream = HttpUtils.post(mContext, strUrl, new UrlEncodedFormEntity(entities, HTTP.UTF_8), true );
                } catch (Exception e) {
                	Log.d(LOGTAG, "exception!! e="+e);
                	e.printStackTrace();
                	bTranSearchError = true;
                }

				if(stream != null && stream.length() > 0) {
					JsonObject jsonObject = new JsonParser().parse(stream).getAsJsonObject();
					resultInfo resultinfo = sGson.fromJson(jsonObject.get("resultInfo"), resultInfo.class);
					if( resultinfo != null ) {
						if("성공".equals(resultinfo.errMsg)) {
							eventlist = sGson.fromJson(jsonObject.get("goods"), new TypeToken<ArrayList<CEvent>>(){}.getType());
							arrGroup = sGson.fromJson(jsonObject.get("group"), new TypeToken<ArrayList<MallEventGroup>>(){}.getType());
							isChange = sGson.fromJson(jsonObject.get("isChange"), Boolean.class);
							// The response's changeKey is stored in a static field of the
							// application class, where other code can read it.
							SaybebeApplication.keyMallEventGroup = sGson.fromJson(jsonObject.get("changeKey"), String.class);
							// The init info is reloaded from preferences before useCart is
							// checked.
							getAppInitInfoFromPreferences();
							if ( SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null && SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart ) {
								// The cart count is read and saved under "CNT_CART" only when
								// appInitInfo exists and its useCart flag is set.
								final int cntCart = sGson.fromJson(jsonObject.get("cntCart"), Integer.class);
								mPreferencesManager.put( "CNT_CART", cntCart );
							}	
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_CEVENT_DIR error:"+e);
				Reporter.reportException(getContext(), e);
				return null;
			}
			
			if(eventlist == null) {
				eventlist = new ArrayList<CEvent>();
			}
			// listType comes from the first goods item, or 0 when there are none. It is copied to
			// the banner row.
			int listType = 0;
			if(eventlist.size() > 0) {
				listType = eventlist.get(0).listType;
			}
			// The banner row is built only for a first page with no keyword. Any exception while
			// reading bannerList here is reported, and the list is then returned without a banner.
			if(isPstart == true && ( (keyword == null || "".equals(keyword) == true) )) {
				ArrayList<CEvent> bannerList = new ArrayList<CEvent>();
				ArrayList<CEvent> banners = new ArrayList<CEvent>();
	            if(stream != null)
					try {
						bannerList = sGson.fromJson( new JsonParser().parse(stream).getAsJsonObject().get("bannerList"), new TypeToken<ArrayList<CEvent>>(){}.getType());
					} catch (Exception e) {
						e.printStackTrace();
						Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
						Reporter.reportException(getContext(), e);
					}
				if(bannerList != null) {
					int bannerListCount = bannerList.size();
					for(int i = 0;i < bannerListCount;i++) {
		    			// Only entries with displayRatio above zero are flagged and kept. For
		    			// example, ratios 0, 3 and 1 keep two banners.
		    			if(bannerList.get(i).displayRatio > 0) {
		    				bannerList.get(i).isBanner = true;
		    				banners.add(bannerList.get(i));
		    			}
					}
					if(banners.size() > 0) {
		    			// All kept banners share one row at index 0, with an empty id and the
		    			// goods' listType.
		    			CEvent cEvent = new CEvent();
		    			cEvent.id = "";
		    			cEvent.isBanner = true;
		    			cEvent.listType = listType;
		    			cEvent.cBannerList = CBannerUtil.setRatioRandomBannerList(banners);
		    			eventlist.add(0, cEvent);
		    		}; 
				}
			}

			// The cached group list is compared with the new one through their Gson JSON forms, so
			// a change in order or in any field counts as a difference.
			if( arrGroup != null && arrGroup.size() > 0 ) {
                if( SaybebeApplication.arrMallEventGroup != null ) {
                	String old = new Gson().toJson(SaybebeApplication.arrMallEventGroup);
                	String snew = new Gson().toJson(arrGroup);
                	boolean isEquals = true;
                	if( old != null ) {
                		if( snew != null && snew.equals(old) ) {
                			isEquals = true;
                		} else {
                			isEquals = false;
                		}
                	}
                	
            		// On a difference, the change flag is set and the cache is cleared rather than
            		// replaced. For example, cached [A] against new [A, B] leaves
            		// arrMallEventGroup null, and the next call then stores the new list.
            		if( isEquals == false ) {
            			SaybebeApplication.isMallEventGroupChange = true;
            			SaybebeApplication.isMallEventGroup = true;
            			SaybebeApplication.arrMallEventGroup = null;
                	} else {
                		SaybebeApplication.isMallEventGroupChange = isChange;
                		SaybebeApplication.isMallEventGroup = true;
                		SaybebeApplication.arrMallEventGroup = arrGroup;
                	}
                } else {
                	// With no cached list yet, the new groups are stored along with the server's
                	// isChange.
                	SaybebeApplication.isMallEventGroup = true;
            		SaybebeApplication.arrMallEventGroup = arrGroup;
            		SaybebeApplication.isMallEventGroupChange = isChange;
            	}
            } else {
            	// An empty or missing group list clears the cache, but isMallEventGroup is still
            	// set to true.
            	SaybebeApplication.isMallEventGroup = true;
            	SaybebeApplication.arrMallEventGroup = null;
            	SaybebeApplication.isMallEventGroupChange = isChange;
            }

			// After a failed post, a row with errCode "ERROR_EXCEPTION" goes at the end, so the
			// cursor reports the failure instead of being null.
			if(bTranSearchError == true) {
				CEvent cEventTran = new CEvent();
				cEventTran.errCode = "ERROR_EXCEPTION";
				eventlist.add(cEventTran);
			}
			cursor =  new MallEventDao(getContext()).buildCursor(eventlist);
			break;
		}

		if(cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), MALLEVENT_REFRESH_URI);
		
		return cursor;
	}

	/**
	 * No MIME type is reported for any Uri.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}
}
