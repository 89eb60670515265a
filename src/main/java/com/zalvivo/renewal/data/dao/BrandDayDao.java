/*
 * Handles brand-day events: it maps CEvent objects to and from a two-column cursor of id hash and
 * JSON, builds list or detail content URIs, and makes three direct server calls to apply to an
 * event, read a month's schedule and count a detail view. Each call posts a UTF-8 form with the
 * client type and app version. The first two read a JSON reply in which a "resultInfo" errMsg of
 * "성공" marks success, and otherwise return an object or one-item list whose errMsg holds the
 * message. The static section field is shared by all instances, and getContentUri resets it to
 * empty on each call.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.BrandDayProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.BrandDayScheduleInfo;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class BrandDayDao extends AbstractDao<CEvent> {
	private static final String LOGTAG = "BrandDayDao";
	/**
	 * Column layout shared by buildCursor and buildObject: a numeric _id and the whole event
	 * serialized as JSON.
	 */
	public static final String[] COLUMNS = new String[] {"_id", "json"};
	public static Uri BRANDDAY_URI = BrandDayProvider.BRANDDAY_URI;	// 브랜드데이 목록
	public static Uri BRANDDAY_DETAIL_URI = BrandDayProvider.BRANDDAY_DETAIL_URI;	//브랜드데이 상세

	public static Uri BRANDDAY_BASE_URI = BrandDayProvider.BRANDDAY_BASE_URI;	// 브랜드데이 API 베이스 URI

	public static String section = "";
	
	public BrandDayDao(Context context, String section) {
		this(context);
		
		// section is static, so this value is seen by all BrandDayDao instances until the next
		// getContentUri call clears it.
		this.section = section;
	}

	public BrandDayDao(Context context) {
		super(context);
	}

	@Override
	public CEvent buildObject(Cursor cursor) {
		CEvent object = new CEvent();
		if(cursor != null) {
			try{
				// Malformed JSON is logged, and the blank CEvent created above is returned
				// instead.
				object = sGson.fromJson(cursor.getString(cursor.getColumnIndex("json")), CEvent.class);
			}catch(JsonSyntaxException e){
				e.printStackTrace();
			}
		}
		return object;
	}

	@Override
	public Cursor buildCursor(Collection<CEvent> objects) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for(CEvent entry : objects) {
			// The _id is the hash of entry.id, so each event needs a non-null id; the full event
			// is stored as JSON for buildObject to read back.
			cursor.newRow().add(entry.id.hashCode()).add(sGson.toJson(entry));
		}
		return cursor;
	}
	
	@Override
	protected ContentValues toContentValues(CEvent object) {
		ContentValues cv = new ContentValues();
		cv.put("id", object.goodsNo);
		return cv;
	}

	/**
	 * @brief 브랜드데이 상세일경우 ID/상태에 따라 URI를 만들어 주는 함수
	 */
	@Override
	public Uri getContentUri(CEvent event) {
		section = "";
		if(event != null 
				&& event.id != null) {
			Uri.Builder builder = BRANDDAY_DETAIL_URI.buildUpon();
			
			builder.appendQueryParameter("eventid", event.id);
			builder.appendQueryParameter("status", event.status);
			
			return builder.build();
		}else {
			return BRANDDAY_URI;
		}
	}
	
	/**
	 *	브랜드 데이 응모하기 메소드(post)
	 * @param mEventID 브랜드데이 ID
	 */
	public CEvent postApplyEvent(String mEventID) {
		CEvent event = null;
		String buffer = null;
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		UrlEncodedFormEntity httpEntity = null;
		// Without an event id the form is sent empty, with no client fields either.
		if(mEventID != null && mEventID.length() > 0) {
			mParams.add(new BasicNameValuePair("clientType","Android"));
			mParams.add(new BasicNameValuePair("clientVersion",SaybebeApplication.appVersionCode));
			mParams.add(new BasicNameValuePair("eventId", mEventID));
		}
		try {
			httpEntity = new UrlEncodedFormEntity(mParams,HTTP.UTF_8);
			buffer = HttpUtils.post(mContext, "https://forward.shop.example/api/new/shopping/applyBrandDay", httpEntity);
			// A null reply returns null to the caller, as do the exceptions caught by the outer
			// handlers.
			if(buffer == null) {
				return event;
			}
			try{
				resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(buffer).getAsJsonObject().get("resultInfo"), resultInfo.class);
				if(resultInfo != null) {
					if("성공".equals(resultInfo.errMsg)) {
						// 성공			
						event = sGson.fromJson(new JsonParser().parse(buffer).getAsJsonObject().get("event"), CEvent.class);
					} else {
						event = new CEvent();
						event.errMsg = resultInfo.errMsg;
					}
				} else {
					event = new CEvent();
					event.errMsg = mContext.getResources().getString(R.string.alert_network_error_re_try);
				}
			}catch(Exception e){
				e.printStackTrace();
				// 응답이 XML이면 파싱 에러 메시지 대신 기본 에러 메시지를 노출
				event = new CEvent();
				// If parsing fails, a reply starting with "<?xml" is replaced by the network-retry
				// message, while any other unparsable text is handed to the caller as the message
				// itself.
				event.errMsg = buffer.startsWith("<?xml") ? mContext.getResources().getString(R.string.alert_network_error_re_try) : buffer;
			}
		} catch (UnsupportedEncodingException e) {
			Log.d(LOGTAG, "apply event exception " + e);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return event;
	}
	
	
	/**
	 * 브랜드데이 - 캘린더 정보를 가져오는 메소드
	 */
	public ArrayList<BrandDayScheduleInfo> getBrandDayScheduleList(String mDateInfo) {
		String getBDayUrl = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(BRANDDAY_BASE_URI, "month/info")).buildUpon().build().toString();
		UrlEncodedFormEntity httpEntity = null;
		String buffer = null;
		resultInfo resultInfo;
		
		ArrayList<BrandDayScheduleInfo> BrandDayScheduleInfoList = null;

		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("clientType","Android"));
		mParams.add(new BasicNameValuePair("clientVersion",SaybebeApplication.appVersionCode));
		mParams.add(new BasicNameValuePair("dateInfo", mDateInfo));
		
		try {
			httpEntity = new UrlEncodedFormEntity(mParams,HTTP.UTF_8);
			buffer = HttpUtils.post(mContext,getBDayUrl, httpEntity);
			
			// buffer is not checked for null here; a null or non-JSON reply throws and lands in
			// the catch below.
			resultInfo = sGson.fromJson(new JsonParser().parse(buffer).getAsJsonObject().get("resultInfo"), resultInfo.class);
			if(resultInfo != null) {
				if("성공".equals(resultInfo.errMsg)) {	
					// On success the list is the "monthInfoList" member; otherwise a single
					// placeholder carries the server message, or the network-error string when
					// resultInfo is missing.
					BrandDayScheduleInfoList = sGson.fromJson(new JsonParser().parse(buffer).getAsJsonObject().get("monthInfoList"),new TypeToken<ArrayList<BrandDayScheduleInfo>>() {}.getType());
				} else {
					BrandDayScheduleInfoList = new ArrayList<BrandDayScheduleInfo>();
					BrandDayScheduleInfoList.add(new BrandDayScheduleInfo());
					BrandDayScheduleInfoList.get(0).errMsg = resultInfo.errMsg;
				}
			} else {
				BrandDayScheduleInfoList = new ArrayList<BrandDayScheduleInfo>();
				BrandDayScheduleInfoList.add(new BrandDayScheduleInfo());
				BrandDayScheduleInfoList.get(0).errMsg = mContext.getResources().getString(R.string.network_error);
			}
		} catch (Exception e) {
			BrandDayScheduleInfoList = new ArrayList<BrandDayScheduleInfo>();
			BrandDayScheduleInfoList.add(new BrandDayScheduleInfo());
			// A non-empty raw reply becomes the error text itself; an empty or null one uses the
			// temporary-error string.
			if(buffer != null && buffer.length() > 0) {
				BrandDayScheduleInfoList.get(0).errMsg = buffer;
			} else {
				BrandDayScheduleInfoList.get(0).errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}
		}
		return BrandDayScheduleInfoList;
	}
	
	
	/**
	 * @METHOD : void sendBrandDayViewCount(String brandDayId)
	 * @DESC : 브랜드데이 상세 진입시 조회수를 올리기 위한 함수
	 */
	public void sendBrandDayViewCount(String brandDayId) {
		
		String sendBrandDayViewCount = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(BRANDDAY_BASE_URI, "view")).buildUpon().build().toString();
		UrlEncodedFormEntity form = null;
		
		List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		mParams.add(new BasicNameValuePair("clientType","Android"));
		mParams.add(new BasicNameValuePair("clientVersion",SaybebeApplication.appVersionCode));
		mParams.add(new BasicNameValuePair("brandDayId", brandDayId));
		
		try {
			form  = new UrlEncodedFormEntity(mParams, HTTP.UTF_8);
			// The view count is posted only for its side effect; the reply is ignored and failures
			// are just logged.
			HttpUtils.post(mContext, sendBrandDayViewCount, form);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
