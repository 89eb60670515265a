/*
 * Adds or removes the user's interest in a post through PostDao on a background thread, then
 * reports the outcome on the main thread. doInBackground turns the call into a code: 200 or -1 for
 * removal, the DAO's code for adding, and 0 on an exception. onPostExecute shows a toast for that
 * code, may finish the host activity or reload its replies, and then notifies the listener.
 * Without a listener, it notifies a PostDetailActivity or NewPostInterestActivity host.
 * SaybebeApplication.postLoadErrMsg and postMoveToList are shared static state read here, and the
 * message is cleared after use.
 */
package com.zalvivo.renewal.bbs.post;

import android.content.Context;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.json.post.Post;

public class PostInterestTask extends BaseAsyncTask<Void, Void, Integer> {
    private Context mContext;
    private PostDao mPostDao;
    private Post post;
    /**
     * True removes the interest and false adds it; the flag chooses both the DAO call and the
     * toast text.
     */
    private boolean mDelete;
    private PostInterestTaskListener listener;
    /**
     * Set only in doInBackground's catch block; non-null means the default branch shows the retry
     * toast.
     */
    private Exception mError;


    /**
     * Without a listener, the end of onPostExecute notifies the host activity by checking its
     * type.
     */
    public PostInterestTask(BaseActivity context, Post post, boolean delete) {
        super(context);
        this.mContext = context;
        this.mPostDao = new PostDao(context);
        this.post = post;
        this.mDelete = delete;
        this.listener = null;
    }

    public PostInterestTask(BaseActivity context, Post post, boolean delete, PostInterestTaskListener listener) {
        super(context);
        this.mContext = context;
        this.mPostDao = new PostDao(context);
        this.post = post;
        this.mDelete = delete;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        super.onPostExecute(resultCode);

        // Examples: a successful removal returns 200 and shows "interest_deleted". An add answered
        // with 208 shows "interest_posted_already". A failed removal returns -1 and falls into
        // default.
        switch (resultCode) {
            case 200: {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    if(mDelete) {
                        activity.showToastMessage(R.string.interest_deleted);
                    }
                    else {
                        activity.showToastMessage(R.string.interest_posted);
                    }
                }
                break;
            }

            case 208:{
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showToastMessage(R.string.interest_posted_already);
                }
                break;
            }
            default: {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null && mError != null) {
                    activity.showToastMessage(R.string.temporary_error_retry);
                } else if (activity != null) {
                    if(mDelete) {
                        // The shared message is shown once and then reset to "", so a later task
                        // does not repeat it. postMoveToList chooses between finishing and
                        // reloading replies with "reset". That reload casts the host, so it must
                        // be a PostDetailActivity.
                        if(SaybebeApplication.postLoadErrMsg != null && !"".equals(SaybebeApplication.postLoadErrMsg)){
                            activity.showToastMessage(SaybebeApplication.postLoadErrMsg);
                            SaybebeApplication.postLoadErrMsg = "";

                            if(SaybebeApplication.postMoveToList){
                                activity.finish();
                            }else{
                                ((PostDetailActivity)activity).getReplyList("reset");
                            }
                        } else{
                            activity.showToastMessage(mContext.getResources().getString(R.string.alert_delete_post));
                            activity.finish();
                        }
                    }
                    else {
                        if(SaybebeApplication.postLoadErrMsg != null && !"".equals(SaybebeApplication.postLoadErrMsg)){
                            activity.showToastMessage(SaybebeApplication.postLoadErrMsg);
                            SaybebeApplication.postLoadErrMsg = "";

                            if(SaybebeApplication.postMoveToList){
                                activity.finish();
                            }else{
                                ((PostDetailActivity)activity).getReplyList("reset");
                            }
                        }else{
                            // Adding interest to a blocked post only shows a toast and keeps the
                            // screen open; otherwise the post is treated as deleted and the
                            // activity finishes.
                            if(post.isBlock)
                                activity.showToastMessage(mContext.getResources().getString(R.string.alert_intercep_post_no_reg_interest));
                            else{
                                activity.showToastMessage(mContext.getResources().getString(R.string.alert_delete_post));
                                activity.finish();
                            }

                        }
                    }
                }
            }
        }

        // Runs for every result code, after the toasts, even when finish() was just called above.
        if(listener != null){
            listener.processPostInterestResult();
        }else {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity instanceof PostDetailActivity) {
                ((PostDetailActivity) activity).processPostInterestResult();
            }else if(activity instanceof NewPostInterestActivity){
                ((NewPostInterestActivity) activity).processPostInterestResult();
            }
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Any exception becomes code 0 and is kept in mError, so onPostExecute's default branch
        // shows a retry message instead of treating the post as deleted.
        try {
            if(mDelete) {
                boolean result = this.mPostDao.deleteInterest(post);
                if (result)
                    return 200;
                else
                    return -1;

            } else {
                return this.mPostDao.postInterest(post);
            }

        } catch (Exception e) {
            mError = e;
            return 0;
        }
    }

    public interface PostInterestTaskListener{
        void processPostInterestResult();
    }
}
