/*
 * Builds the paged content URIs for an event list adapter. A Query wraps a Bundle of filter
 * values. setFilter stores the Query and resets the loader. For each page, getNextArgument copies
 * the Query's bundle and adds the paging keys pstart and plimit, and makeUri turns those string
 * arguments into query parameters on the event DAO's content URI. setFilter must run before the
 * first page is requested, because getNextArgument reads mQuery without a null check. Many Query
 * values, such as titles, flags and the banner, push and ad numbers, travel in the bundle but are
 * never put into the URI.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.CEventDao;

/**
 * 
 * Event 선택 또는 검색 등 기준에 따른 쿼리에 의해 결과의 커서값을 리스트 Adapter로 보여주는 Class
 * 리스트 뷰같은 View 요소를 보여주는 데 필요한 커서 Adapter Abstract Class
 * 
 */
public abstract class CEventCursorAdapter extends BaseCursorAdapter {
    /**
     * Content URI resolved once from CEventDao at construction and handed out unchanged by
     * getBaseUri.
     */
    private final Uri mBaseUri;

    /**
     * Current filter, held by reference rather than copied, so changes made to the Query or its
     * bundle after setFilter show up in the arguments built for later pages.
     */
    private Query mQuery;

    public CEventCursorAdapter(Context context, LoaderManager loaderManager) {
        super(context, loaderManager);
        mBaseUri = new CEventDao(context).getContentUri(null);
    }
    
    /**
     * Replaces the filter and calls resetInitialLoader so the base adapter reloads with the new
     * values; it has to be called before any page is requested because getNextArgument
     * dereferences mQuery.
     */
    public void setFilter(Query query) {
        mQuery = query;
        resetInitialLoader();
    }

    @Override
    protected Uri getBaseUri() {
        return mBaseUri;
    }
    
    // lastTime = 마지막으로 쿼리한 인자 (스크롤링을 할 때 서버에 값을 더 요청할 때 값을 어디서부터 받을지 )
    @Override
    protected Bundle getNextArgument(Cursor previousCursor, Bundle lastTime) {
        // Works on a copy so the pstart and plimit written below never land in mQuery's own
        // bundle, while every filter key is carried into each page's arguments.
        Bundle nextArgument = new Bundle(mQuery.getBundle());
        String pstart = null;
        // The first request (lastTime null) sends no pstart; each later request adds the page size
        // to the previous pstart, e.g. with the default size 20 the second request gets 20 (the
        // first had none) and the third 20 + 20 = 40.
        if (lastTime != null) {
            long pstartValue = mQuery.getRequestCount();
            String prevPstart = lastTime.getString("pstart");
            // Long.parseLong throws NumberFormatException if the earlier pstart is not a decimal
            // number; the values this method writes come from String.valueOf(long), so they parse.
            if (prevPstart != null) {
                pstartValue += Long.parseLong(prevPstart);
            }
            pstart = String.valueOf(pstartValue);
        }
        
        if (pstart != null) {
            nextArgument.putString("pstart", pstart);
        }
        
        // Moves the previous cursor back to its first row when it has rows; this changes only that
        // cursor's position and nothing in the returned bundle.
        if (previousCursor != null) {
            int countP = previousCursor.getCount();
            if (countP > 0) {
                previousCursor.moveToFirst();
            }
        }
        
        // Written as a String over any long that setRequestCount stored in the copy, because
        // makeUri reads plimit with getString; the size comes from getRequestCount, so an unset or
        // zero limit is sent as 20.
        nextArgument.putString("plimit", String.valueOf(mQuery.getRequestCount()));
        
        return nextArgument;
    }

    // uri(로컬디비 uri 정보) 에 선택 조건들을 값을 넣어가지고 다시 Uri 주소 겹쳐서 생성 

