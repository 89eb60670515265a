package com.zalvivo.renewal.share.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

/**
 * Keeps the member's Twitter access token between the login screen and the shares.
 */
public class TwitterTokenStore {
	private static final String PREFS = "twitter_token";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_SECRET = "secret";

	public static void saveAccessToken(Context context, AccessToken token) {
		prefs(context).edit().putString(KEY_TOKEN, token.getToken()).putString(KEY_SECRET, token.getTokenSecret()).apply();
	}

	/** The stored token, or null when the member has not logged in to Twitter. */
	public static AccessToken loadAccessToken(Context context) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString(KEY_TOKEN, null);
		String secret = prefs.getString(KEY_SECRET, null);
		return (token == null || secret == null) ? null : new AccessToken(token, secret);
	}

	public static void clear(Context context) {
		prefs(context).edit().clear().apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
