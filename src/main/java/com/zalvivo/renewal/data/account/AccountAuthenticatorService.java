/*
 * Exposes an account authenticator to the Android AccountManager through a bound service. onCreate
 * builds the inner authenticator once and onBind hands out its binder, so the system's
 * create-then-bind order keeps onBind from reading a null field. Only one account of a type is
 * allowed. While none exists, addAccount and getAuthToken both answer with a LoginActivity intent
 * that carries the caller's response object. The other operations log and return null, or false
 * for hasFeatures.
 */
package com.zalvivo.renewal.data.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.zalvivo.R;
import com.zalvivo.renewal.account.LoginActivity;
import com.zalvivo.renewal.util.log.Log;

public class AccountAuthenticatorService extends Service {
	private static final String TAG = "AccountAuthenticatorService";
	private AbstractAccountAuthenticator mAuthenticator;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
		if (mAuthenticator == null)
			mAuthenticator = new AccountAuthenticatorImpl(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		return mAuthenticator.getIBinder();
	}

	/**
	 * Non-static so that it can call the enclosing service's getString for the toast text and the
	 * error message.
	 */
	private class AccountAuthenticatorImpl extends AbstractAccountAuthenticator {
		private Context mContext;
		private Handler mHandler;
	
		public AccountAuthenticatorImpl(Context context) {
			super(context);
			mContext = context;
			// Made in the constructor, which runs from onCreate on the main thread, so this
			// handler posts work to the main looper.
			mHandler = new Handler();
		}
	
	
	
		@Override
		public Bundle addAccount(
				AccountAuthenticatorResponse response, String accountType,
				String authTokenType, String[] requiredFeatures, Bundle options)
				throws NetworkErrorException {
			Log.d(TAG, "addAccount accountType=" + accountType + " authTokenType=" + authTokenType);
			AccountManager accountManager = AccountManager.get(mContext);
		    // At most one account of this type is allowed: if one exists, a toast is shown and
		    // an error result is returned, so no login screen is started.
		    Account accounts[] = accountManager.getAccountsByType(accountType);
		    if(accounts.length > 0) {
		    	// addAccount is reached through the binder rather than on the main thread, so the
		    	// toast is posted to the main-thread handler instead of being shown here.
		    	mHandler.post(new Runnable() {
		    		@Override
					public void run() {
		    			Toast.makeText(mContext.getApplicationContext(), getString(R.string.only_one_account), Toast.LENGTH_SHORT).show();
		    		}
		    	});
		    	Bundle result = new Bundle();
		    	// An error code plus a message makes AccountManager report a failure to the caller
		    	// instead of starting any activity.
		    	result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_REQUEST);
		    	result.putString(AccountManager.KEY_ERROR_MESSAGE, getString(R.string.only_one_account));
		    	return result;
		    }
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The response object travels with the intent so that LoginActivity can send its
			// outcome back to the AccountManager caller.
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
	
			Bundle bundle = new Bundle();
			// Returning KEY_INTENT rather than an account tells AccountManager that user
			// interaction is needed and which activity to start.
			bundle.putParcelable(AccountManager.KEY_INTENT, intent);
			return bundle;
		}
	
		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse aar, 
										 Account account, 
										 Bundle options ) 
								throws NetworkErrorException {
			Log.d(TAG, "confirmCredentials="+account+" options="+options);
			return null;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse aar, String string) {
			Log.d(TAG, "editProperties="+aar+" options="+string);
		    return null;
		}
	
		@Override
		public Bundle getAuthToken(
				AccountAuthenticatorResponse response, Account account,
				String authTokenType, Bundle options)
				throws NetworkErrorException {
			Log.d(TAG, "getAuthToken "+account + " authTokenType ="+authTokenType);

			// No token is produced here: every request gets the same login intent that addAccount
			// returns when no account exists.
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

			Bundle bundle = new Bundle();
			bundle.putParcelable(AccountManager.KEY_INTENT, intent);

			return bundle;
		}
	
		@Override
		public String getAuthTokenLabel(String authTokenType) {
			Log.d(TAG, "authTokenType authTokenType="+authTokenType);
			return null;
		}
	
		@Override
		public Bundle hasFeatures(
				AccountAuthenticatorResponse response, Account account,
				String[] features) throws NetworkErrorException {
			Log.d(TAG, "hasFeatures response="+response+" account="+account);
			
			Bundle bundle = new Bundle();
			// Reports false for any feature list, empty or null included, without looking at the
			// account.
			bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
			return bundle;
		}
	
		@Override
		public Bundle updateCredentials(
				AccountAuthenticatorResponse response, Account account,
				String authTokenType, Bundle options)
				throws NetworkErrorException {
			Log.d(TAG, "updateCredentials account="+account+" authTokenType="+authTokenType);
			return null;
		}
	}
}
