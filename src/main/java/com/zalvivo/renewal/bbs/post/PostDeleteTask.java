/*
 * Deletes one post through PostDao in the background. When the DAO returns false, a network error
 * toast is shown, and the PostDetailActivity is finished either way.
 */
package com.zalvivo.renewal.bbs.post;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseAsyncTask;
import com.zalvivo.renewal.data.dao.PostDao;
import com.zalvivo.renewal.data.json.post.Post;

class PostDeleteTask extends BaseAsyncTask<Post, Void, Boolean> {

    private final PostDao mPostDao;

    public PostDeleteTask(PostDetailActivity activity) {
        super(activity);

        mPostDao = new PostDao(activity);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        PostDetailActivity activity = (PostDetailActivity) getActivity();

        if (!result) {
            activity.showToastMessage(R.string.network_error);
        }

        // 게시글을 지웠거나 못 지웠든간에 내 화면에서는 없어야 한다.
        activity.finish();
    }

    @Override
    protected Boolean doInBackground(Post... params) {
        // Only the first post passed to execute is deleted; any extra arguments are ignored.
        Post post = params[0];

        return mPostDao.delete(post);
    }
}
