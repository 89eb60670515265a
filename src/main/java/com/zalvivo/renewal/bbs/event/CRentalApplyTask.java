/*
 * Sends an applicant's name, hp, counsel time and agree value for one rental through CRentalDao on
 * a background thread, and passes the returned CRental to a listener on the UI thread. The
 * listener is optional and is attached after construction with setListener, so it must be set
 * before the task completes. Exceptions are printed and produce a null result.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.BaseDialogActivity;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.json.post.CRental;

public class CRentalApplyTask extends BaseAsyncTask<Void, Void, CRental>
{
    public static final String TAG = "CRentalApplyTask";
    private Context mContext = null;
    private String rentalId;
    private String name;
    private String hp;
    private String counselTime;
    private String agree;
    private boolean isModify;
    private RentalApplyTaskListener listener = null;

    public CRentalApplyTask(BaseActivity context, String rentalId, String name, String hp, String counselTime, String agree, boolean isModify)
    {
        super(context);
        mContext = context;
        this.rentalId = rentalId;
        this.name = name;
        this.hp = hp;
        this.counselTime = counselTime;
        this.agree = agree;
        this.isModify = isModify;
    }

    /**
     * Sets the fields the same way as the BaseActivity constructor, so tasks started from a dialog
     * activity behave the same way.
     */
    public CRentalApplyTask(BaseDialogActivity context, String rentalId, String name, String hp, String counselTime, String agree, boolean isModify)
    {
        super(context);
        mContext = context;
        this.rentalId = rentalId;
        this.name = name;
        this.hp = hp;
        this.counselTime = counselTime;
        this.agree = agree;
        this.isModify = isModify;
    }

    public void setListener(RentalApplyTaskListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CRental result)
    {
        super.onPostExecute(result);
        // There is no fallback to the activity here. With no listener set, the result, including
        // null, is silently discarded.
        if (listener != null)
        {
            listener.onCompleteRentalApply(result);
        }
    }

    @Override
    protected CRental doInBackground(Void... params)
    {
        // Remains null when the DAO call throws, so a listener cannot tell a failure apart from a
        // DAO that returned null.
        CRental result = null;

        try
        {
            CRentalDao dao = new CRentalDao(mContext);
            // isModify is passed to the DAO unchanged. Any difference between a new application
            // and a modification is decided there.
            result = dao.doRentalApply(rentalId, name, hp, counselTime, agree, isModify);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public interface RentalApplyTaskListener
    {
        public abstract void onCompleteRentalApply(CRental result);
    }

}
