package com.zalvivo.renewal.share.twitter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvivo.renewal.util.log.Log;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Signs the user in to Twitter (OAuth in a web view), keeps the access token in
 * {@link TwitterTokenStore} and finishes; the caller reads the token from the store.
 */
public class TwitterLoginActivity extends Activity {
	private static final String TAG = "TwitterLoginActivity";
	private static final String CALLBACK_URL = "saybebe-twitter://callback";

	private Twitter mTwitter;
	private RequestToken mRequestToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith(CALLBACK_URL)) {
					requestAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
					return true;
				}
				return false;
			}
		});
		mTwitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY")
				.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET").build()).getInstance();
		new Thread(() -> {
			try {
				mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
				runOnUiThread(() -> webView.loadUrl(mRequestToken.getAuthenticationURL()));
			} catch (Exception e) {
				Log.d(TAG, "request token e=" + e);
				finishWith(RESULT_CANCELED);
			}
		}).start();
	}

	private void requestAccessToken(String verifier) {
		new Thread(() -> {
			try {
				AccessToken accessToken = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
				TwitterTokenStore.saveAccessToken(TwitterLoginActivity.this, accessToken);
				finishWith(RESULT_OK);
			} catch (Exception e) {
				Log.d(TAG, "access token e=" + e);
				finishWith(RESULT_CANCELED);
			}
		}).start();
	}

	private void finishWith(int resultCode) {
		runOnUiThread(() -> {
			setResult(resultCode);
			finish();
		});
	}
}
