/*
 * Sends an alert for a post through PostDao.postAlert on a background thread, using the integer
 * code passed as the first execute argument, and delivers the DAO's string result. The result goes
 * to the listener when one was given; otherwise it goes to the PostDetailActivity held by the base
 * task, if getActivity() still returns it.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.json.post.Post;

class PostAlertTask extends BaseAsyncTask<Integer, Void, String> {
    public interface PostAlertTaskListener {
        void processPostAlertResult(String result);
    }

    private final Post post;
    private final PostAlertTaskListener listener;
    private final PostDao mPostDao;

    public PostAlertTask(PostDetailActivity activity, Post post, PostAlertTaskListener listener) {
        super(activity);

        mPostDao = new PostDao(activity);
        this.post = post;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            listener.processPostAlertResult(result);
        } else {
            PostDetailActivity postDetailActivity = (PostDetailActivity) getActivity();

            if (postDetailActivity != null) {
                postDetailActivity.processPostAlertResult(result);
            }
        }
    }

    @Override
    protected String doInBackground(Integer... params) {
        // Only the first argument is read, so execute must receive at least one Integer.
        int alert = params[0];

        return mPostDao.postAlert(post, alert);
    }
}
