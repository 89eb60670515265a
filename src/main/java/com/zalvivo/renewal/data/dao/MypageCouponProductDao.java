/*
 * Stores MypageInfo coupon products as cursor rows that hold a hash id plus the whole object
 * serialized to JSON, and turns those rows back into objects. The content URI is chosen from a
 * per-instance ticket flag and the application's init info. Call setIsTicket before asking for a
 * URI, because the flag defaults to false.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.db.MyPageCouponProductProvider;
import com.zalvivo.renewal.data.json.post.MypageInfo;

import java.util.Collection;

public class MypageCouponProductDao extends  AbstractDao<MypageInfo>{
	public final static String[] COLUMNS = new String[]{
		"_id",
		"json"};
    
	public static Uri MY_PAGE_COUPON_PRODUCT_URI = MyPageCouponProductProvider.COUPON_PRODUCT_LIST_URI;
	public static Uri MY_PAGE_COUPON_PRODUCT_URI_V2 = MyPageCouponProductProvider.COUPON_PRODUCT_LIST_URI_V2;
	public static String section = "";

	public MypageCouponProductDao(Context context) {
		super(context);
	}

	@Override
	protected ContentValues toContentValues(MypageInfo object) {
		ContentValues values = new ContentValues();
		values.put("id", object.goodsNo);
		return values;
	}

	@Override
	public MypageInfo buildObject(Cursor cursor) {
		// A null cursor or malformed JSON yields a blank MypageInfo, not null. Callers cannot tell
		// that case apart from a real empty record.
		MypageInfo mypageInfo = new MypageInfo();
		try {
			if (cursor != null) {
				mypageInfo = sGson.fromJson(cursor.getString(cursor.getColumnIndex("json")), 
						MypageInfo.class);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return mypageInfo; 
	}

	@Override
	public Cursor buildCursor(Collection<MypageInfo> objects) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (MypageInfo info : objects) {
			// The _id is goodsNm.hashCode(), so goodsNm must be non-null. Two products with the
			// same name get the same _id.
			cursor.newRow().add(info.goodsNm.hashCode()).add(sGson.toJson(info));
		}
		return cursor;
	}

	boolean isTicket = false;
	@Override
	public Uri getContentUri(MypageInfo item) {
		// Ticket mode always uses the first URI. Otherwise the V2 URI is used only when init info
		// is loaded and useNewCoupon is true.
		if (isTicket) {
			return MY_PAGE_COUPON_PRODUCT_URI;
		} else {
			if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo != null){
				if(SaybebeApplication.getSaybebeApplicationContext().appInitInfo.useNewCoupon) {
					return MY_PAGE_COUPON_PRODUCT_URI_V2;
				} else {
					return MY_PAGE_COUPON_PRODUCT_URI;
				}
			} else {
				return MY_PAGE_COUPON_PRODUCT_URI;
			}
		}
    }
	
	
	public void setIsTicket(boolean _isTicket) {
		isTicket=_isTicket;
	}

}
