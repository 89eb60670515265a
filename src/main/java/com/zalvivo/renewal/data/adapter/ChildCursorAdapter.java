/*
 * Picks, per constructor, the content URI that a child list loads from. The options are the
 * friends-children URI flagged with mychild=true, the my-page re-agreement URI, or the ChildDao
 * URI. The first two carry the current account's member number as mNum. getBaseUri returns the
 * chosen URI, and the adapter reports a single view type.
 */
package com.zalvivo.renewal.data.adapter;

import android.content.Context;
import android.net.Uri;

import androidx.loader.app.LoaderManager;

import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.dao.ChildDao;
import com.zalvivo.renewal.data.db.FriendsProvider;
import com.zalvivo.renewal.data.db.MyPageProvider;

public abstract class ChildCursorAdapter extends BaseCursorAdapter {
	private Uri mBaseUri;
	public ChildCursorAdapter(Context context, LoaderManager loaderManager, boolean isMyChild) {
		super(context, loaderManager);

		// When isMyChild is false, this constructor assigns no URI, so getBaseUri returns null.
		if ( isMyChild == true ){
			SaybebeAccountManager.LoginResult accountlyResult = SaybebeAccountManager.LoginResult.getLoginResult(context, SaybebeAccountManager.getCurrentUid(context));
			// If no login result exists for the current uid, mNum is sent with an empty value
			// rather than left out.
			String strNum = accountlyResult != null ? String.valueOf(accountlyResult.mNum) : "";

			mBaseUri = FriendsProvider.FRIENDS_CHILDREN_URI.buildUpon()
					.appendQueryParameter("mychild", "true")
					.appendQueryParameter("mNum", strNum).build();

		}

	}

	public ChildCursorAdapter(Context context, LoaderManager loaderManager, boolean isMyChild, boolean isReagree) {
		super(context, loaderManager);

		// Only isReagree decides the source here: true builds the re-agreement URI with mNum, and
		// false uses the same ChildDao URI as the two-argument constructor.
		if ( isReagree == true ){
			SaybebeAccountManager.LoginResult accountlyResult = SaybebeAccountManager.LoginResult.getLoginResult(context, SaybebeAccountManager.getCurrentUid(context));
			String strNum = accountlyResult != null ? String.valueOf(accountlyResult.mNum) : "";

			mBaseUri = MyPageProvider.MYPAGE_CHILD_REAGREE_URI.buildUpon()
					.appendQueryParameter("mNum", strNum).build();

		}else{
			mBaseUri = new ChildDao(context).getContentUri(null);
		}

	}

	public ChildCursorAdapter(Context context, LoaderManager loaderManager) {
		super(context, loaderManager);
		mBaseUri = new ChildDao(context).getContentUri(null);
	}

	@Override
	public Uri getBaseUri() {
		return mBaseUri;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
}
