/*
 * Listens for the system's account-list-changed broadcast. It returns early while
 * SaybebeAccountManager.getAccount still finds an account, and it reaches its log line only when
 * no account is left.
 */
package com.zalvivo.renewal.data.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalvivo.renewal.util.log.Log;

public class AccountChangeReceiver extends BroadcastReceiver {
	private static final String TAG = "AccountRemoveReceiver";
	
	protected static String ACTION_LOGOUT = SaybebeAccountManager.ACTION_LOGOUT;
	protected LocalBroadcastManager mReceiverManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION)) {
			Account account = SaybebeAccountManager.getAccount(context);
			// A change that still leaves an account, such as an added account, ends here.
			if(account != null) return;
			
			Log.d(TAG, " onReceive LOGIN_ACCOUNTS_CHANGED_ACTION send ACTION_LOGOUT");
		}
	}
}
