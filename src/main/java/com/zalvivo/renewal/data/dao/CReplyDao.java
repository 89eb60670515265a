/*
 * Sends reply requests for several kinds of content to a remote server and turns each response
 * into a CBeforeReplyList. The kinds are typed event objects, posts, app banners, rentals and
 * diary contents. Each request method appends an endpoint name to one of the provider's base URIs
 * and builds either form pairs or, for writes, a multipart body through toHttpEntity. It posts
 * that with HttpUtils.post and reads the "resultInfo" object from the JSON reply. When
 * resultInfo.errMsg equals one fixed status string, the whole body is parsed into the list;
 * otherwise a fresh list carries the message, plus the moveToList flag in the methods that check
 * for error code POST_0002. Exceptions from sending or parsing become a list whose errMsg is the
 * raw body when there is one, or a localized retry string. The methods share only the context and
 * the Gson instances, so they can be called in any order.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.CRepplyProvider;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.CBeforeReplyList;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.CReply;
import com.zalvivo.renewal.data.json.timeline.DiaryContents;
import com.zalvivo.renewal.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * DAO typed on CEvent that mostly talks to the server. Each network method returns only after
 * HttpUtils.post has handed back the response body, so the calling thread waits for that round
 * trip.
 */
public class CReplyDao extends AbstractDao<CEvent> {
	public static final String LOGTAG = "CEventRepplyDao";
	/**
	 * Projection for local cursors: buildObject reads only the "json" column, which holds a whole
	 * CEvent serialized as JSON.
	 */
	public final static String[] COLUMNS = new String[] { "_id", "json" };
	/**
	 * Base for the event-style reply endpoints; the methods below append "list", "reg",
	 * "recommend", "unrecommend", "delete" or "alert" to it.
	 */
	public static Uri CEVENT_REPLY_BASE = CRepplyProvider.CEVENT_REPLY_BASE_URI;
	/**
	 * getContentUri builds on this URI, appending the event id when one is known.
	 */
	public static Uri CEVENT_REPPLY_LIST_URI = CRepplyProvider.CEVENT_SHOPPING_REPPLY_LIST_URI;
	public static Uri CEVENT_REPPLY_RECOMMEND_URI = CRepplyProvider.CEVENT_SHOPPING_REPPLY_RECOMMEND_URI;
	public static Uri CEVENT_REPPLY_UNRECOMMEND_URI = CRepplyProvider.CEVENT_SHOPPING_REPPLY_UNRECOMMEND_URI;
	public static Uri CEVENT_REPPLY_DELETE_URI = CRepplyProvider.CEVENT_SHOPPING_REPPLY_DELETE_URI;
	public static Uri CEVENT_REPPLY_REPORT_URI = CRepplyProvider.CEVENT_SHOPPING_REPPLY_REPORT_URI;
	/**
	 * Post replies append names such as "getPostReply" and "writePostReply" to this base, while
	 * the banner and rental bases below get their own endpoint names.
	 */
	public static Uri POST_REPLY_BASE_URI = CRepplyProvider.POST_REPLY_BASE_URI;
	public static Uri BRANDDAY_REPLY_BASE_URI = CRepplyProvider.BRANDDAY_REPLY_BASE_URI;
	public static Uri APPBANNER_REPLY_BASE_URI = CRepplyProvider.APPBANNER_REPLY_BASE_URI;
	public static Uri RENTAL_REPLY_BASE_URI = CRepplyProvider.RENTAL_REPLY_BASE_URI;


	/**
	 * Page size kept as a string so it can be sent directly as "plimit"; it is also parsed to
	 * compute the "pstart" offset from a page number.
	 */
	private final String defaultLimit = "10";


	public CReplyDao(Context context) {
		super(context);
	}

