/*
 * Serves posts, replies, keywords, categories and interested-user profiles to content resolvers by
 * turning each matched content URI into a remote HTTP call and wrapping the parsed JSON in a
 * cursor. query dispatches on the UriMatcher code. Most branches read parameters from the content
 * URI, post them as form fields together with client type and version, check resultInfo, and give
 * the parsed objects to the matching DAO's buildCursor. Each returned cursor is registered for
 * change notification. delete sends removal requests and, on success, notifies the list and
 * timeline URIs so that those cursors reload.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.PostCategoryDao;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.dao.PostKeywordDao;
import com.zalvivo.renewal.data.dao.PostReplyDao;
import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.common.Profile;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.common.resultInfo;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.Category;
import com.zalvivo.renewal.data.json.post.Keyword;
import com.zalvivo.renewal.data.json.post.Post;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.CBannerUtil;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class BBSProvider extends BaseProvider {

	private static final String LOGTAG = "BBSProvider";
	private static final String AUTHORITY = "com.saybebe.bbs";
	
	private static final String BBS_KEYWORDS = "bbs/keywords";
	
	private static final String DEFAULT_PLIMIT = "5";
	private static final String DEFAULT_PSTART = "0";
	
	/**
	 * Codes returned by sURIMatcher; query, getType and delete each switch on them, and a code
	 * with no case there returns null or 0.
	 */
	private static final int CODE_BBS_DIR = 5;
	private static final int CODE_BBS_ITEM= 6;
	private static final int CODE_BBS_REPLY_DIR= 7;
	private static final int CODE_BBS_REPLY_ITEM= 8;
	private static final int CODE_BBS_INTEREST_DIR= 9;
	

	/**
	 * BBS roots the reply paths and BBS_BASE roots the post paths. BBS_FRIEND_BASE is never added
	 * to sURIMatcher, so query returns null for BBS_FRIEND_URI.
	 */
	private final static String BBS = "bbs";
	private final static String BBS_BASE = "new/post";
	public static final Uri BBS_URI = Uri.parse("content://" + AUTHORITY
			+ "/"+BBS_BASE);
	private final static String BBS_FRIEND_BASE = "new/friend";
	public static final Uri BBS_FRIEND_URI = Uri.parse("content://" + AUTHORITY
			+ "/"+BBS_FRIEND_BASE);

	private static final int CODE_BBS_KEYWORDS_DIR = 10;
	public static final Uri BBS_KEYWORDS_URI = Uri.parse("content://"
			+ AUTHORITY + "/" + BBS_KEYWORDS);

	private static final int CODE_BBS_CATEGORY_DIR = 11;

	private static final String BBS_CATEGORY = "new/bbs/category";

	public static final Uri BBS_CATEGORY_URI = Uri.parse("content://"
			+ AUTHORITY + "/" + BBS_CATEGORY);

	private static final int CODE_BBS_WRITE_CATEGORY_DIR = 12;
	/**
	 * Used both for the matcher entry and for BBS_WRITE_CATEGORY_URI, so that URI matches
	 * CODE_BBS_WRITE_CATEGORY_DIR.
	 */
	private static final String GET_WRITE_POST_CATEGORY_LIST = BBS_BASE+"/getWritePostCategoryList";
	
	/**
	 * An unmatched URI yields NO_MATCH, which falls to the default branch of each switch.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITY, BBS_KEYWORDS, CODE_BBS_KEYWORDS_DIR);
		sURIMatcher.addURI(AUTHORITY, BBS_CATEGORY, CODE_BBS_CATEGORY_DIR);
		
		sURIMatcher.addURI(AUTHORITY, BBS_BASE + "/getPostList", CODE_BBS_DIR);
		sURIMatcher.addURI(AUTHORITY, BBS_BASE + "/getPost", CODE_BBS_ITEM);
		// Each '*' matches exactly one path segment, so bbs/<x>/reply is a reply list and
		// bbs/<x>/reply/<y> a single reply; only delete handles the single reply.
		sURIMatcher.addURI(AUTHORITY, BBS + "/*/" + "reply", CODE_BBS_REPLY_DIR);
		sURIMatcher.addURI(AUTHORITY, BBS + "/*/" + "reply/*",
				CODE_BBS_REPLY_ITEM);

		sURIMatcher.addURI(AUTHORITY, BBS_BASE+"/getInterestedUserList", CODE_BBS_INTEREST_DIR);

		sURIMatcher.addURI(AUTHORITY, GET_WRITE_POST_CATEGORY_LIST, CODE_BBS_WRITE_CATEGORY_DIR);
	}

	public final static Uri BBS_WRITE_CATEGORY_URI = Uri.parse("content://"
			+ AUTHORITY + "/" + GET_WRITE_POST_CATEGORY_LIST);

	/**
	 * Returns null for an unmatched URI and for any branch that stops early on a network or parse
	 * failure, so callers must handle a null cursor.
	 */
	@Override
	public Cursor query(Uri url, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.d(LOGTAG, "query uri=" + url + " selection=" + selection);
		Cursor ret = null;

		switch (sURIMatcher.match(url)) {
	
		case CODE_BBS_DIR: {
			
			String query = url.getQueryParameter("keyword");
			String sort = url.getQueryParameter("sort");
			String tag = url.getQueryParameter("tag");
			String boardQuery = url.getQueryParameter("board");
			String maxId = url.getQueryParameter("max_id");
			String plimit = url.getQueryParameter("plimit");
			String pstart = url.getQueryParameter("pstart");
			String week = url.getQueryParameter("week");
			String author = url.getQueryParameter("author");
			String filter = url.getQueryParameter("filter");

			String urlString =null;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			
			Uri.Builder buildUpon = null;
			buildUpon = getHttpBaseUri(url).buildUpon();

			ArrayList<Post> items = new ArrayList<Post>();

			// Throughout this method a missing parameter and an empty one are treated alike: the
			// form field is left out.
			if(plimit != null && !plimit.equals(""))
				params.add(new BasicNameValuePair("pageLimit", plimit));

			if(boardQuery != null && !boardQuery.equals(""))
					params.add(new BasicNameValuePair("board", boardQuery));

			 
			// Maps sort to viewType: follow gives follow, favorite gives popular, and week gives
			// thistime plus a week field. Any other sort gives author if an author is set, else
			// latest. With no sort, latest is sent even when author is set, though the author
			// field is still added below.
			if(sort != null && !sort.equals("")){
				if("follow".equals(sort)){
					params.add(new BasicNameValuePair("viewType", "follow"));
				}else if("favorite".equals(sort)){
					params.add(new BasicNameValuePair("viewType", "popular"));
				}else if("week".equals(sort)){
					params.add(new BasicNameValuePair("viewType", "thistime"));
					if(week != null && !week.equals("")){
						// Strips every '=', so "3=" is sent as "3"; with no week value, week 0 is
						// sent instead.
						if(week.contains("="))
							week = week.replace("=", "");
						params.add(new BasicNameValuePair("week", week));
					}else{
						params.add(new BasicNameValuePair("week", "0"));						
					}
				}else if(author != null && !author.equals("")){
					params.add(new BasicNameValuePair("viewType", "author"));
				}else{
					params.add(new BasicNameValuePair("viewType", "latest"));
				}
			}else{
				params.add(new BasicNameValuePair("viewType", "latest"));
			}
				
			if(query != null && !query.equals(""))
				params.add(new BasicNameValuePair("keyword", query));
			if(author != null && !author.equals(""))
				params.add(new BasicNameValuePair("author", author));
			
			
			// The popular view sends only maxId; every other view also sends lastPostIdx with the
			// same value.
			if(maxId != null && !maxId.equals("")){
				params.add(new BasicNameValuePair("maxId", maxId ));
				if("favorite".equals(sort)){
					
				}else{
					params.add(new BasicNameValuePair("lastPostIdx", maxId));					
				}
			}
			
			// No pstart marks the first page: pageNum is omitted, and the flag later allows the
			// banner row.
			boolean startQueryStart = false;
			if(pstart != null && !pstart.equals("")){
				params.add(new BasicNameValuePair("pageNum", pstart));
			}else{
				startQueryStart = true;				
			}
			urlString = buildUpon.build().toString();
			ArrayList<Post> postList = null;
			String jsondata = null;
			try {
				// The body is parsed twice, once for resultInfo and once for postList. postList is
				// read only when errMsg equals the fixed literal; otherwise items stays empty and
				// an empty cursor is returned.
				jsondata = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(params, "UTF-8"),true);
				resultInfo resultInfo = sGson.fromJson(
						new JsonParser().parse(jsondata).getAsJsonObject() 
								.get("resultInfo"), resultInfo.class);
				if(resultInfo!= null && "성공".equals(resultInfo.errMsg)){
					postList = sGson.fromJson(
							new JsonParser().parse(jsondata).getAsJsonObject()
						.get("postList"), new TypeToken<ArrayList<Post>>(){}.getType());
				}
				if(postList != null)
					items.addAll(postList);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_BBS_DIR error:" + e);
				Reporter.reportException(getContext(), e);
				break;
			}
			// On the first page of a list without a keyword, put a banner row on top
			if(startQueryStart && (query == null || ("").equals(query))){
				ArrayList<CEvent> bannerEvents = new ArrayList<CEvent>();
				
				ArrayList<CEvent>  banners = new ArrayList<CEvent>();
				try {
					// If parsing throws, banners keeps its empty list and the posts are still
					// returned. A missing bannerList parses to null, which the check below skips.
					banners = sGson.fromJson(
							new JsonParser().parse(jsondata).getAsJsonObject()
						.get("bannerList"), new TypeToken<ArrayList<CEvent>>(){}.getType());
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
					Reporter.reportException(getContext(), e);
				}
				if(banners != null){
					for(int i =0; i<banners.size(); i++){
						// Only banners with a positive displayRatio are kept; for example, ratios
						// 0, 2 and 5 keep the last two, which then go to setRatioRandomBannerList.
						if(banners.get(i).displayRatio > 0)
							bannerEvents.add(banners.get(i));
					}
				
					for (CEvent cEvent : bannerEvents) {
						cEvent.isBanner = true;
					}
					
					if(bannerEvents.size()>0){
						// The banner row is a Post with an empty id and isBanner set, inserted at
						// index 0 so that it comes before every post.
						Post item = new Post();
						item.id = "";
						item.isBanner = true;
						item.cBannerList = CBannerUtil.setRatioRandomBannerList(bannerEvents);
						items.add(0, item);
					}
				}
				
			}
			PostDao sDao = new PostDao(getContext());
			ret = sDao.buildCursor(items);
			// Registers on the fixed COMMUNITY_REFRESH_URI rather than the varying query URI, so
			// delete's notifyChange on that URI reaches list cursors opened with any parameters.
			ret.setNotificationUri(getContext().getContentResolver(), BBSProvider.COMMUNITY_REFRESH_URI);
			
		}
		break;
		case CODE_BBS_ITEM: {
			String id = url.getQueryParameter("id");
			String urlString = getHttpBaseUri(url).buildUpon().build().toString();
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			params.add(new BasicNameValuePair("postId", id));
			
			
			params.add(new BasicNameValuePair("viewType", "latest"));

			Post post = null;
			
			ArrayList<Post> posts = new ArrayList<Post>();
			String jsontResult = null;
			try { 
				// This entity uses UrlEncodedFormEntity's default charset, while the other
				// requests pass UTF-8.
				jsontResult = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(params),true);
				resultInfo resultInfo = sGson.fromJson(
						new JsonParser().parse(jsontResult).getAsJsonObject()
								.get("resultInfo"), resultInfo.class);
				// If errMsg is not the literal, or resultInfo is missing, the result is a
				// placeholder Post holding only errMsg: either the server's message or the
				// network_error string. It is returned as one row.
				if(resultInfo != null){
					if("성공".equals(resultInfo.errMsg)){
						post = sGson.fromJson(
								new JsonParser().parse(jsontResult).getAsJsonObject()
								.get("post"), Post.class);
						
					}else{
						post = new Post();
						post.errMsg  = resultInfo.errMsg;
					}
				}else{
					post = new Post();
					post.errMsg  = mContext.getResources().getString(R.string.network_error);
				}
				
				// post is null only when a successful response has no post field. In that case
				// moveToList and errMsg are copied from the top level into static fields on
				// SaybebeApplication, and the cursor is empty.
				if(post != null)
					posts.add(post);
				else{
					SaybebeApplication.postMoveToList = sGson.fromJson(
							new JsonParser().parse(jsontResult).getAsJsonObject()
							.get("moveToList"), Boolean.class);
					SaybebeApplication.postLoadErrMsg = sGson.fromJson(
							new JsonParser().parse(jsontResult).getAsJsonObject()
							.get("errMsg"), String.class);

				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_BBS_ITEM error:" + e);
				Reporter.reportException(getContext(), e);
				break;
			}
			PostDao sDao = new PostDao(getContext());
			ret = sDao.buildCursor(posts);
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
		break;
			
		case CODE_BBS_REPLY_DIR: {
			String urlString = getHttpBaseUri(url).buildUpon().build().toString();

			String json = null;
			Collection<Reply> replies = null;
			// Fetched with retrieveStream and no form fields; a null body leaves ret null.
			json = HttpUtils.retrieveStream(mContext, urlString);
			if (json == null){
				break;
			}

			try {
				replies = sGson.fromJson(
						new JsonParser().parse(json).getAsJsonObject()
								.get("replies"),
						new TypeToken<Collection<Reply>>() {
						}.getType());
			} catch (Exception e) {
				// On a parse failure, the raw body becomes one placeholder reply with replyId 0
				// and the body in errMsg, so the cursor still has one row.
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_BBS_REPLY_DIR error:" + e);
				Reporter.reportException(getContext(), e);
				replies = new ArrayList<Reply>();
				final Reply reply = new Reply();
				reply.errMsg = json;
				reply.parentid = url.getQueryParameter("parentid");
				reply.replyId = "0";
				reply.created = "";
				reply.text = "";
				reply.author = null;
				reply.recommendcnt = 0;
				replies.add(reply);
			}

			// A missing replies field parses to null and becomes an empty list. Each reply then
			// gets the URI's parentid, overwriting any parsed value.
			if (replies == null) {
				replies = new ArrayList<Reply>();
			}
			for (Reply rpl : replies)
				rpl.parentid = url.getQueryParameter("parentid");

			PostReplyDao sDao = new PostReplyDao(getContext());
			ret = sDao.buildCursor(replies);
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
			break;
			
		case CODE_BBS_KEYWORDS_DIR: {
			// Uses the base URI as it stands, with no form fields, unlike the post list.
			String urlString = getHttpBaseUri(url).toString();

			ArrayList<Keyword> items = new ArrayList<Keyword>();

			String responseString = HttpUtils.retrieveStream(mContext, urlString);
			if (responseString == null)
				break;
		
			Collection<String> keywords = null;
			try {
				keywords = sGson.fromJson(
						new JsonParser().parse(responseString).getAsJsonObject()
								.get("keywords"),
						new TypeToken<Collection<String>>() {
						}.getType());
				if (keywords != null) {
					// Null entries are skipped, and each remaining string is wrapped in a Keyword
					// row.
					for (String keyword : keywords) {
						if (keyword != null)
							items.add(new Keyword(keyword));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_BBS_KEYWORDS_DIR error:" + e);
				Reporter.reportException(getContext(), e);
				break;
			}

			PostKeywordDao sDao = new PostKeywordDao(getContext());
			ret = sDao.buildCursor(items);
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
			break;
			
		case CODE_BBS_CATEGORY_DIR: {
			String urlString = getHttpBaseUri(url,false).toString();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			final ArrayList<Category> items = new ArrayList<Category>();
			
			TranResponse tranResponse = null;
			try { 
				tranResponse = HttpUtils.post2(mContext, urlString, new UrlEncodedFormEntity(params, "UTF-8"));
				if(tranResponse != null){
					// An inspect info whose errCode contains "_0000" takes precedence: its
					// inspectMsg is shown as a long toast and no categories load. Toasts go
					// through the main looper because a provider's query can run off the main
					// thread.
					if(tranResponse.getInspectInfo() != null && tranResponse.getInspectInfo().errCode.contains("_0000")){
						final String errorMsg = tranResponse.getInspectInfo().inspectMsg;
						Handler mHandler = new Handler(Looper.getMainLooper());
			        	mHandler.post(new Runnable() {
			        		
			        		public void run() {				
			        			Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
			        		}
			        	});
					}else if(tranResponse.getResultInfo() != null){
						// Categories are parsed only when errMsg equals the literal and a stream
						// is present. Otherwise errMsg is toasted and the list stays empty.
						if("성공".equals(tranResponse.getResultInfo().errMsg) && tranResponse.getStream() != null){
							ArrayList<Category> postList = sGson.fromJson(
									new JsonParser().parse(tranResponse.getStream()).getAsJsonObject()
									.get("categories"), new TypeToken<ArrayList<Category>>(){}.getType());
							if(postList != null)
								items.addAll(postList);
						}else{
							final String errorMsg = tranResponse.getResultInfo().errMsg;
							Handler mHandler = new Handler(Looper.getMainLooper());
				        	mHandler.post(new Runnable() {
				        		
				        		public void run() {				
				        			Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
				        		}
				        	});
						}
					}
				}else{

				}

				} catch (Exception e) {
					e.printStackTrace();
					Log.d(LOGTAG, " query CODE_BBS_CATEGORY_DIR error:" + e);
					Reporter.reportException(getContext(), e);
					break;
				}

			// Add a "follow" board to the first dynamic category
			for(Category cate : items){
				// The break limits this to the first DYNAMIC category. The board's uri carries
				// sort=follow, the same value the list query maps to viewType follow.
				if(cate.type == Category.Type.DYNAMIC){
					Board item = new Board();
					item.id = "temp";
					item.name = "follow";
					item.displayname = getContext().getString(R.string.user_follow);
					item.comment = "follow";
					item.uri = "saybebe:///bbs?sort=follow";
					cate.boards.add(item);
					break;
				}
			}
			PostCategoryDao sDao = new PostCategoryDao(getContext());
			ret = sDao.buildCursor(items);
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
			break;
			
		case CODE_BBS_WRITE_CATEGORY_DIR: {
			// The same request as PostCategoryDao.getWriteCategory, filtered by the URI's
			// categoryType and mainCategory. A failure, which that request reports as one row
			// carrying errMsg, gives a null cursor.
			PostCategoryDao sDao = new PostCategoryDao(getContext());
			ArrayList<Category> items = sDao.getWriteCategory(url.getQueryParameter("categoryType"),
					url.getQueryParameter("mainCategory"));
			if (items == null || (items.size() > 0 && items.get(0).errMsg != null))
				break;
			ret = sDao.buildCursor(items);
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
			break;
			
		case CODE_BBS_INTEREST_DIR: {
			String urlString = getHttpBaseUri(url).buildUpon().build().toString();
			String id = url.getQueryParameter("id");
			String pstart = url.getQueryParameter("pstart");
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			params.add(new BasicNameValuePair("postId", id));
				
			ArrayList<Profile> profiles = new ArrayList<Profile>();
			ArrayList<Profile> pl = null;
			try {
				String result = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(params, "UTF-8"),true);
				resultInfo resultInfo = sGson.fromJson(
						new JsonParser().parse(result).getAsJsonObject()
								.get("resultInfo"), resultInfo.class);
				// A non-matching errMsg leaves pl null, which gives an empty profile cursor rather
				// than null.
				if(resultInfo != null && "성공".equals(resultInfo.errMsg)){
					pl = sGson.fromJson(
							new JsonParser().parse(result).getAsJsonObject()
						.get("interestedUserList"), new TypeToken<Collection<Profile>>() {
					}.getType());
				}
				
				if(pl != null)
					profiles.addAll(pl);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_BBS_INTEREST_DIR error:" + e);
				Reporter.reportException(getContext(), e);
				break;
			}
			
			ProfileDao sDao = new ProfileDao(getContext());
			ret = sDao.buildCursor(profiles);
			ret.setNotificationUri(getContext().getContentResolver(), url);
		}
		break;

		default:
			break;
		}
		
		
			Log.d(LOGTAG, "query returns! "
					+ (ret == null ? "null" : ret.getCount() + " cursor")
					+ " for uri:" + url);
		return ret;
	}

	/**
	 * The list query's content URI without parameters: list cursors watch it, and delete notifies
	 * it.
	 */
	public static final Uri COMMUNITY_REFRESH_URI = Uri.parse("content://" + AUTHORITY
	+ "/"+BBS_BASE+"/getPostList");

	@Override
	public String getType(Uri url) {
		Log.d(LOGTAG, "getType uri=" + url);
		
		switch (sURIMatcher.match(url)) {
		case CODE_BBS_ITEM:
			return "vnd.android.cursor.item/bbs";
		case CODE_BBS_DIR:
			return "vnd.android.cursor.dir/bbs";
		}

		return null;
	}

	@Override
	public Uri insert(Uri url, ContentValues initialValues) {
		Log.d(LOGTAG, "insert uri=" + url);
		Uri ret = null;

		return ret;
	}

	@Override
	public int delete(Uri url, String selection, String[] selectionArgs) {
		Log.d(LOGTAG, "delete uri=" + url + " selection=" + selection);
		int ret = 0;
		switch (sURIMatcher.match(url)) {
		case CODE_BBS_ITEM: {
			final String postId = url.getQueryParameter("id");
			// The removal address comes from BBS_URI plus deletePost; the caller's URI only
			// supplies the id.
			Uri delete = Uri.withAppendedPath(BBS_URI, "deletePost");
			final String urlString = getHttpBaseUri(delete).buildUpon().build().toString();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("clientType", "Android"));
			params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			params.add(new BasicNameValuePair("postId", postId));
			JsonObject jObject  = null;

			try {
				String result = HttpUtils.post(mContext, urlString, new UrlEncodedFormEntity(params, "UTF-8"));
				jObject = new JsonParser().parse(result).getAsJsonObject();
				resultInfo resultInfo = sGson.fromJson(jObject.get("resultInfo"), resultInfo.class);
				if(resultInfo!=null && "성공".equals(resultInfo.errMsg)){
					// On success, notifies the deletePost URI, both timeline URIs, the community
					// list URI and TimelineHelper, so list and timeline cursors reload.
					getContext().getContentResolver().notifyChange(delete, null);
					getContext().getContentResolver().notifyChange(TimelineProvider.TIMELINE_URI, null);
					getContext().getContentResolver().notifyChange(TimelineProvider.TIMELINE_SUMMARY_URI, null);
					getContext().getContentResolver().notifyChange(COMMUNITY_REFRESH_URI, null);
					TimelineHelper.notifyChanged(mContext);
					ret = 1;
				}
			
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case CODE_BBS_REPLY_ITEM:
			String urlString = getHttpBaseUri(url).buildUpon().build().toString();
			// Reply removal passes the caller's URI to postDelete and, on success, notifies that
			// same URI.
			if (HttpUtils.postDelete(mContext, urlString)) {
				Log.d(LOGTAG, "deleted!");
				getContext().getContentResolver().notifyChange(url, null);
				ret = 1;
			}
			break;
		}
		return ret;
	}

	@Override
	public int update(Uri url, ContentValues values, String selection,
			String[] selectionArgs) {
		Log.d(LOGTAG, "update uri=" + url);
		int ret = 0;

		return ret;
	}

}