    @Override
    public Uri makeUri(Uri uri, Bundle args) {
        // Uri.Builder leaves the given URI untouched and encodes each value; every argument below
        // is appended only when it is present as a String, in this fixed order.
        Uri.Builder builder = uri.buildUpon();
        String pstart  = args.getString("pstart");
        // Query has no setter for max_id, so it is only sent when it was put into the bundle
        // directly, for instance through the Query(Bundle) constructor.
        String max_id  = args.getString("max_id");
        String plimit  = args.getString("plimit");
        // Query text setters remove a key on null or empty input, so a cleared filter is skipped
        // here instead of being sent as an empty parameter.
        String status  = args.getString("status");
        String section = args.getString("section");
        String categoryKey = args.getString("categoryKey");
        String isNewGoods = args.getString("isNewGoods");
        String isBestGoods = args.getString("isBestGoods");
        String isPeer = args.getString("isPeer");
        String babyMonth =  args.getString("babyMonth");
        String keyword =  args.getString("keyword");
        String isSetting =  args.getString("isSetting");
        String bestType  = args.getString("bestType");
        // Keys such as FullTitle, tab, log_text, fromAdBanner and the push, banner and ad numbers
        // are read by none of these lines, so they never reach the URI.
        String childname = args.getString("childname");
               
        if (pstart != null) {
            builder.appendQueryParameter("pstart", pstart);
        }
        if (max_id != null) {
            builder.appendQueryParameter("max_id", max_id);
        }
        if (plimit != null) {
            builder.appendQueryParameter("plimit", plimit);
        }
        if (status != null) {
            builder.appendQueryParameter("status", status);
        }
        if (section != null) {
            builder.appendQueryParameter("section", section);
        }
        if (categoryKey != null) {
            builder.appendQueryParameter("categoryKey", categoryKey);
        }
        if (isNewGoods != null) {
            builder.appendQueryParameter("isNewGoods", isNewGoods);
        }
        if (isBestGoods != null) {
            builder.appendQueryParameter("isBestGoods", isBestGoods);
        }
        if (isPeer != null) {
            builder.appendQueryParameter("isPeer", isPeer);
        }
        if (babyMonth != null) {
            builder.appendQueryParameter("babyMonth", babyMonth);
        }
        if (keyword != null) {
            builder.appendQueryParameter("keyword", keyword);
        }
        if (isSetting != null) {
            builder.appendQueryParameter("isSetting", isSetting);
        }
        if (bestType != null) {
            builder.appendQueryParameter("bestType", bestType);
        }
        if (childname != null) {
            builder.appendQueryParameter("childname", childname);
        }
        
        return builder.build();
    }
    
    // 생성자의 선언을 통해 데이터의 정보를 셋팅해주는 Query Bundle 클래스정의선언
    

    public static class Query {
        /**
         * Holds every filter value; getBundle returns this same instance, so callers that modify
         * it change the Query itself.
         */
        private final Bundle bundle;
        
        public Query() {
            bundle = new Bundle();
        }
        public Query(Bundle aBundle) {
            // Copies the given bundle, so later changes to aBundle do not affect this Query.
            bundle = new Bundle(aBundle);
        }

        public Query(Query aQuery) {
            // Copies the other query's bundle, so the two can then change independently; aQuery
            // must not be null.
            bundle = new Bundle(aQuery.getBundle());
        }
        
        public Bundle getBundle() {
            return bundle;
        }
        
        /**
         * Text setters share one rule: null or empty removes the key, so the matching getter
         * returns null rather than an empty string; every setter returns this for chaining.
         */
        public Query setStatus(String status) {
            if(TextUtils.isEmpty(status)) bundle.remove("status");
            else bundle.putString("status", status);
            return this;
        }
        public String getStatus() {
            return bundle.getString("status");
        }

        public Query setSection(String section) {
            if(TextUtils.isEmpty(section)) bundle.remove("section");
            else bundle.putString("section", section);
            return this;
        }
        public String getSection() {
            return bundle.getString("section");
        }


        public Query setcategoryKey(String category) {
            // Stored under categoryKey, the same key makeUri sends and getCategory reads.
            if(TextUtils.isEmpty(category)) bundle.remove("categoryKey");
            else bundle.putString("categoryKey", category);
            return this;
        }
        public String getCategory() {
            return bundle.getString("categoryKey");
        }

        public Query setIsNewGoods(String isNewGoods) {
            if(TextUtils.isEmpty(isNewGoods)) bundle.remove("isNewGoods");
            else bundle.putString("isNewGoods", isNewGoods);
            return this;
        }
        public String getIsNewGoods() {
            return bundle.getString("isNewGoods");
        }

        public Query setIsBestGoods(String isBestGoods) {
            if(TextUtils.isEmpty(isBestGoods)) bundle.remove("isBestGoods");
            else bundle.putString("isBestGoods", isBestGoods);
            return this;
        }
        public String getIsBestGoods() {
            return bundle.getString("isBestGoods");
        }
        
        public Query setIsPeer(String isPeer) {
            if(TextUtils.isEmpty(isPeer)) bundle.remove("isPeer");
            else bundle.putString("isPeer", isPeer);
            return this;
        }
        public String getIsPeer() {
            return bundle.getString("isPeer");
        }
        
        //아기 월령(검색조건)
        public Query setBabyMonth(String babyMonth) {
            if(TextUtils.isEmpty(babyMonth)) bundle.remove("babyMonth");
            else bundle.putString("babyMonth", babyMonth);
            return this;
        }
        public String getBabyMonth() {
            return bundle.getString("babyMonth");
        }

        // setting 메뉴 전용Event 용 파라미터
        public Query setIsSetting(String isSetting) {
            if(TextUtils.isEmpty(isSetting)) bundle.remove("isSetting");
            else bundle.putString("isSetting", isSetting);
            return this;
        }
        public String getIsSetting() {
            return bundle.getString("isSetting");
        }       

        public Query setRequestCount(long plimit) {
            // Stored as a long; getNextArgument rewrites it as the String that makeUri sends.
            bundle.putLong("plimit", plimit);
            return this;
        }
        
        public Query setbestType(String bestType) {
            if(TextUtils.isEmpty(bestType)) bundle.remove("bestType");
            else bundle.putString("bestType", bestType);
            return this;
        }
        public String getbestType() {
            return bundle.getString("bestType");
        }
        
