/*
 * Builds timeline diary requests and parses their JSON replies by overriding the REST helper's
 * hooks. getBaseUrl picks the endpoint from a Timeline's flags and id, getEntity and getPostParams
 * fill the request, and parseJsonString turns the response into a Timeline, a list or a share
 * link, chosen by the method code. Results reach the caller through a wrapper listener that, after
 * a successful write or delete, also notifies observers of the timeline summary URI. share, invite
 * and shareBabySeeMovie skip that path and post straight to the REST service, passing results to a
 * handler tagged with their own result type codes.
 */
package com.zalvivo.renewal.data2.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.TimelineProvider;
import com.zalvivo.renewal.data.json.setting.Hospital;
import com.zalvivo.renewal.data.json.timeline.Snapshot;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.service.RESTJobService;
import com.zalvivo.renewal.data2.service.RESTService;
import com.zalvivo.renewal.util.DateHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;

public class TimelineHelper extends RESTHelper<Timeline> {
	/**
	 * Result type codes given to the receivers of share, invite and shareBabySeeMovie;
	 * parseJsonString maps the two share codes to the link field, while the invite code falls to
	 * its default and yields null.
	 */
	public static final int REST_RESULT_TYPE_SHARE = 1;
	public static final int REST_RESULT_TYPE_INVITE = 2;
	public static final int REST_RESULT_TYPE_SHARE_BABYSEE_MOVIE = 3;

	/**
	 * Base of every timeline endpoint; its string form is also the broadcast action sent by
	 * notifyChanged.
	 */
	private static final Uri URI = Uri.parse("https://api.host.example/api/new/timeline");
	private static final Uri URI_MYPAGE_SONOGRAPHY_INVITE_TIMELINE = Uri.parse("https://api.host.example/api/new/timeline/invite");
	private static final Uri URI_MYPAGE_SONOGRAPHY_INVITE = Uri.parse("https://api.host.example/api/new/sono/invite");
	private static final Uri URI_SHARE_SNAPSHOT = Uri.parse("https://api.host.example/api/new/timeline/shareSonographySnapshot");

	public TimelineHelper(Context context, RestRequestListener<Timeline> listener) {
		super(context, Timeline.class);
		// The caller's listener is never set directly, so every callback passes through the
		// wrapper and the summary refresh cannot be skipped by callers.
		setListener(new TimelineRequestListenerWrapper(listener));
	}

	/**
	 * Forwards each callback to the caller's listener, which may be null, and adds the
	 * content-resolver notification described in onFinished.
	 */
	private class TimelineRequestListenerWrapper implements RestRequestListener<Timeline> {
		final private RestRequestListener<Timeline> wrapped;

		public TimelineRequestListenerWrapper(RestRequestListener<Timeline> wrapped) {
			this.wrapped = wrapped;
		}

		@Override
		public void onChanged() {
			if (wrapped != null)
				wrapped.onChanged();
		}

		@Override
		public void onFinished(int resultCode, int resultType, Object obj) {
			if (wrapped != null) {
				wrapped.onFinished(resultCode, resultType, obj);
				// Only POST and DELETE requests answered 200 or 201 trigger a summary refresh,
				// and only after the wrapped listener has run; a null wrapped listener suppresses
				// the refresh as well.
				if ((resultType == REST_RESULT_TYPE_POST || resultType == REST_RESULT_TYPE_DELETE)
						&& (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_CREATED))
					getContext().getContentResolver().notifyChange(TimelineProvider.TIMELINE_SUMMARY_URI, null);
			}
		}
	}

	/**
	 * Tests run in a fixed order, so deleteFlag wins over commentFlag and both win over the id
	 * checks: a null timeline lists, a delete deletes, a comment gets no URL, a non-detail entry
	 * with an id modifies and one without an id writes, and a detail entry with an id fetches one
	 * timeline. For example, id "12" with isDetail false maps to modifyDiary.
	 */
	@Override
	protected Uri getBaseUrl(Timeline timeline) {
		if (timeline == null)
			return URI.buildUpon().appendEncodedPath("getMyTimelineList").build();
		else if(timeline.deleteFlag)
			return URI.buildUpon().appendEncodedPath("deleteDiary").build();
		else if(timeline.commentFlag)
			return  null;
		else if(timeline.id != null && !"".equals(timeline.id) && !timeline.isDetail)
			return URI.buildUpon().appendEncodedPath("modifyDiary").build();
		else if((timeline.id == null || "".equals(timeline.id)) && !timeline.isDetail)
			return URI.buildUpon().appendEncodedPath("writeDiary").build();
		else if(timeline.id != null && !"".equals(timeline.id))
			return URI.buildUpon().appendEncodedPath("getMyTimeline").build();
		// Reached only for a detail entry whose id is null or empty.
		return null;
	}

