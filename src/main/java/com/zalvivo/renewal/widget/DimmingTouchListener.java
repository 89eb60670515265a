package com.zalvivo.renewal.widget;

import android.graphics.ColorMatrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zalvivo.renewal.util.log.Log;

/**
 * 터치시 ImageView를 반투명하게 만드는 Listener
 */
public class DimmingTouchListener implements View.OnTouchListener {
	private static final String TAG = "DimmingTouchListener";

	private final ColorMatrix matrix = new ColorMatrix();
	private final Animation mFadeOut;
	private final Animation mFadeIn;

	public DimmingTouchListener() {
		// 비투명 => 반투명으로 설정하는 애니메이션
		mFadeOut = new AlphaAnimation(1.0f, 0.5f);
		mFadeOut.setDuration(250);
		mFadeOut.setFillAfter(true);

		// 반투명 => 비투명으로 설정하는 애니메이션
		mFadeIn = new AlphaAnimation(1.0f, 1.0f);
		mFadeIn.setDuration(100);
		mFadeIn.setFillAfter(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

        Log.d(TAG, "onTouch: event.getAction:" + event.getAction());
        Log.d(TAG, "       : event.getActionMasked:" + event.getActionMasked());
        Log.d(TAG, "       : event.getActionIndex:" + event.getActionIndex());

		if (v instanceof ImageView) {
			ImageView view = (ImageView) v;
			view.getDrawable();

			// getAction without masking means multi-touch pointer events carry other values and
			// fall through without any effect.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// 유저가 View를 터치했을때 반투명 효과를 넣어준다.
				startAnimation(view, false);
				break;
			}
			// 유저가 View를 터치한 손을 떼거나, 취소한 경우 투명도 원복
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startAnimation(view, true);
				break;
			} // switch
		}
		// Returns false so the view still receives click and other touch handling.
		return false;
	}

	/**
	 * ImageView 투명도 애니메이션 <br/>
	 *
	 * @param view       애니메이션을 적용할 이미지뷰
	 * @param isFadeIn   원상태로 복귀시킬때는 true, 반투명 효과를 줄 때는 false
	 */
	private void startAnimation(ImageView view, boolean isFadeIn) {
		try {
			if (isFadeIn) {
				// The running fade-out is cleared first so its kept half-opacity state does not
				// persist.
				view.clearAnimation();
				// setAlpha(int) is the image alpha from 0 to 255; 255 is fully opaque.
				view.setAlpha(255);
				view.startAnimation(mFadeIn);
			} else {
				view.startAnimation(mFadeOut);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
