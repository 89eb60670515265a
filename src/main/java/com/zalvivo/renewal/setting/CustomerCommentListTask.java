/*
 * Fetches one page of inquiries in the background through CustomerCommentListDao, using start and
 * limit strings given at construction, and delivers the QnaList when the task completes. The
 * result goes to the listener if one was given, otherwise to the hosting
 * NewCustomerCommentActivity. The context must be a FragmentActivity because the constructor casts
 * it.
 */
package com.zalvivo.renewal.setting;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.CustomerCommentListDao;
import com.zalvivo.renewal.data.json.help.QnaList;

/**
 * 고객의소리 목록 획득 비동기 처리 Task
 */
class CustomerCommentListTask extends BaseAsyncTask<QnaList, Void, QnaList> {

    private final CustomerCommentListDao customerCommentListDao;
    private final String pStart;
    private final String pLimit;

    private final CustomerCommentTaskListener listener;

    public CustomerCommentListTask(Context context, String pStart, String pLimit, CustomerCommentTaskListener listener) {
        super((FragmentActivity) context);
        this.customerCommentListDao = new CustomerCommentListDao(context);
        this.pStart = pStart;
        this.pLimit = pLimit;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(QnaList aQnaList) {
        super.onPostExecute(aQnaList);
        if (listener != null) {
            listener.processResult(aQnaList);
        } else {
            // The fallback casts the host to NewCustomerCommentActivity; if getActivity returns
            // null, the result is dropped.
            NewCustomerCommentActivity activity = (NewCustomerCommentActivity) getActivity();
            if (activity != null) {
                activity.processResult(aQnaList);
            }
        }
    }

    @Override
    protected QnaList doInBackground(QnaList... params) {
        // The varargs are ignored; paging comes only from pStart and pLimit.
        return customerCommentListDao.getCustomerCommentList(pStart, pLimit);
    }

    public interface CustomerCommentTaskListener {
        void processResult(QnaList aQnaList);
    }

}
