/*
 * An EditText that tells an optional listener when the back key is released. The check happens in
 * onKeyPreIme, before an input method handles the key, so a back press that closes the soft
 * keyboard is reported too.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BackPressListenerEditText extends AppCompatEditText {
	private OnBackPressListener _listener;

	public interface OnBackPressListener {
		public void onBackPress();
	}

	public BackPressListenerEditText(Context context) {
		super(context);
	}

	public BackPressListenerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackPressListenerEditText(Context context, AttributeSet attrs,
	                                 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only ACTION_UP fires the listener, so one back press calls it once; with no listener
		// set, nothing is called.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& _listener != null) {
			_listener.onBackPress();
		}
		// The event is always passed on to the default handling, so the listener observes the back
		// press but cannot consume it.
		return super.onKeyPreIme(keyCode, event);
	}

	/**
	 * Passing null removes the listener.
	 */
	public void setOnBackPressListener(OnBackPressListener listener) {
		_listener = listener;
	}
}
