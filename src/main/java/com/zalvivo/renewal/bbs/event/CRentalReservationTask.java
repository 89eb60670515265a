/*
 * Reserves one rental id in the background through CRentalDao and reports the Boolean result when
 * it finishes. The result goes to the listener that was passed in, or, when none was passed, to
 * the activity, which must then implement CRentalReservationTaskListener.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CRentalDao;

public class CRentalReservationTask extends BaseAsyncTask<Void, Void, Boolean> {
    public static final String TAG = "CRentalReservationTask";

    private Context mContext;
    private String rentalId;
    private CRentalReservationTaskListener listener;

    public CRentalReservationTask(BaseActivity context, String rentalId) {
        // The two-argument form leaves the listener null, so the result goes to the activity.
        this(context, rentalId, null);
    }

    public CRentalReservationTask(BaseActivity context, String rentalId, CRentalReservationTaskListener listener) {
        super(context);

        mContext = context;
        this.rentalId = rentalId;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (listener != null) {
            listener.onCompleteRentalReservation(result);
        } else {
            ((CRentalReservationTaskListener) getActivity()).onCompleteRentalReservation(result);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        boolean result = false;
        try {
            result = (new CRentalDao(mContext)).RentalReservation(rentalId);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return result;

    }

    public interface CRentalReservationTaskListener {
        public void onCompleteRentalReservation(Boolean result);
    }
}