	/**
	 * Builds the multipart parts: photo and voice add their media serialized to JSON by Gson, and
	 * any description becomes a small JSON meta string.
	 */
	@Override
	protected Bundle getEntity(Timeline timeline) {
		Bundle bundle = new Bundle();

		String description = null;
		// Only these four types contribute a description; any other type produces an empty bundle. The
		// field for the given type must be non-null.
		switch (timeline.getType()) {
		case Timeline.TYPE_SONOGRAPHY :
			description = timeline.sonography.description;
			break;
		case Timeline.TYPE_MEMO :
			description = timeline.memo.text;
			break;
		case Timeline.TYPE_PHOTO :
			description = timeline.photo.text;
			bundle.putString("ENTITY_MULTIPART_IMAGE", getGson().toJson(timeline.photo.image));
			break;
		case Timeline.TYPE_VOICE :
			description = timeline.voice.text;
			bundle.putString("ENTITY_MULTIPART_SOUND", getGson().toJson(timeline.voice.sound));
			break;

		}
		// A null description, from an unmatched type or a missing text, leaves the meta part out
		// entirely rather than sending a null text.
		if (description != null) {
			JsonObject meta = new JsonObject();
			meta.addProperty("text", description);
			bundle.putString("ENTITY_MULTIPART_STRING_META", meta.toString());
		}
		return bundle;
	}

	/**
	 * Builds the form fields. A delete sends only the client fields and diaryId; otherwise the
	 * content comes from the first part present, checked in the order memo, photo, voice,
	 * sonography.
	 */
	public Bundle getPostParams(Timeline timeline){
		Bundle postParams = new Bundle();
		postParams.putString("clientType", "Android");
		postParams.putString("clientVersion", SaybebeApplication.appVersionCode);
		if(timeline.deleteFlag)
			postParams.putString("diaryId", timeline.id);
		else{
			postParams.putString("type", timeline.getTypeString());
			// A memo with empty text falls through to the photo, voice and sonography checks
			// instead of sending an empty text.
			if(timeline.memo != null && !"".equals(timeline.memo.text))
				postParams.putString("text", timeline.memo.text);
			else if(timeline.photo != null){
				// The image itself must be non-null; String.valueOf turns a null uri into the text
				// "null" rather than throwing.
				postParams.putString("photo", String.valueOf(timeline.photo.image.uri));
				postParams.putString("text", timeline.photo.text);
			}
			else if(timeline.voice != null){
				postParams.putString("voice", String.valueOf(timeline.voice.sound.uri));
				postParams.putString("text", timeline.voice.text);
			}
			else if(timeline.sonography != null)
				postParams.putString("text", timeline.sonography.description);

			// diaryId is added only for an existing entry, so a new diary is posted without one.
			if(timeline.id != null && !"".equals(timeline.id)){
				postParams.putString("diaryId", timeline.id);
			}
			// Assumes local_time starts with "yyyy-MM-dd"; "2019-03-07T10:00"
			// gives year "2019", month "03", day "07". A null local_time uses the current time.
			String localTime = timeline.local_time == null ? DateHelper.format(Calendar.getInstance()) : timeline.local_time;
			// Fewer than three dash-separated parts before the T throw
			// ArrayIndexOutOfBoundsException at the month or day lookup.
			String[] time = localTime.split("T")[0].split("-");
			String year = time[0];
			String month = time[1];
			String day = time[2];
			postParams.putString("year", year);
			postParams.putString("month", month);
			postParams.putString("day", day);

			postParams.putString("type", timeline.getTypeString());
			postParams.putString("local_time", localTime);
		}

		return postParams;
	}