       //추가적인 값이 없으면 20을 디폴트 값으로 설정 
       public long getRequestCount() {
            // getLong yields 0 for a missing key, so an unset limit and an explicit 0 both give
            // 20, while negative values come back as they are.
            long plimit = bundle.getLong("plimit");
            if (plimit == 0) plimit = 20;
            return plimit;
        }

        public Query setChildName(String childname) {
            if(TextUtils.isEmpty(childname)) bundle.remove("childname");
            else bundle.putString("childname", childname);
            return this;
        }
        public String getChildName() {
            return bundle.getString("childname");
        }
        
        public Query setKeyword(String keyword) {
            if(TextUtils.isEmpty(keyword)) bundle.remove("keyword");
            else bundle.putString("keyword", keyword);
            return this;
        }
        
        public String getFullTitle() {
            // FullTitle and FullTitleLog stay in the bundle for callers; makeUri does not send
            // them.
            return bundle.getString("FullTitle");
        }
        
        public Query setFullTitle(String fullTitle) {
            if(TextUtils.isEmpty(fullTitle)) bundle.remove("FullTitle");
            else bundle.putString("FullTitle", fullTitle);
            return this;
        }

        public String getFullTitleLog() {
            return bundle.getString("FullTitleLog");
        }
        
        public Query setFullTitleLog(String fullTitle) {
            if(TextUtils.isEmpty(fullTitle)) bundle.remove("FullTitleLog");
            else bundle.putString("FullTitleLog", fullTitle);
            return this;
        }
        
        public String getKeyword() {
            return bundle.getString("keyword");
        }
        
        // 광고배너에서 넘어왔는지 유무에 대한 파라미터 값
        public Query setFromAdBanner(boolean value) {
            // Boolean flags read false when never set, since getBoolean returns false for a
            // missing key.
            bundle.putBoolean("fromAdBanner", value);
            return this;
        }
        public boolean getFromAdBanner() {
            return bundle.getBoolean("fromAdBanner");
        }
        
        public Query setAppBannerVisibleFlag(boolean value) {
            bundle.putBoolean("visibleFlag", value);
            return this;
        }
        public boolean getAppBannerVisibleFlag() {
            return bundle.getBoolean("visibleFlag");
        }
    
        // 상세화면 탭 정보
        public Query setDetailTabInfo(String type) {
            // Unlike the text setters above, this stores the value as given, null included,
            // without removing the key.
            bundle.putString("tab", type);
            return this;
        }
        
        public String getDetailTabInfo() {
        	return bundle.getString("tab");
        }

        public Query setShoppingLogText(String text) {
            if(TextUtils.isEmpty(text)) bundle.remove("log_text");
            else bundle.putString("log_text", text);
            return this;
        }
        
        public String getShoppingLogText() {
            return bundle.getString("log_text");
        }
        
        // front popup에서 전달하는 키워드 값
        public Query setKeywordFormFrontPopup(String text) {
        	if(TextUtils.isEmpty(text)) bundle.remove("front_popup_keyword");
        	else bundle.putString("front_popup_keyword", text);
        	return this;
        }

        public String getKeywordFormFrontPopup() {
        	return bundle.getString("front_popup_keyword");
        }

        	// 푸시발송번호 저장
        	public Query setPushNumber(String value) {
        		// The number setters below also store the value as given, null included, and none
        		// of their keys is read by makeUri.
        		bundle.putString("pNumber", value);
        		return this;
        	}
        	public String getPushNumber() {
        		return bundle.getString("pNumber");
        	} 
        	
        	// 프론트 팝업 번호 저장
        	public Query setFrontPopupNumber(String value) {
        		bundle.putString("fNumber", value);
        		return this;
        	}
        	public String getFrontPopupNumber() {
        		return bundle.getString("fNumber");
        	}
        	
        	// 롤링배너번호 저장
        	public Query setBannerNumber(String value) {
        		bundle.putString("bannerNumber", value);
        		return this;
        	}
        	public String getBannerNumber() {
        		return bundle.getString("bannerNumber");
        	}
        	
        	// 배너 보드 키 저장
        	public Query setBannerBoard(String value) {
        		bundle.putString("boardKey", value);
        		return this;
        	}
        	public String getBannerBoard() {
        		return bundle.getString("boardKey");
        	}
        	
        	// 광고번호 저장
        	public Query setAdNumber(String value) {
        		bundle.putString("adNumber", value);
        		return this;
        	}
        	public String getAdNumber() {
        		return bundle.getString("adNumber");
        	}
        	
        	// 광고 콘텐츠 번호 저장
        	public Query setAdSonoContentsNumber(String value) {
        		bundle.putString("sNumber", value);
        		return this;
        	}
        	public String getAdSonoContentsNumber() {
        		return bundle.getString("sNumber");
        	}

        @Override
        public String toString() {
            return "Query [bundle=" + bundle.toString() + "]";
        }
    }
}
