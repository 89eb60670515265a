/*
 * Loads a cursor as CursorLoader does, but keeps the argument bundle it was built for and turns
 * load failures into a null result. A missing account or an expired session shows a toast and asks
 * the account manager for a login or a session, which reports back through run. Server and other
 * errors only show a toast.
 */
package com.zalvivo.renewal.data.adapter;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.account.SaybebeAccountManager;
import com.zalvivo.renewal.data.exception.AccountNotFoundException;
import com.zalvivo.renewal.data.exception.InvalidSessionIdException;
import com.zalvivo.renewal.data.exception.ServerException;
import com.zalvivo.renewal.util.log.Log;

public class BaseCursorLoader extends CursorLoader implements AccountManagerCallback<Bundle> {
	private static final String TAG = "BaseCursorLoader";

	/**
	 * Set only when the loader's context is an Activity; without it no account prompt is started.
	 */
	private Activity mActivity = null;

	private Bundle mBundle;

	public Bundle getArgument() {
		return mBundle;
	}

	public void setArgument(Bundle bundle) {
		this.mBundle = bundle;
	}

	/**
	 * Any caught failure returns null, which the adapter stores as a page with no next argument.
	 */
	@Override
	public Cursor loadInBackground() {
		try {
			Log.d(TAG, "loadInBackground uri=" + getUri());
			return super.loadInBackground();
		} catch (AccountNotFoundException e) {
			if (mActivity != null) {
				showErrorMessage(R.string.login_required, null);
				SaybebeAccountManager.requestAccount(mActivity, this);
			}
		} catch (InvalidSessionIdException e) {
			if (mActivity != null) {
				showErrorMessage(R.string.session_expired, null);
				SaybebeAccountManager.requestSessionId(mActivity, this);
			}
		} catch (ServerException e) {
			e.printStackTrace();
			showErrorMessage(R.string.network_error, e);
		} catch (Exception e) {
			e.printStackTrace();
			showErrorMessage(R.string.network_error, e);
		}
		return null;
	}

	@Override
	public void run(AccountManagerFuture<Bundle> future) {
		try {
			@SuppressWarnings("unused")
			Bundle b = future.getResult();
		} catch (Exception e) {
			Log.d(TAG, "addAccount canceled");
			cancelLoad();
			mActivity.finish();
		}
	}

	public BaseCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		} else {
			mActivity = null;
		}
	}

	/**
	 * Shows the resource text followed by the exception's message, trimmed so a missing exception
	 * leaves no trailing space; it does nothing unless the activity is a BaseActivity.
	 */
	private void showErrorMessage(int resId, Exception e) {
		if (!(mActivity instanceof BaseActivity))
			return;

		String txt = String.format("%s %s", mActivity.getString(resId), (e == null ? "" : e.getLocalizedMessage())).trim();

		((BaseActivity) mActivity).showToastMessage(txt);

		if (e != null)
			e.printStackTrace();

	}
}
