/*
 * Pages through the timeline on top of RESTAdapter, building each request from author, filter,
 * date range and child id plus a max_id cursor and a page number. The cursor is the sid of the
 * last item received, and the page counter rises after every request. Both reset when
 * initAdapterState runs at refresh. Callers change the target through a Params builder, which
 * copies the current values and applies them, with an optional refresh, only when something
 * differs. Sonography mode asks for 1000 rows per request instead of the default limit.
 */
package com.zalvivo.renewal.data2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Timeline;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineHelper;
import com.zalvivo.renewal.util.log.Log;
import com.zalvivo.renewal.util.log.Reporter;

/**
 * 타임라인을 표시하기 위한 아답터
 *
 */
public class TimelineAdapter extends RESTAdapter<Timeline> {

    private static final String TAG = "TimelineAdapter";

    private String mUid = null;
    private String mFilter = null; // diary post sonography
    private String mSince = null;
    private String mUntil = null;
    private String mChildId = null;
    private String mMaxId = null;
    /**
     * Page sent with the next request; incremented each time getHttpParams builds one.
     */
    private int mPpageNum = 0;
    private boolean isSonography = false;

    /**
     * Separate from the base class's private helper field; caches the helper this adapter creates.
     */
    private RESTHelper<Timeline> mHelper;

    public TimelineAdapter(Context ctx, ArrayAdapter<Timeline> wrapped, int resource) {
        super(ctx, wrapped, resource);
        // Appending stays off until a reply in onFinished reports more pages.
        stopAppending();
    }

    /**
     * @param isSonography 타임라인 로딩시 전부 로딩할것인가 한번에 (20) 개수만큼만 로딩할 것인가를 명시
     */
    public TimelineAdapter(Context ctx, ArrayAdapter<Timeline> wrapped, int resource, boolean isSonography) {
        super(ctx, wrapped, resource);
        stopAppending();
        this.isSonography = isSonography;
    }

    /**
     * 타임라인 대상 일부 설정을 변경하기 위해 내부 파라메터 클래스의 인스턴스를 생성한다.
     */
    public Params getParams() {
        return new Params();
    }

    private void setFilter(String filter, String since, String until) {
        setFilter(null, filter, since, until, null);
    }

    private void setFilter(String uid, String filter, String since, String until, String childId) {
        Log.d(TAG, "setFilter");
        mUid = uid;
        mFilter = filter;
        mSince = since;
        mUntil = until;
        mChildId = childId;

        refresh();
    }

    @Override
    protected void initAdapterState() {
        super.initAdapterState();
        // Clearing the cursor makes the next reply count as a first page in onFinished, which
        // empties the list.
        mMaxId = null;
        mPpageNum = 0;
    }

    @Override
    protected Bundle getHttpParams() {

        // request params
        Bundle params = new Bundle();

        params.putString("clientType", "Android");
        params.putString("clientVersion", SaybebeApplication.appVersionCode);
        params.putString("since", mSince);
        params.putString("until", mUntil);
        params.putString("max_id", mMaxId);
        // Sent before the increment below, so the first request after a refresh carries page 0 and
        // the next carries 1.
        params.putString("page", String.valueOf(mPpageNum));
        params.putString("targettime", "created");
        if (isSonography) {
            params.putString("limit", String.valueOf(1000));
        } else {
            params.putString("limit", String.valueOf(getDataLimit()));
        }

        if (mUid != null) {
            params.putString("targetMemberIdx", mUid);
        }

        // Maps diary to 0, sonography to 1, post to 2 and any other non-null filter to 5; a null
        // filter sends no diaryCd.
        if (null != mFilter) {
            switch (mFilter) {
                case "diary":
                    params.putString("diaryCd", "0");
                    break;
                case "sonography":
                    params.putString("diaryCd", "1");
                    break;
                case "post":
                    params.putString("diaryCd", "2");
                    break;
                default:
                    params.putString("diaryCd", "5");
                    break;
            }
        }

        // Sent even when null; a Bundle keeps the key with a null value.
        params.putString("targetBabyIdx", mChildId);
        mPpageNum++;

        Reporter.e(params.toString());
        return params;
    }

    @Override
    protected String getLastItemIdForAppend() {
        return mMaxId;
    }

    @Override
    protected void setLastItemIdForAppend(Timeline last) {
        // onFinished calls this per added item, so after a batch the cursor holds the last item's
        // sid.
        mMaxId = last.sid;
    }

    /**
     * Fields start as copies of the adapter's current settings, so setters change only this copy
     * until apply.
     */
    public class Params {
        private String uid = mUid;
        private String filter = mFilter;
        private String since = mSince;
        private String until = mUntil;
        private String childid = mChildId;

        public Params setFilter(String filter) {
            this.filter = filter;
            return this;
        }

        public String getFilter() {
            return filter;
        }

        public Params setDuration(String since, String until) {
            this.since = since;
            this.until = until;
            return this;
        }

        public Params setAuthor(String uid) {
            this.uid = uid;
            return this;
        }

        public Params setChildId(String childid) {
            this.childid = childid;
            return this;
        }

        public void apply() {
            apply(true);
        }

        /**
         * Compares uid ignoring case and the other fields exactly, with null matching only null;
         * for example, mUid "A1" against uid "a1" counts as the same and is ignored. apply(false)
         * stores new values without reloading.
         */
        public void apply(boolean callRefresh) {
            // 변경된게 없으면 무시
            boolean isSameParams = ((mUid == null && uid == null) || (mUid != null && mUid
                    .equalsIgnoreCase(uid)))
                    && ((mFilter == null && filter == null) || (mFilter != null && mFilter
                    .equals(filter)))
                    && ((mSince == null && since == null) || (mSince != null && mSince
                            .equals(since)))
                    && ((mUntil == null && until == null) || (mUntil != null && mUntil
                    .equals(until)))
                    && ((mChildId == null && childid == null) || (mChildId != null && mChildId
                    .equals(childid)));

            if (!isSameParams) {
                Log.d(TAG, "apply calls refresh!");
                mUid = uid;
                mFilter = filter;
                mSince = since;
                mUntil = until;
                mChildId = childid;
                if (callRefresh) {
                    refresh();
                }
            } else {
                Log.d(TAG, "apply ignored. same parameters");
            }
        }

    }

    @Override
    protected RESTHelper<Timeline> getHelperInstance() {
        // Created on the first call and reused afterwards.
        if (mHelper == null) {
            mHelper = new TimelineHelper(getContext(), this);
        }
        return mHelper;
    }
}
