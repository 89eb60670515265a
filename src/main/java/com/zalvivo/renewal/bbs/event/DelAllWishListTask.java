/*
 * Deletes wish-list entries off the UI thread by passing the stored MypageInfo, isAll and
 * deleteType unchanged to MyPageWishDao.DelWishList, then reports the Boolean outcome on the UI
 * thread. The result goes to the listener given to the constructor if there is one. Otherwise it
 * goes to the hosting activity when that activity implements DelAllWishListTaskListener. If
 * neither applies, the result is dropped.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.MyPageWishDao;
import com.zalvivo.renewal.data.json.post.MypageInfo;

class DelAllWishListTask extends BaseAsyncTask<Void, Void, Boolean> {

    private final MyPageWishDao mMyPageWishDao;
    private final MypageInfo mMypageInfo;
    private final String isAll;
    private final String deleteType;
    private final DelAllWishListTaskListener listener;

    /**
     * Without a listener, the result only reaches the caller if the activity itself implements
     * DelAllWishListTaskListener.
     */
    public DelAllWishListTask(@NonNull FragmentActivity activity, @NonNull MypageInfo mypageInfo, @NonNull String isAll, @NonNull String deleteType) {
        super(activity);
        mMyPageWishDao = new MyPageWishDao(activity);
        this.mMypageInfo = mypageInfo;
        this.isAll = isAll;
        this.deleteType = deleteType;
        this.listener = null;
    }

    public DelAllWishListTask(@NonNull FragmentActivity activity, @NonNull MypageInfo mypageInfo, @NonNull String isAll, @NonNull String deleteType, @NonNull DelAllWishListTaskListener listener) {
        super(activity);
        mMyPageWishDao = new MyPageWishDao(activity);
        this.mMypageInfo = mypageInfo;
        this.isAll = isAll;
        this.deleteType = deleteType;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // An explicit listener takes priority over the activity, so an activity that also
        // implements the interface is not notified twice.
        if (listener != null) {
            listener.onDelAllWishListResult(result);
        } else if (getActivity() != null && getActivity() instanceof DelAllWishListTaskListener) {
            ((DelAllWishListTaskListener) getActivity()).onDelAllWishListResult(result);
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The meaning of isAll and deleteType is decided by the DAO; this task never inspects
        // them.
        return mMyPageWishDao.DelWishList(mMypageInfo, isAll, deleteType);
    }

    public interface DelAllWishListTaskListener{
        void onDelAllWishListResult(boolean result);
    }
}
