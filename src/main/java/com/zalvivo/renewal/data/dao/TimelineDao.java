/*
 * Maps timeline entries between a local content provider table, Gson JSON and a remote HTTP API,
 * and wraps the remote calls in background tasks. Each Timeline holds one payload among memo,
 * photo, voice, sonography, post and notice. toContentValues, buildCursor and toHttpEntity each
 * pick the first non-null payload in a fixed order and store it as a JSON string with a type
 * marker, and buildObject reverses that from a cursor row. The load methods build provider URIs
 * with query parameters and pass them to the inherited loadWithQualification. The private network
 * methods post URL-encoded forms and turn failures into objects whose errMsg holds the reason; the
 * nested tasks run them in doInBackground and hand the result to a listener in onPostExecute.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.db.BaseProvider;
import com.zalvivo.renewal.data.db.TimelineProvider;
import com.zalvivo.renewal.data.json.common.Notice;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data.json.post.Region;
import com.zalvivo.renewal.data.json.post.VariableCEvent;
import com.zalvivo.renewal.data.json.timeline.Memo;
import com.zalvivo.renewal.data.json.timeline.Photo;
import com.zalvivo.renewal.data.json.timeline.Sonography;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data.json.timeline.TimelineListResponse;
import com.zalvivo.renewal.data.json.timeline.Voice;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * DAO for Timeline built on AbstractDao; sGson, mContext, addMultipart and loadWithQualification
 * are inherited, since none is declared here.
 */
public class TimelineDao extends AbstractDao<Timeline> {

	private static final String TAG = "TimelineDao";

	private final static String DB_TABLE_NAME = "timeline";
	/**
	 * Local table schema: type is declared INTEGER, and the selected payload is stored as a JSON
	 * string in the TEXT column timelineentry.
	 */
	public static final String DB_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ DB_TABLE_NAME
			+ "("
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "id"
			+ " TEXT,"
			+ "author"
			+ " TEXT,"
			+ "created"
			+ " TEXT,"
			+ "modified"
			+ " TEXT,"
			+ "type"
			+ " INTEGER,"
			+ "timelineentry"
			+ " TEXT"
			+ ")";
	public static final String DB_TABLE_DROP = "DROP TABLE IF EXISTS "
			+ DB_TABLE_NAME;
	/**
	 * Column order for the MatrixCursor in buildCursor; each row must add its values in exactly
	 * this order, with "_id" first.
	 */
	public static final String[] COLUMNS = new String[] { "_id",
			"id", "sid",
			"author", "created",
			"modified", "type",
			"timelineentry" };

	private static final Uri TIMELINE_URI = TimelineProvider.TIMELINE_URI;

	@Override
	protected ContentValues toContentValues(Timeline src) {
		ContentValues ret = new ContentValues();
		ret.put("id", src.id);
		ret.put("sid", src.sid);
		ret.put("author", src.author);
		ret.put("created", src.created);
		ret.put("modified", src.modified);
		// Only the first non-null payload in memo, photo, voice, sonography order is written, with
		// a string type marker; post and notice are not handled here, so such an entry gets no
		// type or timelineentry key.
		if (src.memo != null) {
			ret.put("type", "memo");
			ret.put("timelineentry", sGson.toJson(src.memo));
		} else if (src.photo != null) {
			ret.put("type", "photo");
			ret.put("timelineentry", sGson.toJson(src.photo));
		} else if (src.voice != null) {
			ret.put("type", "voice");
			ret.put("timelineentry", sGson.toJson(src.voice));
		} else if (src.sonography != null) {
			ret.put("type", "sonography");
			ret.put("timelineentry",
					sGson.toJson(src.sonography));
		}
		// local_time is put only when set, so a null leaves the key absent from the values instead
		// of writing a null.
		if (src.local_time != null) {
			ret.put("local_time", src.local_time);
		}
		return ret;
	}

