/*
 * Builds paged content URIs for the rental list. setFilter stores a Query and resets the loader.
 * For each page, getNextArgument copies the Query's bundle and adds pstart and plimit. makeUri
 * turns those arguments into query parameters on the rental DAO's content URI. The URI always
 * carries status=ongoing, whatever status the Query holds. Group and category names, titles, flags
 * and the banner and push numbers remain in the bundle only. setFilter must be called before the
 * first page, since getNextArgument reads mQuery without a null check.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.CRentalDao;

/**
 * 
 * Rental 선택 또는 검색 등 기준에 따른 쿼리에 의해 결과의 커서값을 리스트 Adapter로 보여주는 Class
 * 리스트 뷰같은 View 요소를 보여주는 데 필요한 커서 Adapter Abstract Class
 * 
 */

public abstract class CRentalCursorAdapter extends BaseCursorAdapter {

    /**
     * Content URI resolved once from CRentalDao at construction and returned unchanged by
     * getBaseUri.
     */
    private final Uri mBaseUri;

    /**
     * Held by reference, so later edits to the Query's bundle show up in the arguments of the next
     * page.
     */
    private Query mQuery;

    public CRentalCursorAdapter(Context context, LoaderManager loaderManager) {
        super(context, loaderManager);
        mBaseUri = new CRentalDao(context).getContentUri(null);
    }

    public void setFilter(Query query) {
        // Replaces the filter and calls resetInitialLoader so the base adapter reloads with the
        // new values.
        mQuery = query;
        resetInitialLoader();
    }

    @Override
    protected Uri getBaseUri() {
        return mBaseUri;
    }

    @Override
    protected Bundle getNextArgument(Cursor previousCursor, Bundle lastTime) {
        // Works on a copy so the paging keys added below stay out of the filter's own bundle.
        Bundle nextArgument = new Bundle(mQuery.getBundle());
        String pstart = null;
        // The first request (lastTime null) gets no pstart; each later one adds the page size to
        // the previous pstart, e.g. 20, then 40, with the default size 20. A non-numeric previous
        // pstart makes Long.parseLong throw NumberFormatException.
        if (lastTime != null) {
            long pstartValue = mQuery.getRequestCount();
            String prevPstart = lastTime.getString("pstart");
            if (prevPstart != null) {
                pstartValue += Long.parseLong(prevPstart);
            }
            pstart = String.valueOf(pstartValue);
        }

        if (pstart != null) {
            nextArgument.putString("pstart", pstart);
        }

        // Moves the previous cursor back to its first row when it has rows; the returned bundle is
        // not affected.
        if (previousCursor != null) {
            int countP = previousCursor.getCount();
            if (countP > 0) {
                previousCursor.moveToFirst();
            }
        }

        // Always written as a String because makeUri reads plimit with getString; this Query has
        // no setRequestCount, so the size is 20 unless a long plimit was put into the bundle
        // directly.
        nextArgument.putString("plimit", String.valueOf(mQuery.getRequestCount()));

        return nextArgument;
    }

    @Override
    public Uri makeUri(Uri uri, Bundle args) {
        Uri.Builder builder = uri.buildUpon();
        String pstart = args.getString("pstart");
        String plimit = args.getString("plimit");
        String childname = args.getString("childname");
        String keyword = args.getString("keyword");

        // Sent on every request regardless of the Query's status key, which makeUri never reads.
        builder.appendQueryParameter("status", "ongoing");

        // pstart and plimit are appended only when present, so the first page goes out without an
        // offset.
        if (pstart != null) {
            builder.appendQueryParameter("pstart", pstart);
        }
        if (plimit != null) {
            builder.appendQueryParameter("plimit", plimit);
        }

        // childname 값은 type 파라미터로 전달
        if (childname != null) {
            builder.appendQueryParameter("type", childname);
        }
        
        // keyword is sent only when non-null; setKeyword removes the key for empty input, so an
        // empty keyword is never sent.
        if (keyword != null) {
            builder.appendQueryParameter("keyword", keyword);
        }

        return builder.build();
    }

    public static class Query {
        private final Bundle bundle;

        public Query() {
            bundle = new Bundle();
        }

        public Query(Bundle aBundle) {
            // Copies the given bundle, so later changes to aBundle do not affect this Query.
            bundle = new Bundle(aBundle);
        }

        public Query(Query aQuery) {
            // Copies the other query's bundle; aQuery must not be null.
            bundle = new Bundle(aQuery.getBundle());
        }

        public Bundle getBundle() {
            // Returns the live bundle, not a copy, so changes through it alter this Query.
            return bundle;
        }

       //추가적인 값이 없으면 20을 디폴트 값으로 설정 
        public long getRequestCount() {
             // getLong reads a missing key as 0, so the limit is 20 unless a nonzero long plimit
             // was placed in the bundle.
             long plimit = bundle.getLong("plimit");
             if (plimit == 0) plimit = 20;
             return plimit;
         }

        
        public Query setChildName(String childname) {
            // Null or empty text removes the key, so the getter returns null rather than an empty
            // string; setters return this for chaining.
            if(TextUtils.isEmpty(childname)) bundle.remove("childname");
            else bundle.putString("childname", childname);
            return this;
        }
        public String getChildName() {
            return bundle.getString("childname");
        }

        public Query setGroupName(String groupname) {
            // Kept in the bundle only; makeUri does not send groupname.
            if(TextUtils.isEmpty(groupname)) bundle.remove("groupname");
            else bundle.putString("groupname", groupname);
            return this;
        }
        public String getGroupName() {
            return bundle.getString("groupname");
        }
        
        public String getFullTitle() {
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

        public Query setCategoryName(String category_name) {
            // Kept in the bundle only; makeUri does not send category_name.
            if(TextUtils.isEmpty(category_name)) bundle.remove("category_name");
            else bundle.putString("category_name", category_name);
            return this;
        }
        public String getCategoryName() {
            return bundle.getString("category_name");
        }
        
        // 광고배너에서 넘어왔는지 유무에 대한 파라미터 값
        public Query setFromAdBanner(boolean value) {
            bundle.putBoolean("fromAdBanner", value);
            return this;
        }
        public boolean getFromAdBanner() {
            return bundle.getBoolean("fromAdBanner");
        }
        
        public Query setStatus(String status) {
            // Stored for callers only: makeUri ignores this key and always sends status=ongoing.
            if(TextUtils.isEmpty(status)) bundle.remove("status");
            else bundle.putString("status", status);
            return this;
        }
        public String getStatus() {
            return bundle.getString("status");
        }
        
        public Query setAppBannerVisibleFlag(boolean value) {
            // Flags read false when never set, since getBoolean returns false for a missing key.
            bundle.putBoolean("visibleFlag", value);
            return this;
        }
        public boolean getAppBannerVisibleFlag() {
            return bundle.getBoolean("visibleFlag");
        }
      
       public Query setKeyword(String keyword) {
            if(TextUtils.isEmpty(keyword)) bundle.remove("keyword");
            else bundle.putString("keyword", keyword);
            return this;
        }
        public String getKeyword() {
            return bundle.getString("keyword");
        }
        
        	// 푸시발송번호 저장
        	public Query setPushNumber(String value) {
        		// The number setters store the value as given, null included, never remove the
        		// key, and none of them is read by makeUri.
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
