package com.zalvivo.renewal.share.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvivo.renewal.BaseActivity;

/**
 * A button that opens the Twitter login screen (answered to its activity as request TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE).
 */
public class TwitterLoginButton extends AppCompatButton {

	public TwitterLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(v -> {
			if (getContext() instanceof Activity) {
				((Activity) getContext()).startActivityForResult(new Intent(getContext(), TwitterLoginActivity.class), BaseActivity.TWITTER_AUTHORIZE_ACTIVITY_RESULT_CODE);
			}
		});
	}
}
