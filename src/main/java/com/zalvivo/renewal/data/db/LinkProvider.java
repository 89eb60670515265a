/*
 * Answers the link list Uri by posting its paging, board, keyword and sort parameters to the
 * server URL derived from that same Uri, and turning the parsed links into rows through LinkDao.
 * On the first page, where pstart is absent, it adds header rows in front: one holding the sort
 * codes and one holding the banners. Server notices and error messages are shown as toasts posted
 * to the main looper, while a thrown exception makes query return null. Every cursor it returns
 * listens on one shared authority Uri. insert, update, delete and getType do nothing.
 */
package com.zalvivo.renewal.data.db;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.dao.LinkDao;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.post.CEvent;
import com.zalvivo.renewal.data.json.post.Link;
import com.zalvivo.renewal.data.json.post.LinkSortCd;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class LinkProvider extends BaseProvider {
	private static final String LOGTAG = "LinkProvider";
	private static final String AUTHORITY = "com.saybebe.renewal.bbs.link";
	
	private static final String LINK_LIST = "new/link/list";
	private static final String LINK_DETAIL = "new/link/detail";

	public static final Uri LINK_LIST_URI = Uri.parse("content://"+AUTHORITY+"/"+LINK_LIST);
	/**
	 * LINK_DETAIL_URI is not added to sURIMatcher, so a query on it returns null.
	 */
	public static final Uri LINK_DETAIL_URI = Uri.parse("content://"+AUTHORITY+"/"+LINK_DETAIL);
	
	private static final int CODE_LINK_LIST = 5;
	
	/**
	 * Every returned cursor registers for this single authority Uri. One change notification on it
	 * therefore refreshes all link list cursors, whatever their query parameters.
	 */
	private static final Uri LINK_REFRESH_URI = Uri.parse("content://"+AUTHORITY);
	
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
    	sURIMatcher.addURI(AUTHORITY, LINK_LIST, CODE_LINK_LIST);
   	}

	/**
	 * insert, update and delete store nothing, returning null, 0 and 0 for any Uri.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.d(LOGTAG, "insert uri="+uri);
		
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
		case CODE_LINK_LIST:
			ArrayList<Link> linkList = null;
			ArrayList<CEvent> CEventlist = null;
			ArrayList<LinkSortCd> sortCdList = null;
			// These values stay empty unless a successful response is parsed; they are copied into
			// the sort header row.
			String nSelectedSortCd = "";
			
			String plimit = uri.getQueryParameter("plimit");
			String pstart = uri.getQueryParameter("pstart");
			String boardKey = uri.getQueryParameter("boardKey");
			String keyword = uri.getQueryParameter("keyword");
			String sortCd = uri.getQueryParameter("sortCd");
			
			List<NameValuePair> entities = new ArrayList<NameValuePair>();
			entities.add(new BasicNameValuePair("clientType", "Android"));
			entities.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			
			// pstart and plimit are always sent, even when null. boardKey is sent whenever it is
			// non-null, including empty. keyword and sortCd are sent only when non-empty.
			entities.add(new BasicNameValuePair("pstart", pstart));
			entities.add(new BasicNameValuePair("plimit", plimit));
			if (boardKey != null) {
				entities.add(new BasicNameValuePair("boardKey", boardKey));
			}
			if (keyword != null && !"".equals(keyword)) {
				entities.add(new BasicNameValuePair("keyword", keyword));
			}
			if (sortCd != null && !"".equals(sortCd)) {
				entities.add(new BasicNameValuePair("sortCd", sortCd));
			}
			String strUrl = getHttpBaseUri(uri).buildUpon().build().toString();
			String strTotal = "";
			try {
				TranResponse response = HttpUtils.post2(mContext, strUrl,
						new UrlEncodedFormEntity(entities, HTTP.UTF_8));
				if (response != null) {
					// The inspection check runs before the result check. When errCode contains the
					// fixed "_0000" suffix, the server's inspectMsg is toasted and no lists are
					// parsed.
					if (response.getInspectInfo() != null && response.getInspectInfo().errCode.contains("_0000")) {
						final String inspectMsg = response.getInspectInfo().inspectMsg;
						// Toast must be shown from the main looper's thread, so it is posted
						// through a Handler whatever thread runs query.
						new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), inspectMsg, Toast.LENGTH_LONG).show());
					} else {
						if(response.getResultInfo() != null) {
							if("성공".equals(response.getResultInfo().errMsg) && response.getStream() != null) {
								// The stream is parsed once per field. A field missing from the
								// response leaves its list, or the selected code, null.
								linkList = sGson.fromJson( new JsonParser().parse(response.getStream()).getAsJsonObject().get("links"), new TypeToken<ArrayList<Link>>(){}.getType());
								CEventlist = sGson.fromJson( new JsonParser().parse(response.getStream()).getAsJsonObject().get("bannerList"), new TypeToken<ArrayList<CEvent>>(){}.getType());
								sortCdList = sGson.fromJson( new JsonParser().parse(response.getStream()).getAsJsonObject().get("linkSorts"), new TypeToken<ArrayList<LinkSortCd>>(){}.getType());
								nSelectedSortCd = sGson.fromJson( new JsonParser().parse(response.getStream()).getAsJsonObject().get("selectedSortCd"), String.class);
								strTotal = sGson.fromJson( new JsonParser().parse(response.getStream()).getAsJsonObject().get("total"), String.class);
							} else {
								final String errMsg = response.getResultInfo().errMsg;
								// A rejected request shows the server's errMsg as a toast. The
								// lists stay null but still go through the fallbacks below.
								new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show());
							}
						}
					}

				}
			} catch (Exception e) {
				// Unlike a server-reported error, a thrown exception ends query with null and no
				// cursor.
				e.printStackTrace();
				Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
				Reporter.reportException(getContext(), e);
				return null;
			}
			
			// Without a keyword, a missing link list becomes empty so a cursor is still built.
			// With a keyword, it stays null.
			if(linkList == null && ( (keyword == null || "".equals(keyword) == true)) )
				linkList = new ArrayList<Link>();
			
			if(sortCdList == null)
				sortCdList = new ArrayList<LinkSortCd>();
			
			if(CEventlist == null)
				CEventlist = new ArrayList<CEvent>();
			
			// Header rows are added only when pstart is absent; an empty pstart string still
			// counts as a later page. Each header goes in at index 0. With two sort codes and one
			// banner, the rows are therefore banner, sort header, then the links.
			if(pstart == null && linkList != null) {
				if(sortCdList.size() > 0) {
					Link link = new Link();
					// Header rows carry an empty linkIdx along with the server's total.
					link.linkIdx = "";
					link.total = strTotal;
					link.isLinkSortCd = true;
					link.selectedSortCd = nSelectedSortCd;
					link.linkSortCdList = sortCdList;
					// A keyword search that returned no links skips the headers and returns no cursor.
					linkList.add(0, link);
				}

				if(CEventlist.size() > 0) {
					Link link = new Link();
					link.linkIdx = "";
					link.total = strTotal;
					link.isBanner = true;
					link.bannerList = CEventlist;
					linkList.add(0, link);
				}
			}
			// The cursor exists only when linkList is non-null, which rules out the keyword search
			// that found nothing.
			if(linkList != null)
				cursor =  new LinkDao(getContext()).buildCursor(linkList); 
			break;
		}

		if(cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), LINK_REFRESH_URI);
		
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
