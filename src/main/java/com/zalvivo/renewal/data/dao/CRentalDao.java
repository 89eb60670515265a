/*
 * Maps rental records between Gson JSON and cursors for the rental content provider, and sends
 * rental actions to the server as UTF-8 form posts. buildCursor turns each CRental into a
 * two-column MatrixCursor row, and buildObject reads it back from the json column. getContentUri
 * returns the list URI, or a detail URI with an id query parameter. The apply, cancel, apply-info,
 * like and unlike methods each post clientType, clientVersion and rentalId to a provider URI
 * mapped to an HTTP URL. Each one reads resultInfo from the reply and parses the payload only when
 * errMsg equals the literal "성공". The static section field is shared by all instances: the
 * two-argument constructor sets it and getContentUri clears it.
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
import com.zalvivo.renewal.data.db.CRentalProvider;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.CRentalApplicant;
import com.zalvivo.renewal.data.json.post.CRentalCounselTime;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CRentalDao extends AbstractDao<CRental> {
	
	/**
	 * DB Schemas
	 */
	public static final String [] COLUMNS = new String [] {
		"_id",
		"json"
	};

	/**
	 * 렌탈 목록 RUL
	 */
	public static Uri CRENTAL_LIST_URI = CRentalProvider.RENTAL_LIST_URI;

	/**
	 * 렌탈 상세보기 URL
	 */
	public static Uri CRENTAL_DETAIL_URI = CRentalProvider.RENTAL_DETAIL_URI;

	/**
	 * Static, so one value is shared by every CRentalDao instance; the two-argument constructor
	 * overwrites it and each getContentUri call resets it to "".
	 */
	public static String section = "";
	
	/**
	 * 참여 신청자 정보 URL
	 */
	public static Uri RENTAL_GET_APPLY_INFO_URI = CRentalProvider.RENTAL_GET_APPLY_INFO_URI;
	
	/**
	 * 상품 참여신청 URL
	 */
	public static Uri RENTAL_APPLY_URI = CRentalProvider.RENTAL_APPLY_URI;
	
	/**
	 * 렌탈 수정 URL
	 */
	public static Uri RENTAL_MODIFY_URI = CRentalProvider.RENTAL_MODIFY_URI;
	
	/**
	 * 찜하기 URL
	 */
	public static Uri RENTAL_SET_LIKE_URI = CRentalProvider.RENTAL_SET_LIKE_URI;
	
	/**
	 * 찜 삭제 URl
	 */
	public static Uri RENTAL_DEL_LIKE_URI = CRentalProvider.RENTAL_DEL_LIKE_URI;
	
	/**
	 * 신청 취소 URL
	 */
	public static Uri RENTAL_DEL_APPLY_URI = CRentalProvider.RENTAL_DEL_APPLY_URI;
	
	/**
	 * 렌탈 키워드 검색 URL
	 */
	public static Uri RENTAL_SEARCH_KEYWORD_URI = CRentalProvider.RENTAL_SEARCH_KEYWORD_URI; 

	@Override
	protected ContentValues toContentValues(CRental object) {
		final ContentValues values = new ContentValues();
		// Only the id is stored here, while cursors built by buildCursor carry the full object as
		// JSON.
		values.put("id", object.id);
		return values;
	}

	@Override
	public CRental buildObject(Cursor cursor) {
		// An empty CRental is the fallback returned when the cursor is null or the JSON cannot be
		// parsed.
		CRental object = new CRental();
		if (cursor != null) {
			try {
				String json = cursor.getString(cursor.getColumnIndex("json"));
				object = sGson.fromJson(json, CRental.class);
			} catch(JsonSyntaxException jse) {
				jse.printStackTrace();
			}
		}
		return object;
	}

	@Override
	public Cursor buildCursor(Collection<CRental> rentalList) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (CRental item : rentalList) {
			// The row id comes from id.hashCode(), so every item needs a non-null id, and two
			// different ids can hash to the same _id.
			cursor.newRow().add(item.id.hashCode()).add(sGson.toJson(item));
		}
		return cursor;
	}

	@Override
	public Uri getContentUri(CRental object) {
		// Runs before the null check on every call, so a section set by the constructor is cleared
		// as soon as a URI is requested.
		section = "";
		// A null object or a null id selects the whole list instead of one rental.
		if (object == null || object.id == null) {
			return CRENTAL_LIST_URI;
		} else {
			// For example, id "42" gives the detail URI with the query ?id=42 appended.
			return CRENTAL_DETAIL_URI
					.buildUpon()
					.appendQueryParameter("id", object.id)
					.build();
		}
	}

	public CRentalDao(Context context) {
		super(context);
	}
	
	public CRentalDao(Context context, String section) {
		this(context);
		// The section value is stored in the static field of this class.
		CRentalDao.section = section;
	}
	
	/**
	 * <h1>doRentalApply</h1><br><br>
	 * 
	 * 상세 - 렌탈 참여신청<br><br>
	 * 
	 * @param	rentalId		렌탈번호
	 * @param	name			이름
	 * @param	hp				연락처
	 * @param	counselTime		상담예약시간
	 * @param	agree			개인정보 제 3자 제공 동의여부
	 * @param	mode			구분(신청 : false, 수정 : true)
	 */
	public CRental doRentalApply(String rentalId, String name, String hp, String counselTime, String agree, boolean mode) {
		String urlString = null;
		// true posts to the modify URI and false to the apply URI; the parameters sent are the
		// same in both cases.
		if(mode){
			urlString = BaseProvider.getHttpBaseUri(RENTAL_MODIFY_URI).buildUpon().build().toString();
		}else{
			urlString = BaseProvider.getHttpBaseUri(RENTAL_APPLY_URI).buildUpon().build().toString();
		}
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
		nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nameValuePairs.add(new BasicNameValuePair("rentalId", rentalId));
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("hp", hp));
		nameValuePairs.add(new BasicNameValuePair("counselTime", counselTime));
		nameValuePairs.add(new BasicNameValuePair("agree", agree));
		
		 String townSp = null;
		 CRental rental = null;
		 try {
			// If the post throws, townSp stays null, and the catch block relies on that to choose
			// its message.
			townSp = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			// The response text is parsed again for each field read; a missing resultInfo object
			// ends up in the catch block.
			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("resultInfo"),resultInfo.class);
	        // The literal is the receiver of equals, so a null errMsg takes the failure branch
	        // instead of throwing.
	        if ("성공".equals(resultInfo.errMsg)) {
    			rental = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("rental"),CRental.class); 
	        } else {
	        	// Failures still return a non-null CRental, so callers detect errors by a set
	        	// errMsg rather than by null.
	        	rental = new CRental();
	        	rental.errMsg = resultInfo.errMsg;
	        } 
		 } catch (Exception e) {
			rental = new CRental();
			// A non-empty body that could not be handled, such as non-JSON text, becomes the
			// message itself; otherwise the localized temporary-error string is used.
			if( townSp != null && townSp.length() > 0 ) {
	        	rental.errMsg = townSp;
	        } else {
	        	rental.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
	        }	 
		 }
		 
		 return rental;
	}
	
    /**
	 * <h1>doRentalApplyCancel</h1><br><br>
	 * 
	 * 상세 - 신청한 렌탈 취소<br><br>
	 * 
	 * @param	rentalId		렌탈번호
	 */
	public CRental doRentalApplyCancel(String rentalId) {
		// Follows the same post, check and fallback steps as doRentalApply, but sends only
		// rentalId.
		String urlString = BaseProvider.getHttpBaseUri(RENTAL_DEL_APPLY_URI).buildUpon().build().toString();	
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
		nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nameValuePairs.add(new BasicNameValuePair("rentalId", rentalId));
		
		 String townSp = null;
		 CRental rental = null;
		 try {
			townSp = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("resultInfo"),resultInfo.class);
	        if ("성공".equals(resultInfo.errMsg)) {
				rental = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("rental"),CRental.class); 	        
	        } else {
	        	rental = new CRental();
	        	rental.errMsg = resultInfo.errMsg;
	        } 
		 } catch (Exception e) {
			rental = new CRental();
			if( townSp != null && townSp.length() > 0 ) {
	        	rental.errMsg = townSp;
	        } else {
	        	rental.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
	        }	 
		 }
		 return rental;
	}
	
	/**
	 * <h1>getRentalApplyInfo</h1><br><br>
	 * 상세 - 렌탈 신청 정보 가져오기<br>
	 * <br><br>
	 * 
	 * @param	rentalId	상품 번호
	 */
	public CRentalApplicant getRentalApplyInfo(String rentalId) {
		 String urlString = BaseProvider.getHttpBaseUri(RENTAL_GET_APPLY_INFO_URI).buildUpon().build().toString();
		
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
		 nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		 nameValuePairs.add(new BasicNameValuePair("rentalId", rentalId));
		
		 String townSp = null;
		 CRentalApplicant townBoardListResult = null;
		 try {
			townSp = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("resultInfo"),
					resultInfo.class);
	        if ("성공".equals(resultInfo.errMsg)) {
	        	// The counsel time list sits at the top level of the response, beside "applicant",
	        	// not inside it.
	        	ArrayList<CRentalCounselTime> counselTimeList = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("counselTimeList"),
	        			new TypeToken<ArrayList<CRentalCounselTime>>(){}.getType()); 
	        	
				townBoardListResult = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("applicant"),
						CRentalApplicant.class); 
				
				// A missing applicant is replaced by an empty one so the time list can still be
				// attached below.
				if( townBoardListResult == null) {
					townBoardListResult = new CRentalApplicant();
				}
				
				// 서버에서 상담시간 목록이 없으면 기본 시간대 목록을 만든다
				if (counselTimeList == null || counselTimeList.size() <= 0) {
					counselTimeList = new ArrayList<CRentalCounselTime>();
					
					// The loop runs for i = 0 to 22, so it builds 23 hourly slots, each with a
					// value from "0" to "22".
					for (int i = 0; i < 23; ) {
						CRentalCounselTime counselTime = new CRentalCounselTime();
						
						counselTime.counselTime = String.valueOf(i);
						// i++ is evaluated before the second i, so at i = 0 the label is "0시 ~
						// 1시", and the last slot reads "22시 ~ 23시".
						counselTime.strCounselTime = i++ + "시 ~ " + i + "시";
						counselTimeList.add(counselTime);
					}
				}
				
				townBoardListResult.counselTimeList = counselTimeList;
	        } else {
	        	// When the reply is not a success, only errMsg is set and counselTimeList is left
	        	// unset.
	        	townBoardListResult = new CRentalApplicant();
	        	townBoardListResult.errMsg = resultInfo.errMsg;
	        } 
		 } catch (Exception e) {
			townBoardListResult = new CRentalApplicant();
			if( townSp != null && townSp.length() > 0 ) {
	        	townBoardListResult.errMsg = townSp;
	        } else {
	        	townBoardListResult.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
	        }	 
		 }
		 
		 return townBoardListResult;
	}
	
	/**
	 * <h1>RentalReservation</h1><br><br>
	 * 렌탈 찜하기<br>
	 * <br><br> 
	 * 
	 * @param	rentalId		렌탈번호
	 */
	public boolean RentalReservation(String rentalId) {
		String urlString = BaseProvider.getHttpBaseUri(RENTAL_SET_LIKE_URI).buildUpon().build().toString();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
		nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nameValuePairs.add(new BasicNameValuePair("rentalId", rentalId));

		String townSp = null;
		boolean townBoardListResult = false;
		
		try {
		 	townSp = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			// Any exception, including a null errMsg or an unparsable body, leaves the result
			// false, so false covers both server refusals and transport errors.
			townBoardListResult = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("resultInfo"),
					resultInfo.class).errMsg.equals("성공");
		} catch (Exception e) {
		}
		
		return townBoardListResult;
	}
	
	/**
	 * <h1>RentalUnReservation</h1><br><br>
	 * 렌탈 찜하기 삭제<br>
	 * <br><br> 
	 * 
	 * @param	deleteType			삭제 구분
	 * @param	isDetail			상세 화면 여부
	 * @param	rentalId			렌탈번호
	 */
	public ArrayList<CRental> RentalUnReservation(String deleteType, String isDetail, String rentalId) {
		String urlString = BaseProvider.getHttpBaseUri(RENTAL_DEL_LIKE_URI).buildUpon().build().toString();

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("clientType", "Android"));
		nameValuePairs.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nameValuePairs.add(new BasicNameValuePair("deleteType", deleteType));
		nameValuePairs.add(new BasicNameValuePair("isDetail", isDetail));
		nameValuePairs.add(new BasicNameValuePair("rentalId", rentalId));

		String townSp = null;
		// Stays null unless the server reports success, so null means failure and an empty list
		// means success with no liked rentals left.
		ArrayList<CRental> townBoardListResult = null;
		
	
		try {
		 	townSp = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("resultInfo"),
					resultInfo.class);
	        if ("성공".equals(resultInfo.errMsg)) {			
				townBoardListResult = sGson.fromJson(new JsonParser().parse(townSp).getAsJsonObject().get("likeRentalList"),
						new TypeToken<ArrayList<CRental>>(){}.getType()); 
				
				// A success reply without likeRentalList yields an empty list, keeping it apart
				// from the null failure value.
				if( townBoardListResult == null ) {
					townBoardListResult = new ArrayList<CRental>();
				}
	        }
		} catch (Exception e) {
		}
		
		return townBoardListResult;
	}
}
