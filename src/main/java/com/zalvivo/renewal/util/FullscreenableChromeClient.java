/*
 * Lets a WebView show fullscreen content by placing the custom view in a black, touch-absorbing
 * container on the window's decor view. It then switches the window to fullscreen and forces
 * landscape until the view is hidden. mCustomView, mCustomViewCallback, mFullscreenContainer and
 * mOriginalOrientation carry state from onShowCustomView to onHideCustomView, which undoes each
 * step. Certain host activities receive a listener so they can end fullscreen themselves.
 * JavaScript alerts and confirms go to BaseActivity dialogs, and console messages go to the log.
 */
package com.zalvivo.renewal.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.renewal.bbs.event.CInsuranceWebviewActivity;
import com.zalvivo.renewal.child.SonoContentsDetailActivity;
import com.zalvivo.renewal.util.log.Log;

public class FullscreenableChromeClient extends WebChromeClient {

	private static final String TAG = "FullscreenableChromeClient";
	private View mCustomView;
	private final WebView wvContent;
	private final Activity mActivity;
	private CustomViewCallback mCustomViewCallback;
	/**
	 * The orientation requested before fullscreen, restored on hide.
	 */
	private int mOriginalOrientation;
	private FrameLayout mFullscreenContainer;
	private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	public FullscreenableChromeClient(Activity activity, WebView webView) {
		super();

		this.wvContent = webView;
		this.mActivity = activity;
	}

	@Override
	public void onShowCustomView(View view,  CustomViewCallback callback) {
		// Only one custom view is allowed at a time; a second request is declined by telling its
		// callback the view is already hidden.
		if(mCustomView != null){
			callback.onCustomViewHidden();
			return;
		}
		mOriginalOrientation = mActivity.getRequestedOrientation();
		// The decor view is cast to FrameLayout so the container can be laid over the whole
		// window, including the WebView.
		FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
		mFullscreenContainer = new FullscreenHolder(mActivity);
		mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
		mCustomView = view;
		setFullscreen(true);
		mCustomViewCallback = callback;
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		final HideCustomViewListener listener = new HideCustomViewListener() {
			@Override
			public void setHideCustomView(){
				onHideCustomView();
			}
		};

		// Only these activity types receive the hide listener; other hosts are not given one.
		if (mActivity instanceof SaybebeMainActivity) {
			((SaybebeMainActivity) mActivity).setOnHideCustomViewListener(listener);
		} else if (mActivity instanceof CInsuranceWebviewActivity) {
			((CInsuranceWebviewActivity) mActivity).setOnHideCustomViewListener(listener);
		} else if (mActivity instanceof SonoContentsDetailActivity) {
			((SonoContentsDetailActivity) mActivity).setOnHideCustomViewListener(listener);
		}

		super.onShowCustomView(view, callback);
	}


	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {

		// The requested orientation is ignored; the two-argument version always forces landscape.
		onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		// Guards against a hide without a show, or a second hide.
		if (mCustomView == null) {
			return;
		}

		// setFullscreen runs before mCustomView is cleared so it can reset that view's system UI
		// flags.
		setFullscreen(false);

		FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
		decor.removeView(mFullscreenContainer);
		mFullscreenContainer = null;

		mCustomView = null;
		// The callback is told only after the container is detached, and the saved orientation is
		// restored last.
		mCustomViewCallback.onCustomViewHidden();
		mActivity.setRequestedOrientation(mOriginalOrientation);
	}

	private static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			// Consumes every touch so events do not reach views behind the fullscreen container.
			return true;
		}
	}

	/**
	 * Sets or clears FLAG_FULLSCREEN on the window's attributes; the change takes effect through
	 * setAttributes.
	 */
	private void setFullscreen(boolean enabled) {
		Window win = mActivity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (enabled) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
			if (mCustomView != null) {
				mCustomView.setSystemUiVisibility(0);
			}
		}
		win.setAttributes(winParams);
	}

	@Override
	public boolean onCreateWindow(
			final WebView view,
			final boolean dialog,
			final boolean userGesture,
			final Message resultMsg) {
		// The new-window request is passed up with wvContent rather than the WebView that raised
		// it.
		return super.onCreateWindow(wvContent, dialog, userGesture, resultMsg);
	}

	@Override
	public boolean onJsAlert(
			final WebView view,
			final String url,
			final String message,
			final JsResult result) {
		// Returning true means the page waits until result is confirmed, which happens in the
		// dialog's click handler.
		if (mActivity instanceof BaseActivity) {
			((BaseActivity) mActivity).showAlertDialog(
					mActivity,
					mActivity.getString(R.string.alert_title_alert),
					message,
					mActivity.getString(R.string.confirm),
					null,
					null,
					(dialog, which) -> {
						result.confirm();

						// After an alert whose text contains the card barcode string, the activity
						// also goes back.
						if(message.contains(mActivity.getString(R.string.card_barcode)))
							mActivity.onBackPressed();
					});
		}

		return true;
	}

	@Override
	public boolean onJsConfirm(
			final WebView view,
			final String url,
			final String message,
			final JsResult result) {
		if (mActivity instanceof BaseActivity) {
			((BaseActivity) mActivity).showAlertDialog(
					mActivity,
					mActivity.getString(R.string.alert_title_alert),
					message,
					mActivity.getString(R.string.confirm),
					mActivity.getString(R.string.cancel),
					null,
					(dialog, which) -> {
						// The negative button maps to cancel and the positive button to confirm.
						dialog.dismiss();
						switch (which) {
							case DialogInterface.BUTTON_NEGATIVE:
								result.cancel();
								break;
							case DialogInterface.BUTTON_POSITIVE:
								result.confirm();
								break;
						}
					});
		}

		return true;
	}

	@Override
	public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
		// Logs each page console message with its source and line under TAG.
		Log.d(
				TAG,
				consoleMessage.message()
				+ " -- From line "
				+ consoleMessage.lineNumber()
				+ " of "
				+ consoleMessage.sourceId());

		return super.onConsoleMessage(consoleMessage);
	}

	public interface HideCustomViewListener {
		void setHideCustomView();
	}
}