	@Override
	public Timeline buildObject(Cursor src) {
		// An empty Timeline is returned, never null, when the cursor is null; a
		// JsonSyntaxException is printed, and the fields read before it stay filled.
		Timeline ret = new Timeline();
		if (src != null) {
			try {
				ret.id = src.getString(src.getColumnIndex("id"));
				ret.sid = src.getString(src.getColumnIndex("sid"));
				ret.author = src.getString(src
						.getColumnIndex("author"));
				ret.created = src.getString(src
						.getColumnIndex("created"));
				ret.modified = src.getString(src
						.getColumnIndex("modified"));
				// The type column is read as an int and compared with the Timeline constants; an
				// unknown code leaves every payload null.
				int type = src.getInt(src.getColumnIndex("type"));
				String entry = src.getString(src
						.getColumnIndex("timelineentry"));
				// type codes: 1 sonography, 2 memo, 3 photo, 4 voice, 5 post, 6 notice
				if (type == Timeline.TYPE_MEMO) {
					ret.memo = sGson.fromJson(entry, Memo.class);
				} else if (type == Timeline.TYPE_PHOTO) {
					ret.photo = sGson.fromJson(entry, Photo.class);
				} else if (type == Timeline.TYPE_VOICE) {
					ret.voice = sGson.fromJson(entry, Voice.class);
				} else if (type == Timeline.TYPE_SONOGRAPHY) {
					ret.sonography = sGson.fromJson(entry, Sonography.class);
				} else if (type == Timeline.TYPE_POST) {
					ret.post = sGson.fromJson(entry, Post.class);
				} else if (type == Timeline.TYPE_NOTICE) {
					ret.notice = sGson.fromJson(entry, Notice.class);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public Cursor buildCursor(Collection<Timeline> src) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (Timeline src1 : src) {
			String entry = null;
			// When no payload is set, type stays 0 and entry stays null, and the row is still
			// added.
			int type = 0;
			if (src1.memo != null) {
				type = 2;
				entry = sGson.toJson(src1.memo);
			} else if (src1.photo != null) {
				type = 3;
				entry = sGson.toJson(src1.photo);
			} else if (src1.voice != null) {
				type = 4;
				entry = sGson.toJson(src1.voice);
			} else if (src1.sonography != null) {
				type = 1;
				entry = sGson.toJson(src1.sonography);
			} else if (src1.post != null) {
				type = 5;
				entry = sGson.toJson(src1.post);
			} else if (src1.notice != null) {
				type = 6;
				entry = sGson.toJson(src1.notice);
			}
			// _id is derived as id.hashCode(), so id "abc" gives 96354; id must be non-null, or
			// hashCode throws a NullPointerException that ends the whole build.
			cursor.newRow().add(src1.id.hashCode()).add(src1.id).add(src1.sid)
					.add(src1.author).add(src1.created).add(src1.modified)
					.add(type).add(entry);
		}
		return cursor;
	}

	public TimelineDao(Context context) {
		super(context);
	}

	/**
	 * Builds TIMELINE_URI/<id> through getContentUri and returns the first loaded match, or null
	 * when the result is null or empty.
	 */
	public Timeline load(String timelineId) {
		Timeline q = new Timeline();
		q.id = timelineId;
		List<Timeline> ret = loadWithQualification(getContentUri(q), null);
		if(ret == null || ret.size() == 0){
			return null;
		}
		return ret.get(0);
	}

	public List<Timeline> load() {
		// All nulls make getContentUri add no query parameters, so this loads through the bare
		// TIMELINE_URI.
		return load(null, null, null, null, null, null);
	}

	public List<Timeline> load(ArrayList<String> filters, String since_id,
			String max_id, String since, String until, String limit) {
		Uri uri = getContentUri(filters, since_id, max_id, since, until, limit);
		return loadWithQualification(uri, null);
	}

	private Uri getContentUri(ArrayList<String> filters, String since_id,
			String max_id, String since, String until, String limit) {
		// Passing null to getContentUri starts from the bare TIMELINE_URI, so every parameter
		// below is appended to it.
		Uri.Builder builder = getContentUri(null).buildUpon();
		if (filters != null && filters.size() > 0) {
			for (String filter : filters) {
				// Each filter adds its own "filter" key, so filters memo and photo plus limit "20"
				// give ?filter=memo&filter=photo&limit=20.
				builder.appendQueryParameter("filter", filter);
			}
		}
		if (since_id != null) {
			builder.appendQueryParameter("since_id", since_id);
		}
		if (max_id != null) {
			builder.appendQueryParameter("max_id", max_id);
		}
		if (since != null) {
			builder.appendQueryParameter("since", since);
		}
		if (until != null) {
			builder.appendQueryParameter("until", until);
		}
		if (limit != null) {
			builder.appendQueryParameter("limit", limit);
		}
		return builder.build();
	}

	@Override
	public Uri getContentUri(Timeline src) {
		// An entry with id "42" maps to TIMELINE_URI/42; a null entry or null id maps to the
		// collection URI.
		if (src == null || src.id == null) {
			return TIMELINE_URI;
		} else {
			return Uri.withAppendedPath(TIMELINE_URI, src.id);
		}
	}

	/**
	 * Rebuilds the upload body from values made by toContentValues, using its string type markers
	 * and parsing timelineentry back into the matching payload class.
	 */
	public HttpEntity toHttpEntity(ContentValues values) {
	    MultipartEntityBuilder builder = MultipartEntityBuilder.create();
	    builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
	    
	    String type = values.getAsString("type");
	    String entry = values.getAsString("timelineentry");
		String text = null;
		if ("memo".equals(type)) {
			Memo memo = sGson.fromJson(entry, Memo.class);
			text = memo.text;
		} else if ("photo".equals(type)) {
			Photo photo = sGson.fromJson(entry, Photo.class);
			text = photo.text;
			// photo.image is given to addMultipart before the text part below, so the media part
			// comes first; voice.sound follows the same order.
			addMultipart(builder, photo.image);
		} else if ("voice".equals(type)) {
			Voice voice = sGson.fromJson(entry, Voice.class);
			text = voice.text;
			addMultipart(builder, voice.sound);
		} else if ("sonography".equals(type)) {
			Sonography sono = sGson.fromJson(entry, Sonography.class);
			text = sono.description;
		}
		// The text is wrapped as a JSON object with one "text" property and added last; when text
		// is null, or the type is unknown, no JSON part is added.
		if (text != null) {
			JsonObject json = new JsonObject();
			json.addProperty("text", text);
			addMultipart(builder, json.toString());
		}
	    return builder.build();
	}
	
	/**
	 * Posts with no body to the item's HTTP base URI plus /share?sharewith=..., and returns the
	 * "link" member only when resultInfo.errMsg equals the fixed literal; a null response or any
	 * exception, parse errors included, yields null.
	 */
	public String share(Timeline item, String sharewith) {
		String ret = null;
		String url = BaseProvider.getHttpBaseUri(getContentUri(item))
				.buildUpon().appendPath("share").appendQueryParameter("sharewith", sharewith)
				.build().toString();
		try {
			String result = HttpUtils.post(mContext, url, null);
			if (result == null){
				Log.d(TAG, " share fail");
				return null;
			}
			// The body is parsed again for each member read; a missing resultInfo member leaves
			// ret null while still logging the success line.
			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
			if(resultInfo != null && "성공".equals(resultInfo.errMsg))
				ret = sGson.fromJson( new JsonParser().parse(result).getAsJsonObject().get("link"), String.class);
			Log.d(TAG, "share success:" + sharewith + " ret:" + ret);

		} catch (Exception e) {
			Log.d(TAG, "share exception "+e);
			return null;
		}
		return ret;
	}
	
	/**
	 * Failures come back as a Timeline carrying errMsg instead of null; a success whose body has
	 * no "timeline" member gives null from Gson.
	 */
	private Timeline getContentsDetail(String contentsIdx) {
		Timeline ret = null;
		String result = null;
		// Targets the relative path /new/timeline/contents/getDetail, resolved through
		// BaseProvider.getHttpBaseUri with its flag set to true.
		String url = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(Uri.parse("/new/timeline/contents"), "getDetail"), true).buildUpon().build().toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair("contentsIdx", contentsIdx));
		try {
			result = HttpUtils.post(mContext, url,
					new UrlEncodedFormEntity(params, "UTF-8"));

			// Only when errMsg equals the fixed literal is the "timeline" member parsed; any other
			// errMsg is passed on as the error text.
			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
			if(resultInfo != null){
				if("성공".equals(resultInfo.errMsg)) {
					Type bookingcListType = new TypeToken<Timeline>(){}.getType();
					ret = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("timeline"), bookingcListType);
				}else{
					ret = new Timeline();
					ret.errMsg = resultInfo.errMsg;
				}
			}else{
				ret = new Timeline();
				ret.errMsg = mContext.getResources().getString(R.string.network_error);
			}


		} catch (Exception e) {
			e.printStackTrace();
			ret = new Timeline();
			// A null response makes JsonParser.parse throw, which lands here and selects the retry
			// string; a non-empty body that failed to parse is returned itself as errMsg.
			if(result != null && result.length() > 0){
				ret.errMsg = result;
			} else{
				ret.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}
		}
		return ret;
	}
	
