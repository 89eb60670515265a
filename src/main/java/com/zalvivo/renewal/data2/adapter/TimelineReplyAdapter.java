/*
 * Loads the replies of the timeline entry given at construction through TimelineReplyHelper, up to
 * 1000 rows per request. The page counter resets to 0 on refresh and rises once per reply added.
 * Because the cursor stays null, RESTAdapter.onFinished empties the list before each result, and
 * its cursor rule reports no further pages.
 */
package com.zalvivo.renewal.data2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.data2.helper.RESTHelper;
import com.zalvivo.renewal.data2.helper.TimelineReplyHelper;

public class TimelineReplyAdapter extends RESTAdapter<Reply> {

    private int mPpageNum = 0;
    private String mTimelineId;
    private RESTHelper<Reply> mHelper;

    public TimelineReplyAdapter(Context context, ArrayAdapter<Reply> wrapped, int pendingResource, String timelineId) {
        super(context, wrapped, pendingResource);
        mTimelineId = timelineId;
    }

    @Override
    protected RESTHelper<Reply> getHelperInstance() {
        if (mHelper == null) {
            mHelper = new TimelineReplyHelper(getContext(), mTimelineId, this);
        }

        return mHelper;
    }

    @Override
    public void initAdapterState() {
        super.initAdapterState();
        mPpageNum = 0;
    }

    @Override
    protected Bundle getHttpParams() {

        // request params
        Bundle params = new Bundle();

        params.putString("clientType", "Android");
        params.putString("clientVersion", SaybebeApplication.appVersionCode);
        params.putString("diaryId", mTimelineId);
        params.putString("pageNum", String.valueOf(mPpageNum));
        params.putString("limit", "1000");
        return params;
    }

    @Override
    protected void setLastItemIdForAppend(Reply last) {
        // Called once per reply added, so a batch of 3 replies moves the counter from 0 to 3.
        mPpageNum++;
    }

    @Override
    protected String getLastItemIdForAppend() {
        // Null makes RESTAdapter treat every result as a first page.
        return null;
    }
}
