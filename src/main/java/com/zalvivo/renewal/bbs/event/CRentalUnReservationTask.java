/*
 * Cancels rental reservations in the background through CRentalDao and hands back the CRental list
 * the DAO returns, or null when the call throws. delType, isDetail and rentalId go straight to the
 * DAO; the reservation list fragment passes "" with an id for one item and "all" with an empty id
 * for every item. The result goes to the listener that was passed in, or else to the activity,
 * which must then implement CRentalUnReservationTaskListener.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;

import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CRentalDao;
import com.zalvivo.renewal.data.json.post.CRental;

import java.util.ArrayList;

public class CRentalUnReservationTask extends BaseAsyncTask<Void, Void, ArrayList<CRental>> {
    public static final String TAG = "CRentalUnReservationTask";

    private Context mContext;
    private String deleteType;
    private String isDetail;
    private String rentalId;
    private CRentalUnReservationTaskListener listener;

    public CRentalUnReservationTask(BaseActivity context,
                                    String delType, String isDetail, String rentalId) {

        // The four-argument form leaves the listener null, so the result goes to the activity.
        this(context, delType, isDetail, rentalId, null);
    }

    public CRentalUnReservationTask(BaseActivity context,
                                    String delType, String isDetail, String rentalId,
                                    CRentalUnReservationTaskListener listener) {
        super(context);

        mContext = context;
        deleteType = delType;
        this.isDetail = isDetail;
        this.rentalId = rentalId;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(ArrayList<CRental> result) {
        super.onPostExecute(result);

        if (listener != null) {
            listener.onCompleteUnRentalReservation(result);
        } else {
            ((CRentalUnReservationTaskListener) getActivity()).onCompleteUnRentalReservation(result);
        }
    }

    @Override
    protected ArrayList<CRental> doInBackground(Void... params) {

        ArrayList<CRental> result = null;
        try {
            result = (new CRentalDao(mContext)).RentalUnReservation(deleteType, isDetail, rentalId);

        } catch (Exception e) {
            // Any exception is printed and turned into a null result, so every listener must
            // accept a null list.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public interface CRentalUnReservationTaskListener {
        public void onCompleteUnRentalReservation(ArrayList<CRental> result);
    }
}