	/**
	 * Reads a different top-level key per method code: timeline, timelineList, link, or
	 * existsNextTimeline together with timelineList and hospitalInfo.
	 */
	@Override
	protected Object parseJsonString(String jsonString, int method) {
		switch (method) {
		case REST_RESULT_WRITE_POST :
			return (Timeline)getGson().fromJson(new JsonParser().parse(jsonString).getAsJsonObject().get("timeline"), new TypeToken<Timeline>(){}.getType());
		case REST_RESULT_TYPE_DELETE :
		case REST_RESULT_TYPE_POST :
		case REST_RESULT_TYPE_GET :
			// The last element of timelineList is returned, so a list of three entries yields the
			// third; a missing or empty list falls back to the single timeline object.
			ArrayList<Timeline> timelineArray = getGson().fromJson(new JsonParser().parse(jsonString).getAsJsonObject().get("timelineList"), new TypeToken<ArrayList<Timeline>>(){}.getType());
			if (timelineArray != null && timelineArray.size() > 0) {
				return timelineArray.get(timelineArray.size() - 1);
			}
			else {
				return (Timeline)getGson().fromJson(new JsonParser().parse(jsonString).getAsJsonObject().get("timeline"), new TypeToken<Timeline>(){}.getType());				
			}
			case REST_RESULT_TYPE_SHARE :
			case REST_RESULT_TYPE_SHARE_BABYSEE_MOVIE :
				// A missing link key gives null from Gson, and any parse failure is also turned
				// into null rather than thrown.
				try {
					return getGson().fromJson(new JsonParser().parse(jsonString).getAsJsonObject().get("link"), String.class);
				} catch (Exception e) {
					return null;
				}

			case REST_RESULT_TYPE_GET_LIST :
				// Gson returns null for an absent existsNextTimeline, and unboxing that null into
				// a boolean throws NullPointerException.
				boolean existNextTimeline = (Boolean) SaybebeApplication.getGson().fromJson(
						new JsonParser().parse(jsonString).getAsJsonObject().get("existsNextTimeline"), new TypeToken<Boolean>() {
						}.getType());

				ArrayList<Timeline> timelineLatest = getGson().fromJson(new JsonParser().parse(jsonString).getAsJsonObject().get("timelineList"),
						new TypeToken<ArrayList<Timeline>>() {
						}.getType());

				// Paging state and hospital info are stored only on the first entry of the page,
				// so readers must look there; an empty list carries neither.
				if (timelineLatest != null && timelineLatest.size() > 0) {
					timelineLatest.get(0).hospitalInfo = SaybebeApplication.getGson().fromJson(
							(new JsonParser().parse(jsonString).getAsJsonObject().get("hospitalInfo")), new TypeToken<Hospital>() {
							}.getType());

					timelineLatest.get(0).existsNextTimeline = existNextTimeline;
				}

				return timelineLatest;
			default:
				return null;
		}
	}

