/*
 * Looks up road-address regions for a sido code and a sigungu code through ProfileDao on a
 * background thread. It then reports to the listener which codes were supplied, as three flags,
 * together with the returned list. The String arguments to execute are ignored; only the codes
 * passed to the constructor are used.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvivo.renewal.data.dao.ProfileDao;
import com.zalvivo.renewal.data.json.post.Region;

import java.util.List;

public class NewRoadZipSearchTask extends AsyncTask<String, Void, List<Region>> {

    private Context context;
    private NewRoadZipSearchTaskListener mlistener;
    private ProfileDao mProfileDao;
    private String sidoCode;
    private String sigunguCode;

    public NewRoadZipSearchTask(Context context, NewRoadZipSearchTaskListener listener, String strSido, String strSigungu){
        // The DAO is created on the constructing thread, before execute, and is reused by
        // doInBackground.
        mProfileDao = new ProfileDao(context);
        this.context = context;
        mlistener = listener;
        sidoCode = strSido;
        sigunguCode = strSigungu;
    }

    @Override
    protected void onPostExecute(List<Region> result) {
        super.onPostExecute(result);

        boolean isSido, isBoth, isNone;
        isSido = isBoth = isNone = false;

        // Exactly one flag ends up true. For example, sido "11" with sigungu "" sets isSido. A
        // sigungu code with no sido code sets isNone.
        if(sidoCode != null && sidoCode.length() >0 && sigunguCode != null && sigunguCode.length() >0){
            isBoth = true;
        }else if(sidoCode != null && sidoCode.length() >0){
            isSido = true;
        }else{
            isNone = true;
        }

        // mlistener is not null-checked, so the constructor must receive a non-null listener.
        mlistener.processRoadZipSearchResult(isNone, isSido, isBoth, result);
    }

    @Override
    protected List<Region> doInBackground(String... strings) {
        return mProfileDao.getRoadZipData(sidoCode, sigunguCode);
    }

    public interface NewRoadZipSearchTaskListener{
        public abstract void processRoadZipSearchResult(boolean isNone, boolean isSido, boolean isBoth, List<Region> regionList);
    }
}