	@Override
	public CEvent buildObject(Cursor cursor) {
		CEvent object = new CEvent();
		if (cursor != null) {
			try {
				// getColumnIndex returns -1 if the cursor lacks a "json" column, so cursors must
				// be queried with COLUMNS or an equivalent projection.
				CEvent parsed = sGson.fromJson(cursor.getString(cursor.getColumnIndex("json")), CEvent.class);
				if (parsed != null)
					object = parsed;
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	@Override
	public Cursor buildCursor(Collection<CEvent> items) {
		return null;
	}

	@Override
	protected ContentValues toContentValues(CEvent object) {
		return null;
	}

	@Override
	public Uri getContentUri(CEvent event) {
		Uri contentUri = null;
		if (event != null && event.id != null) {
			contentUri =Uri.withAppendedPath(CEVENT_REPPLY_LIST_URI, event.id);
		} else {
			contentUri =CEVENT_REPPLY_LIST_URI;
		}
		return contentUri;
	}

	/**
	 * Loads one page of replies for an object. contentType "post" uses the post endpoint with a
	 * raw page number; any other type uses the generic list endpoint with an offset and limit
	 * computed from pageNum.
	 */
	public CBeforeReplyList getCEventReply(CEvent object, String pageNum, String contentType) {
		Uri contentUri = null;
		int start  = 0;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Every form request in this class starts with the same client type and app version pair.
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

		if("post".equals(contentType)){
			contentUri = Uri.withAppendedPath(POST_REPLY_BASE_URI, "getPostReply");
			// Post requests carry the page number as given; it is not converted to an offset as in
			// the other branch.
			nvps.add(new BasicNameValuePair("postId", object.id));
			nvps.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
		}else{

			// Offset is page number times the page size: pageNum "2" gives pstart 20 with plimit
			// 10. Null, empty, zero, negative or non-numeric input leaves start at 0, and a parse
			// failure is only printed.
			try {
				if(pageNum != null && !"".equals(pageNum) && Integer.parseInt(pageNum) > 0)
					start = Integer.parseInt(pageNum) * Integer.parseInt(defaultLimit);
			} catch(NumberFormatException ex) {
				ex.printStackTrace();
			}
			contentUri = Uri.withAppendedPath(CEVENT_REPLY_BASE, "list");
			// The server receives the caller's contentType, which selects the object table;
			// objectId is the object's id.
			nvps.add(new BasicNameValuePair("type", contentType));
			nvps.add(new BasicNameValuePair("objectId", object.id));
			nvps.add(new BasicNameValuePair("pstart", String.valueOf(start)));
			nvps.add(new BasicNameValuePair("plimit", defaultLimit));
		}
		// The provider-style URI is mapped through BaseProvider.getHttpBaseUri, and its string
		// form becomes the address posted to.
		String uri = BaseProvider.getHttpBaseUri(contentUri).buildUpon().build().toString();


		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {

			// Form fields are URL-encoded as UTF-8 so that non-ASCII values are sent intact.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			// If the body is not a JSON object, getAsJsonObject throws; the catch below then turns
			// the body into the error message.
			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				// errMsg doubles as the status: only this exact string counts as a good result,
				// and anything else is passed on as the message.
				if("\uc131\uacf5".equals(status)){

					if("post".equals(contentType)){
						// Post responses keep their replies under "postReplyList" and a flag under
						// "existsReply", so these two fields are read separately and overwrite
						// whatever the general parse put into replies and existsReply.
						resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
						resultList.replies = sGson.fromJson(JsonParser.parseString(data).getAsJsonObject().get("postReplyList"),  new TypeToken<ArrayList<CReply>>(){}.getType()); 
						resultList.existsReply = sGson.fromJson(JsonParser.parseString(data).getAsJsonObject().get("existsReply"),  boolean.class);
					}else{
						resultList  = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
					}
				} else {
					// Server-side refusal: the list is empty apart from the server's message.
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					// Error code POST_0002 is the one server code that asks the caller to move
					// back to the list.
					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}
			}else {
				// A reply without a "resultInfo" object is treated like a transport failure:
				// generic retry text, plus moveToList.
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
				resultList.moveToList = true;
			}

		} catch (Exception ex) {
			// Any exception, including network errors, bad JSON and a null body, lands here; a
			// non-empty body is shown as the message as is, otherwise the localized retry text is
			// used.
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			resultList.moveToList = true;
		}
		return resultList;
	}


	/**
	 * Posts a new reply, with optional image and secret flag, as a multipart request. The
	 * contentType chooses both the endpoint and which branch of toHttpEntity lays out the fields.
	 */
	public CBeforeReplyList writeCEventReply(CEvent object, String contentType, String text, Image image, boolean isSecret) {
		String uri = null;

		if("post".equals(contentType)){
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(POST_REPLY_BASE_URI, "writePostReply")).buildUpon().build().toString(); 
		}else{
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CEVENT_REPLY_BASE, "reg")).buildUpon().build().toString();
		}

