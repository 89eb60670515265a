/*
 * Loads the application details for one rental on a background thread through CRentalDao, then
 * writes the status given by the caller onto the loaded rental before returning the result on the
 * UI thread. The result goes to the listener passed in, or else to the hosting activity cast to
 * the listener interface. Any exception while loading is printed and the callback receives null.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.json.post.CRentalApplicant;

public class CRentalApplyInfoTask extends BaseAsyncTask<Void, Void, CRentalApplicant>
{
    public static final String TAG = "CRentalApplyInfoTask";
    private Context mContext = null;
    private String rentalId;
    private String status;
    private RentalApplyInfoTaskListener listener = null;

    public CRentalApplyInfoTask(BaseActivity context, String rentalId, String status)
    {
        // Passes a null listener, so completion falls back to the activity cast in onPostExecute.
        this(context, rentalId, status, null);
    }

    public CRentalApplyInfoTask(BaseActivity context, String rentalId, String status, RentalApplyInfoTaskListener listener)
    {
        super(context);
        mContext = context;
        this.rentalId = rentalId;
        this.status = status;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(CRentalApplicant result)
    {
        super.onPostExecute(result);
        if (result != null && result.rental != null)
        {
            // The constructor's status replaces whatever status the loaded rental carries. This is
            // skipped when the result or its rental is null, so a null result still reaches the
            // callback.
            result.rental.status = status;
        }
        if (listener != null)
        {
            listener.onCompleteRentalApplyInfo(result);
        }
        else
        {
            // Without an explicit listener, the hosting activity is expected to implement the callback
            ((RentalApplyInfoTaskListener)getActivity()).onCompleteRentalApplyInfo(result);
        }
    }

    @Override
    protected CRentalApplicant doInBackground(Void... params)
    {
        // Stays null if the DAO throws, and that null is what the callback receives.
        CRentalApplicant result = null;

        try
        {
            CRentalDao dao = new CRentalDao(mContext);
            result = dao.getRentalApplyInfo(rentalId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public interface RentalApplyInfoTaskListener
    {
        public abstract void onCompleteRentalApplyInfo(CRentalApplicant result);
    }

}
