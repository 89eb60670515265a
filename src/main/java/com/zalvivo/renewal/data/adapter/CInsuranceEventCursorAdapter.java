/*
 * Builds paged content URIs for the insurance event list. setFilter stores a Query and resets the
 * loader. For each page, getNextArgument copies the Query's bundle and adds pstart and plimit.
 * makeUri then sends only pstart, max_id, plimit and section on the insurance DAO's content URI.
 * Everything else a Query holds, such as titles, flags and the banner and push numbers, stays in
 * the bundle for callers. setFilter has to run before the first page, because getNextArgument
 * reads mQuery without a null check.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.CInsuranceEventDao;

public abstract class CInsuranceEventCursorAdapter extends BaseCursorAdapter{
	
	/**
	 * Content URI resolved once from CInsuranceEventDao and returned unchanged by getBaseUri.
	 */
	private final Uri mBaseUri;

    /**
     * Held by reference, so later edits to the Query's bundle reach the arguments of the next
     * page.
     */
    private Query mQuery;

    public CInsuranceEventCursorAdapter(Context context, LoaderManager loaderManager) {
        super(context, loaderManager);
        mBaseUri = new CInsuranceEventDao(context).getContentUri(null);
    }
    
    
    public void setFilter(Query query) {
        // Replaces the filter, then calls resetInitialLoader so the base adapter reloads with the
        // new values.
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
    	// Works on a copy, so the pstart and plimit added here do not leak into the filter's own
    	// bundle.
    	Bundle nextArgument = new Bundle(mQuery.getBundle());
        String pstart = null;
        // The first request gets no pstart; each later one adds the page size to the previous
        // pstart, e.g. 20 and then 40 with the default size 20. A non-numeric previous pstart
        // makes Long.parseLong throw NumberFormatException.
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

        // Written as a String over the long that setRequestCount stored, since makeUri reads
        // plimit with getString; an unset or zero size is sent as 20.
        nextArgument.putString("plimit", String.valueOf(mQuery.getRequestCount()));
    	
        return nextArgument;
    }
    
    
    // uri(로컬디비 uri 정보) 에 선택 조건들을 값을 넣어가지고 다시 Uri 주소 겹쳐서 생성 
    @Override
    public Uri makeUri(Uri uri, Bundle args) {
        // Parameters are appended only when present as Strings. section comes from
        // Query.setSection, while max_id has no setter and is sent only if it was put into the
        // bundle directly.
        Uri.Builder builder = uri.buildUpon();
        String pstart  		= args.getString("pstart");
        String max_id  		= args.getString("max_id");
        String plimit  		= args.getString("plimit");
        String section 		= args.getString("section");
        
        if (pstart != null) {
            builder.appendQueryParameter("pstart", pstart);
        }
        if (max_id != null) {
            builder.appendQueryParameter("max_id", max_id);
        }
        if (plimit != null) {
            builder.appendQueryParameter("plimit", plimit);
        }
        if (section != null) {
        	builder.appendQueryParameter("section", section);
        }
        
        return builder.build();
    }
    

    // 생성자의 선언을 통해 데이터의 정보를 셋팅해주는 Query Bundle 클래스정의선언
    public static class Query {
        private final Bundle bundle;
        
        public Query() {
            bundle = new Bundle();
        }
        public Query(Bundle aBundle) {
        	// A null bundle yields an empty Query instead of failing; otherwise the bundle is
        	// copied, so the caller's later changes do not carry over.
        	if(aBundle != null){
        		bundle = new Bundle(aBundle);
        	} else {
        		bundle = new Bundle();
        	}
        }

        public Query(Query aQuery) {
        	// Copies the other query's bundle, or starts empty when aQuery is null.
        	if(aQuery != null && aQuery.getBundle() != null){
        		bundle = new Bundle(aQuery.getBundle());
        	} else {
        		bundle = new Bundle();
        	}
        }
        
        public Bundle getBundle() {
            // Returns the live bundle, not a copy, so changes through it alter this Query.
            return bundle;
        }
        
        public Query setSection(String section) {
            // Null or empty text removes the key, so getSection returns null rather than an empty
            // string; setters return this for chaining.
            if(TextUtils.isEmpty(section)) bundle.remove("section");
            else bundle.putString("section", section);
            return this;
        }
        public String getSection() {
            return bundle.getString("section");
        }     

      //추가적인 값이 없으면 20을 디폴트 값으로 설정 
        public Query setRequestCount(long plimit) {
            bundle.putLong("plimit", plimit);
            return this;
        }
        public long getRequestCount() {
             // getLong reads a missing key as 0, so an unset limit and an explicit 0 both yield
             // 20.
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
        
        // 광고배너에서 넘어왔는지 유무에 대한 파라미터 값
        public Query setFromAdBanner(boolean value) {
            bundle.putBoolean("fromAdBanner", value);
            return this;
        }
        public boolean getFromAdBanner() {
            return bundle.getBoolean("fromAdBanner");
        }
        
        public Query setAppBannerVisibleFlag(boolean value) {
            // Flags read false when never set, since getBoolean returns false for a missing key.
            bundle.putBoolean("visibleFlag", value);
            return this;
        }
        
        // 타이틀 정보
        public Query setTitle(String title) {
            // Title and subtitle are kept only in the bundle; makeUri does not send them.
            if(TextUtils.isEmpty(title)) bundle.remove("title");
            else bundle.putString("title", title);
            return this;
        }
        
        public String getTitle() {
            return bundle.getString("title");
        }
        
        // 서브타이틀 정보
        public Query setSubTitle(String subTitle) {
            if(TextUtils.isEmpty(subTitle)) bundle.remove("subTitle");
            else bundle.putString("subTitle", subTitle);
            return this;
        }
        
        public String getSubTitle() {
            return bundle.getString("subTitle");
        }
        
        
        public boolean getAppBannerVisibleFlag() {
            return bundle.getBoolean("visibleFlag");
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