		// These ContentValues are only a carrier for toHttpEntity, which reads them back by key;
		// client type and version are added there, not here.
		ContentValues cv = new ContentValues();
		cv.put("objectId"     , object.id);
		cv.put("type"		  , contentType);
		cv.put("text" , text);
		if(image != null){
			// Posts read their image from the "photo" key and every other type from "photoFile",
			// matching the keys toHttpEntity looks up per branch.
			if("post".equals(contentType)){
				cv.put("photo", sGson.toJson(image));
			}else{
				cv.put("photoFile", sGson.toJson(image));
			}
		}
		// isSecret is always set, but toHttpEntity's post branch does not send it, so it only
		// affects non-post types.
		if(isSecret)
			cv.put("isSecret", "true");
		else
			cv.put("isSecret", "false");

		String data = null;

		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {


			// toHttpEntity receives the contentType through the "type" key, so "post", "rental"
			// and "banner" each produce different field names.
			HttpEntity httpEntity = toHttpEntity(cv);

			data = HttpUtils.post(mContext, uri, httpEntity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);


			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){ 
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				// Unlike the list call, a missing resultInfo here gives only the retry text,
				// without moveToList.
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		} catch (Exception ex) {
			// Failures in writes never set moveToList; the caller only gets a message.
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}



	/**
	 * Toggles the recommendation on an event-style reply: if reply.isRecommend is already true the
	 * "unrecommend" endpoint is called, otherwise "recommend". The local flag is not changed here,
	 * so the caller must update it from the result.
	 */
	public CBeforeReplyList RecommendCEventReply(CReply reply) {

		String uri = null;

		if(reply.isRecommend){
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CEVENT_REPLY_BASE, "unrecommend")).buildUpon().build().toString();
		}else{
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CEVENT_REPLY_BASE, "recommend")).buildUpon().build().toString();
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		// Only the reply id is needed; the server identifies the parent object from it.
		nvps.add(new BasicNameValuePair("replyId", reply.id));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}

	/**
	 * Post version of the recommendation toggle. It uses the post endpoints and sends postId
	 * alongside replyId, with the same rule of choosing the endpoint from reply.isRecommend.
	 */
	public CBeforeReplyList RecommendCEventShoppingRepply(CReply reply, String postId) {

		String uri = null;

		if(reply.isRecommend){
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(POST_REPLY_BASE_URI, "unrecommendPostReply")).buildUpon().build().toString();
		}else{
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(POST_REPLY_BASE_URI, "recommendPostReply")).buildUpon().build().toString();
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("postId", postId));
		nvps.add(new BasicNameValuePair("replyId", reply.id));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}


	/**
	 * Deletes an event-style reply; contentType is sent as "type" so the server knows which object
	 * table the reply belongs to.
	 */
	public CBeforeReplyList deleteCEventReply(String replyId, String contentType) {

		String uri =BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CEVENT_REPLY_BASE, "delete")).buildUpon().build().toString();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", replyId));
		nvps.add(new BasicNameValuePair("type", contentType));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
				resultList.moveToList = true;
			}

		} catch (Exception ex) {
			// This catch never shows the raw body: every failure gives the retry text and
			// moveToList.
			resultList  = new CBeforeReplyList();
			resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			resultList.moveToList = true;
		}
		return resultList;
	}


	/**
	 * Deletes a post reply identified by postId and replyId; the type argument is accepted but not
	 * put into the request.
	 */
	public CBeforeReplyList deletePostRepply(String postId, String replyId, String type ) {

		String uri =BaseProvider.getHttpBaseUri(Uri.withAppendedPath(POST_REPLY_BASE_URI, "deletePostReply")).buildUpon().build().toString();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", replyId));
		nvps.add(new BasicNameValuePair("postId", postId));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
				resultList.moveToList = true;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			// Every failure path in this method, including a missing resultInfo, sets moveToList.
			resultList.moveToList = true;
		}
		return resultList;
	}

	/**
	 * Reports an event-style reply; the reason string is forwarded as given.
	 */
	public CBeforeReplyList reportCEventReply(String replyId, String reason) {

		String uri =BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CEVENT_REPLY_BASE, "alert")).buildUpon().build().toString();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", replyId));
		nvps.add(new BasicNameValuePair("reason", reason));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
				resultList.moveToList = true;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			resultList.moveToList = true;
		}
		return resultList;
	}

	/**
	 * Reports a post reply. The numeric reason is sent in decimal text, for example 3 becomes "3",
	 * and reasonText is always sent empty.
	 */
	public CBeforeReplyList ReportRepply(String replyId, String postId, int reason) {


		String uri =BaseProvider.getHttpBaseUri(Uri.withAppendedPath(POST_REPLY_BASE_URI, "alertPostReply")).buildUpon().build().toString();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("postId", postId));
		nvps.add(new BasicNameValuePair("replyId", replyId));
		nvps.add(new BasicNameValuePair("reason", String.valueOf(reason)));
		nvps.add(new BasicNameValuePair("reasonText", ""));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
				resultList.moveToList = true;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			resultList.moveToList = true;
		}
		return resultList;
	}



	/**
	 * Loads app-banner replies using the banner's id as bannerNumber. The caller's page number is
	 * passed through without offset math, and this method never sets moveToList.
	 */
	public CBeforeReplyList getAppBannerReply(CEvent event, String pageNum) {

		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(APPBANNER_REPLY_BASE_URI, "getAppBannerReplyList")).buildUpon().build().toString(); 

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("bannerNumber", event.id));
		nvps.add(new BasicNameValuePair("pageNumber", pageNum));
		nvps.add(new BasicNameValuePair("pagenumber", pageNum)); //중복

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}




	/**
	 * Writes an app-banner reply. The "type" key set to "banner" makes toHttpEntity send the
	 * object id as "bannerNumber" together with isSecret and the optional photo.
	 */
	public CBeforeReplyList AddAppBannerReply(CEvent event, String cont, Image photoFile, boolean IsSecret) {
		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(APPBANNER_REPLY_BASE_URI, "writeAppBannerReply")).buildUpon().build().toString(); 
		ContentValues cv = new ContentValues();
		// toHttpEntity adds client type and version itself and never reads these two entries back.
		cv.put("clientType", "Android");
		cv.put("clientVersion", SaybebeApplication.appVersionCode);
		cv.put("type", "banner");
		cv.put("objectId", event.id);
		cv.put("text", cont);
		if(IsSecret){
			cv.put("isSecret", "true");
		}
		else{
			cv.put("isSecret", "false");
		}

		if(photoFile != null){
			cv.put("photoFile", sGson.toJson(photoFile));
		}
		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {

			HttpEntity httpEntity = toHttpEntity(cv);

			data = HttpUtils.post(mContext, uri, httpEntity);

			// Unlike the methods above, resultInfo is used without a null check. A body with no
			// "resultInfo" makes the errMsg read throw, and the catch then returns the raw body as
			// the message.
			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");

			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}




	/**
	 * Like or unlike for an app-banner reply, chosen from reply.isRecommend as in the other
	 * toggles. Banner endpoints identify the reply by "replyNumber" rather than "replyId".
	 */
	public CBeforeReplyList RecommendSetAppBannerRepply(CReply reply) {


		String uri = null;

		if(reply.isRecommend){
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(APPBANNER_REPLY_BASE_URI, "unlikeAppBannerReply")).buildUpon().build().toString();
		}else{
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(APPBANNER_REPLY_BASE_URI, "likeAppBannerReply" )).buildUpon().build().toString(); 
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyNumber", reply.id));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}

	/**
	 * Deletes an app-banner reply by its number; a missing resultInfo gives the retry text,
	 * without moveToList.
	 */
	public CBeforeReplyList deleteAppBannerRepply(String number) {

		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(APPBANNER_REPLY_BASE_URI, "deleteAppBannerReply" )).buildUpon().build().toString(); 

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyNumber", number));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}

	/**
	 * Reports an app-banner reply; the reason is sent under "reasonType", as a string chosen by
	 * the caller.
	 */
	public CBeforeReplyList ReportAppBannerRepply(String replyNumber, String reasonType) {


		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(APPBANNER_REPLY_BASE_URI, "alertAppBannerReply")).buildUpon().build().toString(); 

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyNumber", replyNumber));
		nvps.add(new BasicNameValuePair("reasonType", reasonType));



		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			// If the response lacks resultInfo this line throws, and the catch turns the raw body
			// into the message.
			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}



	/**
	 * Loads rental replies by rentalId. The caller supplies pstart and plimit directly, so
	 * defaultLimit and the page-to-offset math do not apply here.
	 */
	public CBeforeReplyList getRentalReplyList(CEvent event, String pstart, String plimit) {
		Uri contentUri = getContentUri(event);

		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(RENTAL_REPLY_BASE_URI, "getReplyList")).buildUpon().build().toString(); 

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("rentalId", event.id));
		nvps.add(new BasicNameValuePair("pstart", pstart));
		nvps.add(new BasicNameValuePair("plimit", plimit));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}


	/**
	 * Writes a rental reply; type "rental" makes toHttpEntity send the id as "rentalId" along with
	 * isSecret and the optional photo.
	 */
	public CBeforeReplyList AddRentalReply(CEvent event, String cont, Image photoFile, boolean IsSecret) {
		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(RENTAL_REPLY_BASE_URI, "regReply")).buildUpon().build().toString(); 
		ContentValues cv = new ContentValues();
		cv.put("clientType", "Android");
		cv.put("clientVersion", SaybebeApplication.appVersionCode);
		cv.put("type", "rental");
		cv.put("objectId", event.id);
		cv.put("text", cont);

		if(IsSecret){
			cv.put("isSecret", "true");
		}
		else{
			cv.put("isSecret", "false");
		}

		if(photoFile != null){
			cv.put("photoFile", sGson.toJson(photoFile));
		}

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {

			HttpEntity httpEntity = toHttpEntity(cv);

			data = HttpUtils.post(mContext, uri, httpEntity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");

			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}



	/**
	 * Recommend or unrecommend toggle for rental replies, chosen from reply.isRecommend and keyed
	 * by replyId.
	 */
	public CBeforeReplyList RecommendRentalRepply(CReply reply) {
		String uri = null;

		if(reply.isRecommend){
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(RENTAL_REPLY_BASE_URI, "unrecommendReply" )).buildUpon().build().toString(); 
		}else{
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(RENTAL_REPLY_BASE_URI, "recommendReply")).buildUpon().build().toString(); 
		}

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", reply.id));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}


	/**
	 * Deletes a rental reply; as in the other rental calls, a response lacking resultInfo fails
	 * inside the try and yields the raw body as errMsg.
	 */
	public CBeforeReplyList deleteRentalRepply(String replyId) {

		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(RENTAL_REPLY_BASE_URI, "delReply")).buildUpon().build().toString(); 
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", replyId));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}

	/**
	 * Reports a rental reply, with the numeric reason sent as decimal text.
	 */
	public CBeforeReplyList ReportRentalRepply(String replyId, int reason) {

		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(RENTAL_REPLY_BASE_URI, "alertReply")).buildUpon().build().toString(); 


		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", replyId));
		nvps.add(new BasicNameValuePair("reason", String.valueOf(reason)));


		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}

	/**
	 * Builds the multipart body for reply writes from the ContentValues filled by the write
	 * methods. Client type and version are always added, and text is added only when present. The
	 * "type" entry then decides the id field and image key: "post" sends postId and the "photo"
	 * image without isSecret; "rental" and "banner" send rentalId or bannerNumber plus isSecret
	 * and "photoFile"; any other value, null included, sends type, objectId, isSecret and
	 * "photoFile".
	 */
	public HttpEntity toHttpEntity(ContentValues values) {


		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		// Browser-compatible mode lays out the multipart parts the way a web form would.
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		Image image = null;
		String type = values.getAsString("type");
		String text = values.getAsString("text");
		String isSecret = values.getAsString("isSecret");
		String objectId = values.getAsString("objectId");
		entityBuilder = addMultipart(entityBuilder, "clientType", "Android");
		entityBuilder = addMultipart(entityBuilder, "clientVersion", SaybebeApplication.appVersionCode);

		if(text != null)
			entityBuilder = addMultipart(entityBuilder, "text", text);

		if("post".equals(type)){
			entityBuilder = addMultipart(entityBuilder, "postId", objectId);
			// Gson returns null for a null JSON string, so a missing image key gives a null Image
			// before it is handed to addMultipart.
			image = sGson.fromJson(values.getAsString("photo"), Image.class);
			entityBuilder = addMultipart(entityBuilder, image);
		}else if("rental".equals(type)){
			entityBuilder = addMultipart(entityBuilder, "rentalId", objectId);

			if(isSecret != null)
				entityBuilder = addMultipart(entityBuilder, "isSecret", isSecret);
			image = sGson.fromJson(values.getAsString("photoFile"), Image.class);
			entityBuilder = addMultipart(entityBuilder, image);
		}else if("banner".equals(type)){
			entityBuilder = addMultipart(entityBuilder, "bannerNumber", objectId);

			if(isSecret != null)
				entityBuilder = addMultipart(entityBuilder, "isSecret", isSecret);
			image = sGson.fromJson(values.getAsString("photoFile"), Image.class);
			entityBuilder = addMultipart(entityBuilder, image);
		}else{
			entityBuilder = addMultipart(entityBuilder, "type", type);
			entityBuilder = addMultipart(entityBuilder, "objectId", objectId);
			if(isSecret != null){
				entityBuilder = addMultipart(entityBuilder, "isSecret", isSecret);
			}
			image = sGson.fromJson(values.getAsString("photoFile"), Image.class);
			entityBuilder = addMultipart(entityBuilder, image);
		}
		return entityBuilder.build();
	}





	/**
	 * Loads one page of diary-content replies, using the same offset rule as getCEventReply: page
	 * 3 gives pstart 30 and plimit 10. It parses with the application-level Gson rather than
	 * sGson.
	 */
	public CBeforeReplyList getDiaryContentsReply(DiaryContents object, String pageNum) {
		Uri contentUri = null;
		int start  = 0;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));

		try {
			if(pageNum != null && !"".equals(pageNum) && Integer.parseInt(pageNum) > 0)
				start = Integer.parseInt(pageNum) * Integer.parseInt(defaultLimit);
		} catch(NumberFormatException ex) {
			ex.printStackTrace();
		}
		contentUri = Uri.withAppendedPath(CRepplyProvider.DIARY_CONTENTS_REPLY_BASE_URI, "list");

		// No type is sent; the diary endpoint is reached only through the base URI.
		nvps.add(new BasicNameValuePair("objectId", object.id));
		nvps.add(new BasicNameValuePair("pstart", String.valueOf(start)));
		nvps.add(new BasicNameValuePair("plimit", defaultLimit));

		String uri = BaseProvider.getHttpBaseUri(contentUri).buildUpon().build().toString();

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = SaybebeApplication.getGson().fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = SaybebeApplication.getGson().fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				} else {
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}
			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
				// A response missing resultInfo and any exception both set moveToList, matching
				// the list behavior for events.
				resultList.moveToList = true;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			resultList.moveToList = true;
		}
		return resultList;
	}

	/**
	 * Writes a diary-content reply as multipart. The ContentValues carry no "type" entry, so
	 * toHttpEntity takes its last branch with a null type and sends objectId, isSecret and
	 * "photoFile".
	 */
	public CBeforeReplyList regDiaryContentsReply(DiaryContents object, String content, Image image, boolean isSecret) {
		String uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CRepplyProvider.DIARY_CONTENTS_REPLY_BASE_URI, "reg")).buildUpon().build().toString();



		ContentValues cv = new ContentValues();
		cv.put("objectId", object.id);
		cv.put("text", content);
		if(image != null)
			cv.put("photoFile",  SaybebeApplication.getGson().toJson(image));
		cv.put("photoFile",  SaybebeApplication.getGson().toJson(image));
		// The secret flag is sent as the text "true" or "false" because toHttpEntity reads every
		// value back as a string.
		if(isSecret) {
			cv.put("isSecret", "true");
		} else {
			cv.put("isSecret", "false");
		}

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			HttpEntity httpEntity = toHttpEntity(cv);
			data = HttpUtils.post(mContext, uri, httpEntity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");


			resultInfo = SaybebeApplication.getGson().fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = SaybebeApplication.getGson().fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				// Here a missing resultInfo gives only the retry text; moveToList stays unset, as
				// in the other write methods.
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}


	/**
	 * Reports a diary-content reply with a caller-provided reason string; resultInfo is read
	 * without a null check, so a reply lacking it yields the raw body as errMsg.
	 */
	public CBeforeReplyList reportDiaryContentsReply(String replyId, String reason) {


		String uri =BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CRepplyProvider.DIARY_CONTENTS_REPLY_BASE_URI, "alert")).buildUpon().build().toString();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", replyId));
		nvps.add(new BasicNameValuePair("reason", reason));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = SaybebeApplication.getGson().fromJson(jsonElement, resultInfo.class);

			status = resultInfo.errMsg;

			if("\uc131\uacf5".equals(status)){
				resultList = SaybebeApplication.getGson().fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
			}else{
				resultList = new CBeforeReplyList();
				resultList.errMsg = resultInfo.errMsg;
			}
		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}

	/**
	 * Recommendation toggle for diary-content replies: an already recommended reply calls
	 * "unrecommend", otherwise "recommend", keyed by replyId.
	 */
	public CBeforeReplyList recommendDiaryContentsReply(CReply reply) {

		String uri = null;

		if(reply.isRecommend){
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CRepplyProvider.DIARY_CONTENTS_REPLY_BASE_URI, "unrecommend")).buildUpon().build().toString();
		} else {
			uri = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CRepplyProvider.DIARY_CONTENTS_REPLY_BASE_URI, "recommend")).buildUpon().build().toString();
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", reply.id));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			resultInfo = SaybebeApplication.getGson().fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = SaybebeApplication.getGson().fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			if(data != null && data.length() > 0)
				resultList.errMsg = data;
			else
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
		}
		return resultList;
	}


	/**
	 * Deletes a diary-content reply. Like deleteCEventReply, every failure maps to the retry text
	 * with moveToList and never shows the raw body.
	 */
	public CBeforeReplyList deleteDiaryContentsReply(String replyId) {

		String uri =BaseProvider.getHttpBaseUri(Uri.withAppendedPath(CRepplyProvider.DIARY_CONTENTS_REPLY_BASE_URI, "delete")).buildUpon().build().toString();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("clientType", "Android"));
		nvps.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		nvps.add(new BasicNameValuePair("replyId", replyId));

		String data = null;
		CBeforeReplyList resultList = null;
		resultInfo resultInfo = null;
		String status = null;

		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);

			data = HttpUtils.post(mContext, uri, entity);

			JsonElement jsonElement = JsonParser.parseString(data).getAsJsonObject().get("resultInfo");
			// This method goes back to the DAO's sGson for parsing, while the other diary methods
			// use the application-level Gson.
			resultInfo = sGson.fromJson(jsonElement, resultInfo.class);

			if(resultInfo != null){
				status = resultInfo.errMsg;

				if("\uc131\uacf5".equals(status)){
					resultList = sGson.fromJson(JsonParser.parseString(data), CBeforeReplyList.class);
				}else{
					resultList = new CBeforeReplyList();
					resultList.errMsg = resultInfo.errMsg;

					if("POST_0002".equals(resultInfo.errCode)){
						resultList.moveToList = true;
					}
				}

			}else {
				resultList = new CBeforeReplyList();
				resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
				resultList.moveToList = true;
			}

		} catch (Exception ex) {
			resultList  = new CBeforeReplyList();
			resultList.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			resultList.moveToList = true;
		}
		return resultList;
	}

}
