/*
 * Notice record whose uri holds a resource path rather than a full URL; toString renders it as
 * JSON with Gson. getActionButtonLabelId maps three known paths to specific button labels and
 * falls back to a generic move label. getIntent prefixes the path with a fixed custom scheme and
 * wraps it in an ACTION_VIEW intent. typeCd takes the int codes declared here, and the count and
 * icon fields default to empty and false.
 */
package com.zalvivo.renewal.data.json.common;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

public class Notice {
	public static final String TYPE_MYPAGE_CHILD = "/mypage/child";
	
	public static final String TYPE_HELP_PREGNANCY = "/help/info/pregnancy";
	
	public static final String TYPE_HELP_BABY = "/help/info/baby";
	
	public static final String TYPE_MYPAGE_REQUESTSHARE_REQUEST = "/mypage/requestshare/request";
	
	public static final String TYPE_MYPAGE_REQUESTSHARE_ACCEPT = "/mypage/requestshare/accept";
	
	/* 구매 */
	public static final int TYPE_CD_SHOP_NOTICE_ORDER = 1;
	
	/* 배송시작 */
	public static final int TYPE_CD_SHOP_NOTICE_START_DELIVERY = 2;
	
	/* 반품/환불 완료 */
	public static final int TYPE_CD_SHOP_NOTICE_COMPLETE_REFUND = 3;
	
	/* 상품문의 답변 완료 */
	public static final int TYPE_CD_SHOP_NOTICE_REPLY_QNA = 4;
	
	/* 쿠폰기간 만료 */
	public static final int TYPE_CD_SHOP_NOTICE_EXPIRE_COUPON = 5;
	
	/* 할인/이벤트 정보 */
	public static final int TYPE_CD_SHOP_NOTICE_MARKETING = 6;

	/**
	 * Zero lies outside the 1 to 6 range of the typed codes above.
	 */
	public static final int TYPE_CD_SHOP_NOTICE_NONE = 0;
	
	private static final String TAG = "Notice";
	
	public String id;
	
	public String text;
	
	public String time;
	
	public String description;
	
	public String imgPath;
	
	public int typeCd;
	
	public String linkIdx;
	
	public boolean read;
	
	/** This field is not an URL, but a resource path */
	public String uri;
	
	public Profile user;
	
	public String orderGoodsCnt = "";
	public String wishGoodsCnt = "";
	public String recentGoodsCnt = "";
	public String couponCnt = "";
	public String shopNoticeNewCnt = "";
	public boolean showShopNoticeNewIcon = false;

	public Notice() {
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	/**
	 * The path doubles as the notice type, compared against the TYPE_ path constants.
	 */
	public String getType() {
		return uri;
	}
	
	/**
	 * Calls equals on each constant, so a null uri safely falls through to R.string.move. The help
	 * pregnancy and baby paths also get move. For example, /mypage/child yields
	 * R.string.manage_child.
	 */
	public int getActionButtonLabelId() {
		int labelId = R.string.move;
		
		if (TYPE_MYPAGE_CHILD.equals(uri)) {
			labelId = R.string.manage_child;
		} else if (TYPE_MYPAGE_REQUESTSHARE_REQUEST.equals(uri)) {
			labelId = R.string.manage_others_sonography;
		} else if (TYPE_MYPAGE_REQUESTSHARE_ACCEPT.equals(uri)) {
			labelId = R.string.manage_sonograph_share;
		}
		
		return labelId;
	}

	public Intent getIntent() {
		Uri converted = Uri.parse("saybebe://"+uri);
		if(uri.contains("event")){
		}else if(uri.contains("shopping_sebe")){
		}else if(uri.contains("shopping_moms")){
		}else if(uri.contains("mall_promotion")){
		}
		// Logs both the raw path and the parsed Uri at debug level under TAG.
		Log.d(TAG, "uri:"+uri);
		Log.d(TAG, " converted:"+converted);
		
		return new Intent(Intent.ACTION_VIEW, converted);
	}
}
