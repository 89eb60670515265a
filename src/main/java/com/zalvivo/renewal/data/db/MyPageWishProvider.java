/*
 * Turns a content-URI query for the My Page wish or recent list into a form POST to the server and
 * returns the reply as a Cursor. query forwards the paging parameters, reads the counters and the
 * goods array from the response stream, and stores the cart count in preferences. On the first
 * page it puts the counters on the first row, or on a placeholder row if there are no goods. A
 * maintenance or error reply is shown as a Toast on the main thread. Insert, delete, update and
 * getType change nothing.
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
import com.zalvivo.renewal.data.dao.MyPageWishDao;
import com.zalvivo.renewal.data.json.common.TranResponse;
import com.zalvivo.renewal.data.json.post.MypageInfo;
import com.zalvivo.renewal.util.http.HttpUtils;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class MyPageWishProvider extends BaseProvider {
	private static final String LOGTAG = "MyPageWishProvider";
	private static final String AUTHORITY = "com.saybebe.bbs.mypage_wish";
	
	private static final String MYPAGE_WISH = "new/shopping/wish/list";
	private static final String MYPAGE_RECENT = "new/shopping/recent/list";
	
	private static final String MYPAGE_DEL = "new/shopping/wishNrecent/delete";
	
	/**
	 * Both list paths are registered with the same code 5, so wish and recent queries take the
	 * same branch in query and send the same form fields.
	 */
	private static final int CODE_MY_PAGE_WISH_DIR = 5;
	private static final int CODE_MY_PAGE_RECENT_DIR = 5;
	
	private static final String DEFAULT_PLIMIT= "5";
	

	
	public static final Uri MY_PAGE_WISH_URI = Uri.parse("content://" + AUTHORITY+"/" + MYPAGE_WISH);
	public static final Uri MY_PAGE_RECENT_URI = Uri.parse("content://" + AUTHORITY+"/" + MYPAGE_RECENT);
	/**
	 * This path is not added to the matcher, so querying it matches no case and query returns
	 * null.
	 */
	public static final Uri MY_PAGE_DEL_URI = Uri.parse("content://" + AUTHORITY+"/" + MYPAGE_DEL);

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITY,MYPAGE_WISH, CODE_MY_PAGE_WISH_DIR);
		sURIMatcher.addURI(AUTHORITY,MYPAGE_RECENT, CODE_MY_PAGE_RECENT_DIR);

	}
	
	
	/**
	 * Used as the notification URI of every cursor this provider returns, so a change notified on
	 * the authority root or any path under it reaches those cursors' observers.
	 */
	private static final Uri CEVENT_REFRESH_URI = Uri.parse("content://" + AUTHORITY);

	/**
	 * Any URI that matches no registered path skips the switch and gets a null cursor.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.d(LOGTAG, "query uri=" + uri + " selection=" + selection);

		Cursor cursor = null;
		try {
			
			List<MypageInfo> mypageItem= new ArrayList<MypageInfo>();
			switch (sURIMatcher.match(uri)) {
			case CODE_MY_PAGE_WISH_DIR:
				uri.getQueryParameter("max_id" );
				// plimit and pstart are passed on unchanged as form fields, even when absent.
				String plimit = uri.getQueryParameter("plimit" );
				String pStart = uri.getQueryParameter("pstart" );
				Uri.Builder result = getHttpBaseUri(uri).buildUpon();
				

				// the total counts are only attached to the first page
				boolean isFirst = false;
				// A missing or empty pstart means the first page, the only one that gets the
				// counters added in below.
				if (pStart == null || pStart.isEmpty()){
					
					isFirst = true;
				}


			        List<NameValuePair> params = new ArrayList<NameValuePair>();
			        params.add(new BasicNameValuePair("clientType", "Android"));
			        params.add(new BasicNameValuePair("clientVersion", SaybebeApplication.appVersionCode));
			        params.add(new BasicNameValuePair("pstart",  pStart));
			        params.add(new BasicNameValuePair("plimit",  plimit));
					

					String goodsCnt="";
					String goodsCount="";
					String ticketCount="";
					String recentCount="";
					String myShopNoticeCount = "";
					String myShopNoticeFlag = "";
					try {
	                    String uriStr = result.build().toString();

                        // The form body is URL-encoded as UTF-8 and posted to the HTTP address
                        // derived from the content URI.
                        TranResponse tranResponse = HttpUtils.post2(mContext, uriStr, new UrlEncodedFormEntity(params, HTTP.UTF_8));

                        if(tranResponse != null) {

                            // An inspect error code containing "_0000" is treated as a maintenance
                            // notice: only its message is shown and no list data is read, so the
                            // cursor will be empty.
                            if(tranResponse.getInspectInfo() != null && tranResponse.getInspectInfo().errCode.contains("_0000")) { //점검 공지

                                final String msg = tranResponse.getInspectInfo().inspectMsg;
                                // query may run off the main thread, so the Toast is posted to a
                                // Handler on the main looper.
                                final Handler handler = new  Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                    }
                                });

                            }else {

                                if(tranResponse.getResultInfo() != null) {

                                    // Data is read only when the result message equals the
                                    // expected success text and a stream is present; otherwise the
                                    // message is shown to the user.
                                    if("성공".equals(tranResponse.getResultInfo().errMsg) && tranResponse.getStream() != null) {
                                        // Each field is parsed again from the raw stream, and the
                                        // counters are kept as strings so they can be copied
                                        // straight into MypageInfo fields.
                                        goodsCnt =  sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("orderGoodsCnt"), String.class);
                                        goodsCount = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("wishGoodsCnt"), String.class);
                                        recentCount = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("recentGoodsCnt"), String.class);
                                        ticketCount = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("couponCnt"), String.class);
                                        myShopNoticeCount = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("shopNoticeNewCnt"), String.class);
                                        boolean showShopNoticeNewIcon =  sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("showShopNoticeNewIcon"), Boolean.class);
                                        myShopNoticeFlag = ""  + showShopNoticeNewIcon;
                                        mypageItem = sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("goods"), new TypeToken<ArrayList<MypageInfo>>() {}.getType());
                                        // The cart count is stored under CNT_CART only when the
                                        // app init info loaded from preferences enables the cart.
                                        getAppInitInfoFromPreferences();
                                        if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null) {
                                            if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useCart) {
                                                int cntCart =  sGson.fromJson(new JsonParser().parse(tranResponse.getStream()).getAsJsonObject().get("cntCart"), Integer.class);
                                                mPreferencesManager.put("CNT_CART", cntCart);
                                            }
                                        }
                                    } else {

                                        final String msg = tranResponse.getResultInfo().errMsg;
                                        final Handler handler = new  Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                            }
                                        });

                                    }
                                }

                            }
                        }
						// A null goods array from the server becomes an empty list, so the size
						// check below and buildCursor get a list.
						if(mypageItem==null){
							mypageItem = new ArrayList<MypageInfo>();
						}
						// The coupon count is copied but not tested here, so a reply with only a
						// coupon count adds no counters.
						if(isFirst && (goodsCnt!= null && !goodsCnt.isEmpty() || goodsCount != null && !goodsCount.isEmpty()||
								recentCount!= null && !recentCount.isEmpty() || myShopNoticeCount != null && !myShopNoticeCount.isEmpty()
								)){
							if(mypageItem.size()>0){
								mypageItem.get(0).wishGoodsCnt=goodsCnt;
								mypageItem.get(0).orderGoodsCnt=goodsCount;
								mypageItem.get(0).recentGoodsCnt=recentCount;
								mypageItem.get(0).couponCnt=ticketCount;
								mypageItem.get(0).shopNoticeNewCnt=myShopNoticeCount;
								mypageItem.get(0).showShopNoticeNewIcon = Boolean.valueOf(myShopNoticeFlag);
							}else{
								// For example, a first page with no goods but a wish count of 3
								// yields a single row whose goodsNo is is_total_count, holding the
								// counts and no goods data.
								mypageItem = new ArrayList<MypageInfo>();
								MypageInfo goodsCountItem = new MypageInfo();
								goodsCountItem.wishGoodsCnt=goodsCnt;
								goodsCountItem.orderGoodsCnt=goodsCount;
								goodsCountItem.recentGoodsCnt=recentCount;
								goodsCountItem.couponCnt=ticketCount;
								goodsCountItem.shopNoticeNewCnt=myShopNoticeCount;
								goodsCountItem.showShopNoticeNewIcon = Boolean.valueOf(myShopNoticeFlag);
								goodsCountItem.goodsNo="is_total_count";
								mypageItem.add(goodsCountItem);
							}
							}
				} catch (Exception e) {
                    // Any failure in the request, parsing or counter handling ends with a null
                    // cursor, not an empty one.
                    Log.printStackTraceByException(e);
					Log.d(LOGTAG, " query CODE_CEVENT_DIR error:" + e);
					Reporter.reportException(getContext(), e);
					return cursor;
				}

	
				cursor=new MyPageWishDao(getContext()).buildCursor(mypageItem);
				cursor.setNotificationUri(getContext().getContentResolver(), CEVENT_REFRESH_URI);
				break;
			}
		} finally {

		}
		return cursor;
	}

	/**
	 * Insert, delete, update and getType below do nothing beyond returning null or 0. Only query
	 * reads data.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.d(LOGTAG, "insert uri=" + uri);
		return null;
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
