/*
 * Works like DelAllWishListTask: it runs MyPageWishDao.DelWishList in the background and delivers
 * the Boolean result on the UI thread. The difference is that this task has one constructor, and
 * it requires a listener. Both classes declare their own nested DelAllWishListTaskListener, so an
 * implementation of one does not satisfy the other.
 */
package com.zalvivo.renewal.bbs.event;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.MyPageWishDao;
import com.zalvivo.renewal.data.json.post.MypageInfo;

class DelAllWishListTask2 extends BaseAsyncTask<Void, Void, Boolean> {

    private final MyPageWishDao mMyPageWishDao;
    private final MypageInfo mMypageInfo;
    private final String isAll;
    private final String deleteType;
    private final DelAllWishListTaskListener listener;

    public DelAllWishListTask2(@NonNull FragmentActivity activity, @NonNull MypageInfo mypageInfo, @NonNull String isAll, @NonNull String deleteType, @NonNull DelAllWishListTaskListener listener) {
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
        // The activity branch below only runs when the listener is null, which the @NonNull
        // constructor argument is meant to exclude.
        if (listener != null) {
            listener.onDelAllWishListResult(result);
        } else if (getActivity() != null && getActivity() instanceof DelAllWishListTaskListener) {
            ((MyPageMainActivity2) getActivity()).onDelAllWishListResult(result);
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return mMyPageWishDao.DelWishList(mMypageInfo, isAll, deleteType);
    }

    public interface DelAllWishListTaskListener{
        void onDelAllWishListResult(boolean result);
    }
}
