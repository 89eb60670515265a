/*
 * Sends an alert for a post through PostDao.postAlert on a background thread, passing a string id
 * taken from the first execute argument together with an Image. The result string goes to the
 * listener when one was given. Otherwise it goes to the PostIdReportActivity, and is silently
 * dropped if getActivity() returns null.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.json.common.Image;
import com.zalvivo.renewal.data.json.post.Post;

class PostAlertTask_ID extends BaseAsyncTask<String, Void, String> {
    public interface PostAlertTask_IDListener {
        void PostAlertTask_IDResult(String result);
    }

    private final Post post;
    private final Image image;
    private final PostAlertTask_IDListener listener;
    private final PostDao mPostDao;

    public PostAlertTask_ID(PostIdReportActivity activity, Post post, Image image, PostAlertTask_IDListener listener) {
        super(activity);
        mPostDao = new PostDao(activity);
        this.post = post;
        this.image = image;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (this.listener != null) {
            listener.PostAlertTask_IDResult(result);
        } else {
            PostIdReportActivity postIdReportActivity = (PostIdReportActivity) getActivity();

            if (postIdReportActivity != null) {
                postIdReportActivity.PostAlertTask_IDResult(result);
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is used, so execute needs at least one String.
        String id = params[0];

        return mPostDao.postAlert(post, id, image);
    }
}
