/*
 * Converts the rentals in the my-page lists to and from the same two-column JSON cursor used by
 * the rental DAO. getContentUri picks the applied-rentals URI or the liked-rentals URI from the
 * object's my_rental_tab. DelWishList does not use its arguments and sends no request.
 */
package com.zalvivo.renewal.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.zalvivo.renewal.data.db.CRentalMyPageProvider;
import com.zalvivo.renewal.data.json.post.CRental;
import com.zalvivo.renewal.data.json.post.MypageInfo;

import java.util.Collection;

public class CRentalMyPageDao extends AbstractDao<CRental> {
	
	/**
	 * DB Schemas
	 */
	public static final String [] COLUMNS = new String [] {
		"_id",
		"json"
	};

	/**
	 * 나의 신청한 렌탈 가져오기 URL
	 */
	public static Uri RENTAL_MY_PAGE_APPLY_LIST_URI = CRentalMyPageProvider.RENTAL_MY_PAGE_APPLY_LIST_URI;

	
	/**
	 * 나의 찜한 렌탈 가져오기 URL
	 */
	public static Uri RENTAL_MY_PAGE_RESERV_LIST_URI = CRentalMyPageProvider.RENTAL_MY_PAGE_RESERV_LIST_URI;

	/**
	 * Static, so one value is shared by all instances of this DAO.
	 */
	public static String section = "";

	@Override
	protected ContentValues toContentValues(CRental object) {
		final ContentValues values = new ContentValues();
		values.put("id", object.id);
		return values;
	}

	@Override
	public CRental buildObject(Cursor cursor) {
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
			// As in the rental DAO, each item needs a non-null id because its hashCode becomes the
			// _id.
			cursor.newRow().add(item.id.hashCode()).add(sGson.toJson(item));
		}
		return cursor;
	}

	@Override
	public Uri getContentUri(CRental object) {
		// The object must be non-null; "my_rental_apply" selects the applied list, and any other
		// tab value, including null, selects the liked list.
		if("my_rental_apply".equals(object.my_rental_tab)) {
			return RENTAL_MY_PAGE_APPLY_LIST_URI;
		} else {
			return RENTAL_MY_PAGE_RESERV_LIST_URI;
		}
		
	}

	public CRentalMyPageDao(Context context) {
		super(context);
	}

	/**
	 * <h1>DelWishList</h1><br><br>
	 * MY PAGE > 나의 렌탈 찜하기 삭제 (항상 false 반환)<br>
	 * <br><br>
	 *  
	 * @param	wishType	전체목록 / 선택 / 메인 ("ALL", "SELECT", "MAIN")
	 * @param	wishId		찜하기 ID
	 */	
	public boolean DelWishList(MypageInfo mypage, String wishType, String wishId) {
		boolean result = false;
		
		
		return result;
	}
}
