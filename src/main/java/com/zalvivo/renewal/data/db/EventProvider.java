/*
 * Fronts a remote HTTP service for events and their celebration messages (replies) instead of a
 * local database. sURIMatcher sorts incoming content URIs into route codes. For the reply
 * directory, query, insert and delete each post a UTF-8 form of client and member fields through
 * HttpUtils.post2 and branch on the returned TranResponse. An inspect code shows its message as a
 * toast, a success result is parsed with Gson, and any other result message is toasted. Parsed
 * lists become cursors through the DAO classes and are registered for change notification. A
 * successful insert notifies EVENT_URI, and a successful delete notifies the URI it was given.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.dao.EventDao;
import com.zalvivo.renewal.data.dao.EventReplyDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.event.Event;
import com.zalvivo.renewal.data.json.event.EventReply;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class EventProvider extends BaseProvider {

	private static final String LOGTAG = "EventProvider";

	private static final String MYPAGE_MYPAGE = "new/mypage";
	private static final String MYPAGE_CHILD = "new/child";
	/**
	 * EVENT is both the path of EVENT_URI and the root of the reply routes registered below.
	 */
	private static final String EVENT = "mypage/event";
	private static final String AUTHORITY = "com.saybebe.event";

	public static final Uri EVENT_URI = Uri.parse("content://" + AUTHORITY + "/" + EVENT);

	public static final Uri EVENT_APPLY_LIST_URI = Uri.parse("content://com.saybebe.event/new/child/event/list");

	// 축하글 리스트 불러오기
	public static final Uri CELEBRATION_LIST_URI = Uri.parse("content://com.saybebe.event/new/child/getCelebrateMessageList");
	/**
	 * None of the CELEBRATION URIs is registered with sURIMatcher; they only supply paths that
	 * getHttpBaseUri turns into HTTP endpoints for listing, adding and deleting messages.
	 */
	public static final Uri CELEBRATION_ADD_URI = Uri.parse("content://com.saybebe.event/new/child/writeCelebrateMessage");
	public static final Uri CELEBRATION_DEL_URI = Uri.parse("content://com.saybebe.event/new/child/deleteCelebrateMessage");
	private static final int EVENT_DIR = 1;
	private static final int EVENT_REPLY_DIR = 2;
	private static final int EVENT_REPLY_ITEM = 3;

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI(AUTHORITY, EVENT, EVENT_DIR);
		// Each "*" matches exactly one segment, so mypage/event/7/reply maps to EVENT_REPLY_DIR
		// and mypage/event/7/reply/15 maps to EVENT_REPLY_ITEM.
		sURIMatcher.addURI(AUTHORITY, EVENT+"/*/reply", EVENT_REPLY_DIR);
		sURIMatcher.addURI(AUTHORITY, EVENT+"/*/reply/*", EVENT_REPLY_ITEM);
	}

	/**
	 * Holds the flat shape of each entry in "celebrationMsgList"; the empty-string initializers
	 * keep a field at "" when its key is absent from the JSON.
	 */
	static class tmpReplies{
		public String replyId="";
		public String authorNickName="";
		public String authorName="";
		public String authorId="";
		public String authorProfileImg="";
		public String message="";
		public String regDate="";
	}

	/**
	 * Does work only for EVENT_REPLY_DIR, where values must carry "text", "author" (a Profile as
	 * JSON) and "cNum". Returns the request URI with the new reply id appended, or null for any
	 * other URI and for every failed or rejected post.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.d(LOGTAG, "insert uri=" + uri);
		int code = sURIMatcher.match(uri);

		Uri resUri = null;
		String id = null;

		EventReply reply = null;

		switch (code) {
			case EVENT_REPLY_DIR:
				String message = values.getAsString("text");
				// The author's uid and memberIdx are sent as the uid and mNum form fields.
				Profile author = sGson.fromJson(values.getAsString("author"), Profile.class);
				String celebrationUrl = getHttpBaseUri(CELEBRATION_ADD_URI).toString();

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("clientType", "Android"));
				params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
				params.add(new BasicNameValuePair("uid", author.uid));
				params.add(new BasicNameValuePair("mNum", author.memberIdx));
				params.add(new BasicNameValuePair("cNum", values.getAsString("cNum")));
				params.add(new BasicNameValuePair("message", message));

				try {
					TranResponse tranres = HttpUtils.post2(mContext, celebrationUrl, new UrlEncodedFormEntity(params, HTTP.UTF_8));
					if (tranres != null) {
						// An inspect info whose errCode contains "_0000" is checked before the
						// result info; its inspectMsg is toasted and no id is set.
						if (tranres.getInspectInfo() != null && tranres.getInspectInfo().errCode.contains("_0000")) {
							final String msg = tranres.getInspectInfo().inspectMsg;
							// The provider may be called off the main thread, so the toast is
							// posted to the main looper rather than shown directly.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
								}
							});
						}
						else {
							if (tranres.getResultInfo() != null) {
								// Success needs errMsg to equal the fixed literal and a non-null
								// stream; any other errMsg is toasted instead.
								if ("성공".equals(tranres.getResultInfo().errMsg) && tranres.getStream() != null) {
									// 삽입된 id를 json으로 넘겨받자
									JsonParser parser = new JsonParser();
									JsonObject jsonObj = parser.parse(tranres.getStream()).getAsJsonObject();

									// The created reply is read from the "celebrationMsg" object,
									// and its replyId becomes the id appended to the result URI.
									reply = sGson.fromJson(jsonObj.get("celebrationMsg"), EventReply.class);

									Log.d(LOGTAG, " inserted reply = "+reply);

									if(reply != null)
										id = reply.replyId;
								}
								else {
									final String msg = tranres.getResultInfo().errMsg;
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}
					}
				} catch (Exception e1) {
					// Encoding, network and JSON errors all end here; id stays null, so insert
					// returns null.
					e1.printStackTrace();
					Log.d(LOGTAG, " insert EVENT_REPLY_DIR error:" + e1);
					Reporter.reportException(getContext(), e1);
				}
				break;
		}

		if (id != null) {
			// For a request of mypage/event/7/reply and a returned id of "15", resUri is
			// mypage/event/7/reply/15.
			resUri = Uri.withAppendedPath(uri, id);

			// force the query here to cause the insertion
			ContentResolver resolver = getContext().getContentResolver();
			// Observers of EVENT_URI are notified and resUri, carrying the new reply's id, is
			// returned.
			resolver.notifyChange(EVENT_URI, null);

			Log.d(LOGTAG, "insert returns! " + resUri);
			return resUri;
		}

		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Log.d(LOGTAG, "update uri=" + uri);
		// Every URI gets 0 here; no route supports updates.
		sURIMatcher.match(uri);
		return 0;
	}

	/**
	 * 축하글을 삭제한다.
	 */
	@Override
	public int delete(final Uri uri, String selection, String[] selectionArgs) {
		Log.d(LOGTAG, "delete uri=" + uri + " selection=" + selection);
		int res = 0;
		int code = sURIMatcher.match(uri);
		switch (code) {
			// Every input comes from the URI's query parameters; selection and selectionArgs are
			// not used. The "eventid" parameter is what gets sent as replyId.
			case EVENT_REPLY_DIR:
				String uid = uri.getQueryParameter("uid");
				String mNum = uri.getQueryParameter("mNum");
				String replyId = uri.getQueryParameter("eventid");
				String cNum = uri.getQueryParameter("cNum");

				String deleteUrl = getHttpBaseUri(CELEBRATION_DEL_URI).toString();

				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("clientType", "Android"));
				params1.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
				params1.add(new BasicNameValuePair("uid", uid));
				params1.add(new BasicNameValuePair("mNum", mNum));
				params1.add(new BasicNameValuePair("cNum", cNum));
				params1.add(new BasicNameValuePair("replyId", replyId));

				try {
					TranResponse tranres = HttpUtils.post2(mContext, deleteUrl, new UrlEncodedFormEntity(params1, HTTP.UTF_8));
					if (tranres != null) {
						// The inspect branch leaves res at 0, so nothing is notified.
						if (tranres.getInspectInfo() != null && tranres.getInspectInfo().errCode.contains("_0000")) {
							final String msg = tranres.getInspectInfo().inspectMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
								}
							});
						}
						else {
							if (tranres.getResultInfo() != null) {
								if ("성공".equals(tranres.getResultInfo().errMsg) && tranres.getStream() != null) {
									// Reports one deleted row whenever the server call succeeds,
									// without reading a count from the response.
									res = 1;
								}
								else {
									final String msg = tranres.getResultInfo().errMsg;
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					Log.d(LOGTAG, " delete EVENT_REPLY_DIR error:" + e1);
					Reporter.reportException(getContext(), e1);
				}
				break;
		}

		// Observers of the delete URI are notified only after a successful delete.
		if (res > 0) {
			ContentResolver resolver = getContext().getContentResolver();
			resolver.notifyChange(uri, null);
			Log.d(LOGTAG, "deleted!");
		}


		return res;
	}


	/**
	 * Handles two routes: the reply list and the event list. Returns null for unmatched URIs and
	 * for every failure, so callers must check for null.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);
		Cursor c = null;
		int code = sURIMatcher.match(uri);
		switch (code) {
			case EVENT_REPLY_DIR://축하글 리스트 불러오기
				String pstart = uri.getQueryParameter("pstart");//pageNum
				String plimit = uri.getQueryParameter("plimit");//limit
				String uid = uri.getQueryParameter("uid");
				String mNum = uri.getQueryParameter("mNum");

				String cUrl = getHttpBaseUri(CELEBRATION_LIST_URI).toString();

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("clientType", "Android"));
				params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
				params.add(new BasicNameValuePair("uid", uid));
				params.add(new BasicNameValuePair("mNum", mNum));
				params.add(new BasicNameValuePair("limit", plimit));
				// pageNum is sent only when pstart is non-empty, while limit is always added.
				if(pstart != null && !"".equals(pstart))
					params.add(new BasicNameValuePair("pageNum", pstart));

				Collection<EventReply> replyList = new ArrayList<EventReply>();
				try {
					TranResponse tranres = HttpUtils.post2(mContext, cUrl, new UrlEncodedFormEntity(params, HTTP.UTF_8));
					if (tranres != null) {
						if (tranres.getInspectInfo() != null && tranres.getInspectInfo().errCode.contains("_0000")) {
							final String msg = tranres.getInspectInfo().inspectMsg;
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
								}
							});
						}
						else {
							if (tranres.getResultInfo() != null) {
								if ("성공".equals(tranres.getResultInfo().errMsg) && tranres.getStream() != null) {
									JsonParser parser = new JsonParser();
									JsonObject jsonObj = parser.parse(tranres.getStream()).getAsJsonObject();
									// A missing "celebrationMsgList" leaves tmpList null, so the
									// loop below throws into the catch and c stays null.
									ArrayList<tmpReplies> tmpList = sGson.fromJson(jsonObj.get("celebrationMsgList"), new TypeToken<Collection<tmpReplies>>(){}.getType());

									// Each flat entry is rebuilt as an EventReply with a nested
									// Profile, which is the shape EventReplyDao.buildCursor takes.
									for (tmpReplies r : tmpList) {
										EventReply eReply = new EventReply();
										eReply.id = r.replyId;
										Profile author = new Profile();
										author.uid = r.authorId;
										author.name = r.authorName;
										author.nickname = r.authorNickName;
										// The profile image path becomes an Image whose second
										// argument is empty.
										author.photo = new Image(r.authorProfileImg, "");
										eReply.author = author;
										eReply.text = r.message;
										eReply.created = r.regDate;
										eReply.eventId = r.replyId;
										replyList.add(eReply);
									}

									EventReplyDao replyDao = new EventReplyDao(getContext());
									c = replyDao.buildCursor(replyList);
									// Registers the cursor for change notification on the request
									// URI.
									c.setNotificationUri(getContext().getContentResolver(), uri);
								}
								else {
									final String msg = tranres.getResultInfo().errMsg;
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
										}
									});
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(LOGTAG, " query EVENT_DIR error:" + e);
					Reporter.reportException(getContext(), e);
				}
				break;
			case EVENT_DIR:
				// Reuses the uid variable declared in the previous case, since both cases share
				// the scope of the switch.
				uid = uri.getQueryParameter("uid");

				// Maps the request URI onto the HTTP base URI and adds uid only when it is
				// non-empty.
				Builder builder = getHttpBaseUri(uri).buildUpon();
				if (!BaseActivity.isEmptyString(uid)) {
					builder.appendQueryParameter("uid", uid);
				}
				String url = builder.build().toString();

				String stream = HttpUtils.retrieveStream(mContext, url);
				// A null stream skips parsing and leaves c null.
				if (stream == null) {
					break;
				}

				try {
					JsonParser parser = new JsonParser();
					JsonObject jsonObj = parser.parse(stream).getAsJsonObject();

					Collection<Event> eventList = sGson.fromJson(jsonObj.get("events"), new TypeToken<Collection<Event>>() {}.getType());
					// A missing "events" key gives an empty cursor rather than null.
					if (eventList == null) {
						eventList = new ArrayList<Event>();
					}
					
					EventDao eventDao = new EventDao(getContext());
					c = eventDao.buildCursor(eventList);
				}
				catch (Exception e) {
					e.printStackTrace();
					Log.d(LOGTAG, " query EVENT_DIR error:" + e);
					Reporter.reportException(getContext(), e);
				}

				if (c != null) {
					c.setNotificationUri(getContext().getContentResolver(), uri);
				}

				break;
		}

		Log.d(LOGTAG, "query returns! " + ((c == null) ? "null" : c.getCount() + " cursor") + " for uri:" + uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		Log.d(LOGTAG, "getType uri=" + uri);
		sURIMatcher.match(uri);
		return null;
	}

}