	/**
	 * Combines the "applicant" member with three region lists, sido, sigungu and dong, parsed from
	 * the same response.
	 */
	private VariableCEvent getContentsApplyInfo(String contentsIdx) {
		VariableCEvent ret = null;
		String result = null;
		String url = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(Uri.parse("/new/timeline/contents"), "getApplyInfo"), true).buildUpon().build().toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair("contentsIdx", contentsIdx));
		try {
			result = HttpUtils.post(mContext, url,
					new UrlEncodedFormEntity(params, "UTF-8"));

			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
			if(resultInfo != null){
				if("성공".equals(resultInfo.errMsg)) {
					Type bookingType = new TypeToken<VariableCEvent>(){}.getType();
					ret = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("applicant"), bookingType);
					Type sidoType = new TypeToken<ArrayList<Region>>(){}.getType();
					List<Region> sido = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("sido"), sidoType);
					Type sigunguType = new TypeToken<ArrayList<Region>>(){}.getType();
					List<Region> sigungu = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("sigungu"), sigunguType);
					Type dongType = new TypeToken<ArrayList<Region>>(){}.getType();
					List<Region> dong = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("dong"), dongType);
					// If "applicant" is absent, ret is null and this call throws, so the catch
					// returns the raw response text as errMsg.
					ret.setSido(sido);
					ret.setSigungu(sigungu);
					ret.setDong(dong);
				}else{
					ret = new VariableCEvent();
					ret.errMsg = resultInfo.errMsg;
				}
			}else{
				ret = new VariableCEvent();
				ret.errMsg = mContext.getResources().getString(R.string.network_error);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new VariableCEvent();
			if(result != null && result.length() > 0){
				ret.errMsg = result;
			} else{
				ret.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}
		}
		return ret;
	}

	/**
	 * answers is sent whenever non-empty; a new application also sends qIds and agree, while a
	 * modification sends qnaIdx as answerIds and ignores shareYN.
	 */
	private Timeline postApplyContents(String contentsIdx, String qnaIdx, String answableIdx, String shareYN, boolean isModify) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		params.add(new BasicNameValuePair("contentsIdx", contentsIdx));
		if(answableIdx != null && answableIdx.length() > 0){
			params.add(new BasicNameValuePair("answers", answableIdx));
		}
		if(!isModify) {
			if (qnaIdx != null && qnaIdx.length() > 0) {
				params.add(new BasicNameValuePair("qIds", qnaIdx));
			}
			if (shareYN != null && shareYN.length() > 0) {
				params.add(new BasicNameValuePair("agree", shareYN));
			}
		}else{
			if (qnaIdx != null && qnaIdx.length() > 0) {
				params.add(new BasicNameValuePair("answerIds", qnaIdx));
			}
		}

		Timeline ret = null;
		String result = null;
		String url = null;
		// isModify picks the modifyApply endpoint; otherwise apply is used, and both sit under
		// /new/timeline/contents.
		if(isModify){
			url = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(Uri.parse("/new/timeline/contents"), "modifyApply"), true).buildUpon().build().toString();
		}else{
			url = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(Uri.parse("/new/timeline/contents"), "apply"), true).buildUpon().build().toString();
		}
		try {
			result = HttpUtils.post(mContext, url,
					new UrlEncodedFormEntity(params, "UTF-8"));

			resultInfo resultInfo = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("resultInfo"), resultInfo.class);
			if(resultInfo != null){
				if("성공".equals(resultInfo.errMsg)) {
					Type bookingType = new TypeToken<Timeline>(){}.getType();
					ret = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject().get("timeline"), bookingType);
				}else{
					ret = new Timeline();
					ret.errMsg = resultInfo.errMsg;
				}
			}else{
				ret = new Timeline();
				ret.errMsg = mContext.getResources().getString(R.string.network_error);
			}


		} catch (Exception e) {
			e.printStackTrace();
			ret = new Timeline();
			if(result != null && result.length() > 0){
				ret.errMsg = result;
			} else{
				ret.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}
		}
		return ret;
	}

	//타임라인 List 얻기
	private TimelineListResponse getTimelineList(String filter, String targetMemberIdx,
												 String targetBabyIdx, String since, String until, int page, int limit) {
		TimelineListResponse ret = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientType", "Android"));
		params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
		// Maps the filter to diaryCd: "diary" sends 0, "sonography" 1 and "post" 2; any other
		// value, null included, sends 5.
		if("diary".equals(filter)){
			params.add(new BasicNameValuePair("diaryCd", "0"));
		} else if("sonography".equals(filter)){
			params.add(new BasicNameValuePair("diaryCd", "1"));
		} else if("post".equals(filter)){
			params.add(new BasicNameValuePair("diaryCd", "2"));
		} else{
			params.add(new BasicNameValuePair("diaryCd", "5"));
		}
		if(targetMemberIdx != null && targetMemberIdx.length() > 0) {
			params.add(new BasicNameValuePair("targetMemberIdx", targetMemberIdx));
		}
		if(targetBabyIdx != null && targetBabyIdx.length() > 0) {
			params.add(new BasicNameValuePair("targetBabyIdx", targetBabyIdx));
		}
		if(since != null && since.length() > 0) {
			params.add(new BasicNameValuePair("since", since));
		}
		if(until != null && until.length() > 0) {
			params.add(new BasicNameValuePair("until", until));
		}
		// Negative paging values are clamped: page -3 becomes "0" and limit -1 becomes "20"; a
		// limit of 0 is sent as 0.
		if(page < 0){
			page = 0;
		}
		if(limit < 0){
			limit = 20;
		}
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));

		String result = null;
		String url = BaseProvider.getHttpBaseUri(Uri.withAppendedPath(Uri.parse("/new/timeline"), "getMyTimelineList"), true).buildUpon().build().toString();

		try {
			result = HttpUtils.post(mContext, url, new UrlEncodedFormEntity(params, "UTF-8"));
			// A null response skips parsing, so ret stays null and the check below fills in the
			// network error message.
			if(result != null){
				// The whole body is mapped onto TimelineListResponse, so its resultInfo comes from
				// the server, not from this method.
				ret = sGson.fromJson(new JsonParser().parse(result).getAsJsonObject(), TimelineListResponse.class);
			}
			if(ret == null){
				ret = new TimelineListResponse();
				resultInfo outResultInfo = new resultInfo();
				outResultInfo.errMsg = mContext.getResources().getString(R.string.network_error);
				ret.setResultInfo(outResultInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new TimelineListResponse();
			resultInfo outResultInfo = new resultInfo();
			// A non-empty body that failed to parse becomes the error text; otherwise the retry
			// string is used.
			if(result != null && result.length() > 0){
				outResultInfo.errMsg = result;
			} else{
				outResultInfo.errMsg = mContext.getResources().getString(R.string.temporary_error_retry);
			}
			ret.setResultInfo(outResultInfo);
		}
		return ret;
	}

	/******************************************************************************
	 *
	 *
	 ************************************* Task ************************************
	 *
	 *
	 ******************************************************************************/

	public static class GetTimelineListTask extends BaseAsyncTask<Void, Void, TimelineListResponse> {

		public static final String TAG = "GetTimelineListTask";

		private final TimelineDao mDao;
		private final String filter;
		private final String targetMemberIdx;
		private final String targetBabyIdx;
		private final String since;
		private final String until;
		private final int page;
		private final int limit;
		private final GetTimelineListTaskListener listener;

		/**
		 * Each task builds its own TimelineDao from the activity and stores the query values,
		 * which are passed unchanged to getTimelineList.
		 */
		public GetTimelineListTask(BaseActivity activity,
								   String filter, String targetMemberIdx, String targetBabyIdx, String since, String until, int page, int limit,
								   GetTimelineListTaskListener listener) {
			super(activity);
			mDao = new TimelineDao(activity);
			this.filter = filter;
			this.targetMemberIdx = targetMemberIdx;
			this.targetBabyIdx = targetBabyIdx;
			this.since = since;
			this.until = until;
			this.page = page;
			this.limit = limit;
			this.listener = listener;
		}

		@Override
		protected void onPostExecute(TimelineListResponse result) {
			// super.onPostExecute runs before the listener, and a null listener drops the result.
			super.onPostExecute(result);
			if (listener != null) {
				listener.onCompleteGetTimelineList(result);
			}
		}

		@Override
		protected TimelineListResponse doInBackground(Void... params) {
			// getTimelineList already turns failures into a response with resultInfo set, so this
			// returns null only when Gson maps a body to null.
			return mDao.getTimelineList(this.filter, this.targetMemberIdx, this.targetBabyIdx, this.since, this.until, this.page, this.limit);
		}

		public interface GetTimelineListTaskListener {
			public void onCompleteGetTimelineList(TimelineListResponse response);
		}

	}
	
	/***********************************************************************
	Contents Detail & Apply
	***********************************************************************/
	public static class GetContentsDetailTask extends BaseAsyncTask<Void, Void, Timeline> {

		private final TimelineDao mDao;
		private final GetContentsDetailTaskListener listener;
		private final String contentsIdx;

		public GetContentsDetailTask(BaseActivity activity, String contentsIdx,
								 GetContentsDetailTaskListener listener) {
			// Passes an extra true flag to BaseAsyncTask that the other tasks here do not pass.
			super(activity, true);
			mDao = new TimelineDao(activity);
			this.contentsIdx = contentsIdx;
			this.listener = listener;
		}

		@Override
		protected void onPostExecute(Timeline result) {
			super.onPostExecute(result);
			if (listener != null) {
				listener.completeGetContentsDetail(result);
			}
		}

		@Override
		protected Timeline doInBackground(Void... params) {
			// getContentsDetail catches its own exceptions, so the listener gets an
			// errMsg-carrying Timeline on failure, or null only when a successful body has no
			// "timeline" member.
			return this.mDao.getContentsDetail(contentsIdx);
		}
		
		public interface GetContentsDetailTaskListener {
			public void completeGetContentsDetail(final Timeline getContentsRes);

		}
	}
	
	public static class ContentsApplyInfoTask extends BaseAsyncTask<Void, Void, VariableCEvent> {

		private final TimelineDao mDao;
		private final ContentsApplyInfoTaskListener listener;
		private final String contentsIdx;

		/**
		 * Holds the content index passed to getContentsApplyInfo; the listener gets the combined
		 * applicant and region data.
		 */
		public ContentsApplyInfoTask(BaseActivity activity,String contentsIdx, ContentsApplyInfoTaskListener listener) {
			super(activity);
			mDao = new TimelineDao(activity);
			this.contentsIdx = contentsIdx;
			this.listener = listener;
		}

		@Override
		protected void onPostExecute(VariableCEvent result) {
			super.onPostExecute(result);
			if (listener != null) {
				listener.onCompleteContentsApplyInfo(result);
			}
		}

		@Override
		protected VariableCEvent doInBackground(Void... params) {
			// Exceptions are also caught here, so the listener may receive null as well as an
			// error object.
			VariableCEvent applyInfo = null;
			try {
				applyInfo =  this.mDao.getContentsApplyInfo(contentsIdx);
			} catch (Exception e){
				e.printStackTrace();
			}
			return applyInfo;
		}
		public interface ContentsApplyInfoTaskListener {
			public void onCompleteContentsApplyInfo(final VariableCEvent result);

		}
		
	}
	
	public static class ContentsApplyTask extends BaseAsyncTask<Void, Void, Timeline> {

		public static final String TAG = "ContentsApplyTask";

		private final TimelineDao mDao;
		private final ContentsApplyTaskListener listener;
		private final Timeline selectCEvent;
		private final String qIds;
		private final String answer;
		private final String agree;
		private final boolean isModify;

		/**
		 * selectCEvent must have non-null contents, and contents.btn is also read when qIds or
		 * answer is empty.
		 */
		public ContentsApplyTask(BaseActivity activity, Timeline selectCEvent, String qIds, String answer, String agree, boolean isModify,
								 ContentsApplyTaskListener listener) {
			super(activity);
			mDao = new TimelineDao(activity);
			this.selectCEvent = selectCEvent;
			this.qIds = qIds;
			this.answer = answer;
			this.agree = agree;
			this.isModify = isModify;
			this.listener = listener;
		}

		@Override
		protected void onPostExecute(Timeline result) {
			super.onPostExecute(result);
			if (listener != null) {
				listener.onCompleteContentsApply(result);
			}
		}

		@Override
		protected Timeline doInBackground(Void... params) {
			Timeline createResult = null;
			try {
				// With non-empty qIds and answer both, the values and isModify pass straight
				// through; for example, empty qIds with contentsType "repeat" sends only
				// contentsIdx as a new application.
				if(qIds != null && qIds.length() > 0 && answer != null && answer.length() > 0){
					createResult = mDao.postApplyContents(this.selectCEvent.contents.id, qIds, answer, this.agree, isModify);
				}else{
					if("default".equals(this.selectCEvent.contents.btn.contentsType)|| "repeat".equals(this.selectCEvent.contents.btn.contentsType)) {
						createResult = mDao.postApplyContents(this.selectCEvent.contents.id, null, null, null, false);
					} else{
						// For any other contentsType, the possibly empty values are forwarded with
						// the caller's isModify, and postApplyContents drops the empty ones.
						createResult = mDao.postApplyContents(this.selectCEvent.contents.id, qIds, answer, agree, isModify);
					}
				}
			}catch(Exception e){
				// A null contents or btn throws here, so the listener gets null instead of an
				// error object.
				e.printStackTrace();
			}
			return createResult;
		}
		public interface ContentsApplyTaskListener {
			public void onCompleteContentsApply(final Timeline result);

		}
		
	}
}