	/**
	 * Sends the snapshot share as plain params; timeline and snapshot must be non-null, and the
	 * receiver's REST_RESULT_TYPE_SHARE tag makes parseJsonString read the link.
	 */
	public void share(Handler handler, Timeline timeline, Snapshot snapshot, int sharewith, String message) {
		Bundle params = new Bundle();
		params.putString("clientType", "Android");
		params.putString("clientVersion", SaybebeApplication.appVersionCode);
		params.putString("diaryId", timeline.id);
		params.putString("snapshotId", snapshot.id);
		params.putString("sharewith", String.valueOf(sharewith));

		RESTResultReceiver receiver = new RESTResultReceiver(handler, REST_RESULT_TYPE_SHARE);
		// Below Android O the plain service is used; from O on the job service is tried first and
		// any exception it throws falls back to the plain service, so the request still goes out.
		// The other senders below repeat this pattern.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			RESTService.requestService(getContext(), URI_SHARE_SNAPSHOT, RESTService.RESTMethod.POST, params, null, receiver, null, mSecure);
		} else {
			try {
				RESTJobService.requestService(getContext(), URI_SHARE_SNAPSHOT, RESTJobService.RESTMethod.POST, params, null, receiver, null, mSecure);
			}catch (Exception e) {
				e.printStackTrace();
				RESTService.requestService(getContext(), URI_SHARE_SNAPSHOT, RESTService.RESTMethod.POST, params, null, receiver, null, mSecure);
			}
		}
	}

	/**
	 * @param handler
	 * @param to 초대할 친구 ID 리스트
	 */
	public void invite(Handler handler, ArrayList<String> to) {
		// The "-1" snapshot marker with no timeline selects the plain sonography invite endpoint,
		// which sends no diaryId or snapshotId.
		invite(handler, null, "-1", to);
	}

	/*
	 * 초대장 보내는 API 함수
	 * */
	public void invite(Handler handler, Timeline timeline, String snapshotId, ArrayList<String> to) {
		// A null or empty recipient list returns before any receiver is created, so the handler
		// hears nothing.
		if (to == null || to.isEmpty())
			return;

		Uri uri;
		Bundle params = new Bundle();

		// Only a null timeline with no snapshot (null, empty or "-1") uses the sonography
		// endpoint; every other combination uses the timeline invite endpoint with both ids,
		// diaryId being empty when timeline is null and snapshotId possibly "-1".
		if (timeline == null) {
			if (snapshotId == null || "".equals(snapshotId) || "-1".equals(snapshotId)) {
				/* timeline == null && snapshotId 없음 */ 
				uri = URI_MYPAGE_SONOGRAPHY_INVITE;
			} else {
				/* timeline == null && snapshotId 있음 */ 
				uri = URI_MYPAGE_SONOGRAPHY_INVITE_TIMELINE;
				params.putString("diaryId", String.valueOf((timeline != null) ? timeline.id : ""));
				params.putString("snapshotId", String.valueOf(snapshotId));
			}
		} else { 
			/* timeline != null */ 
			if (snapshotId == null || "".equals(snapshotId) || "-1".equals(snapshotId)) {
				uri = URI_MYPAGE_SONOGRAPHY_INVITE_TIMELINE;
				params.putString("diaryId", String.valueOf((timeline != null) ? timeline.id : ""));
				params.putString("snapshotId", String.valueOf(snapshotId));
			} else {
				uri = URI_MYPAGE_SONOGRAPHY_INVITE_TIMELINE;
				params.putString("diaryId", String.valueOf((timeline != null) ? timeline.id : ""));
				params.putString("snapshotId", String.valueOf(snapshotId));				
			}
		}

		params.putString("clientType", "Android");
		params.putString("clientVersion", SaybebeApplication.appVersionCode);
		// Recipients are joined with commas, so ["a", "b"] becomes "a,b".
		params.putString("to", TextUtils.join(",", to));	
		
		Bundle entity = new Bundle();
		// Unlike share, the fields travel inside the entity bundle as a form, and the params
		// argument is passed as null.
		entity.putParcelable("ENTITY_FORM_BUNDLE", params);

		RESTResultReceiver receiver = new RESTResultReceiver(handler, REST_RESULT_TYPE_INVITE);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			RESTService.requestService(getContext(), uri, RESTService.RESTMethod.POST, null, entity, receiver, null, mSecure);
		} else {
			try {
				RESTJobService.requestService(getContext(), uri, RESTJobService.RESTMethod.POST, null, entity, receiver, null, mSecure);
			}catch (Exception e) {
				e.printStackTrace();
				RESTService.requestService(getContext(), uri, RESTService.RESTMethod.POST, null, entity, receiver, null, mSecure);				
			}
		}
	}

	/**
	 * Sends an in-process local broadcast whose action is the base URI string, separate from the
	 * content-resolver notification raised by the wrapper.
	 */
	public static void notifyChanged(Context context) {
		Intent message = new Intent().setAction(URI.toString());
		message.setPackage(context.getPackageName());
		LocalBroadcastManager.getInstance(context).sendBroadcast(message);
	}

	/**
	 * Shares the movie for timeline.id, which must be non-null; the receiver tag makes
	 * parseJsonString read the link.
	 */
	public void shareBabySeeMovie(Handler handler, Timeline timeline) {
		// The share endpoint sits directly under the timeline base URI.
		Uri URI = TimelineHelper.URI.buildUpon().appendPath("shareBabySeeMovie").build();
		Bundle params = new Bundle();
		params.putString("clientType", "Android");
		params.putString("clientVersion", SaybebeApplication.appVersionCode);
		params.putString("diaryId", timeline.id);

		RESTResultReceiver receiver = new RESTResultReceiver(handler, REST_RESULT_TYPE_SHARE_BABYSEE_MOVIE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			RESTService.requestService(getContext(), URI, RESTService.RESTMethod.POST, params, null, receiver, null, mSecure);
		} else {
			try {
				RESTJobService.requestService(getContext(), URI, RESTJobService.RESTMethod.POST, params, null, receiver, null, mSecure);
			}catch (Exception e) {
				e.printStackTrace();
				RESTService.requestService(getContext(), URI, RESTService.RESTMethod.POST, params, null, receiver, null, mSecure);				
			}
		}
	}

}
