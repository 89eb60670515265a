/*
 * Binds a cursor adapter to the replies of one post. The constructor wraps the post in a Reply and
 * asks PostReplyDao for that Reply's content URI, and getBaseUri returns this fixed URI.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.dao.PostReplyDao;
import com.zalvivo.renewal.data.json.common.Reply;
import com.zalvivo.renewal.data.json.post.Post;

public abstract class PostReplyCursorAdapter extends BaseCursorAdapter {
	private Uri mBaseUri;

	public PostReplyCursorAdapter(Context context, LoaderManager manager, Post post) {
		super(context, manager);
		
		PostReplyDao dao = new PostReplyDao(context);
		this.mBaseUri = dao.getContentUri(new Reply(post));
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}
}
