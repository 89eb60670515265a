/*
 * A FrameLayout that shrinks one of its content dimensions so that width divided by height equals
 * a ratio. The ratio comes from the first attribute of the AspectRatioView styleable. A ratio of 0
 * leaves measuring to FrameLayout unchanged.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalvivo.R;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

	// 지정된 비율값
	private float mRatio = 0;

	public AspectRatioFrameLayout(Context context) {
		this(context, null, 0);
	}

	public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Index 0 is the first attribute of the AspectRatioView styleable.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioView, 0, 0);

		// Defaults to 0 when the attribute is absent, which turns off ratio sizing.
		mRatio = a.getFloat(0, 0f);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The early return also keeps the divisions below from dividing by zero.
		if (mRatio == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);
		int finalW, finalH;

		// A spec with size 0 on both axes, as scrolling parents may pass, leaves nothing to fit
		// the ratio into.
		if (wSize == 0 && hSize == 0) {
			throw new IllegalArgumentException("Both width and height cannot be zero -- watch out for scrollable containers");
		}

		int wPadding = getPaddingLeft() + getPaddingRight();
		int hPadding = getPaddingTop() + getPaddingBottom();

		// The ratio applies to the content box; the padding is removed here and added back to the
		// specs below.
		finalW = wSize - wPadding;
		finalH = hSize - hPadding;

		// 사용할 수 있는 높이가 없다면 너비로 계산해야 함
		if (finalH > 0) {
			if (finalW > finalH * (double) mRatio) {
				finalW = (int) ((finalH * (double) mRatio) + 0.5);
			} else {
				finalH = (int) ((finalW / (double) mRatio) + 0.5);
			}
		} else {
			// With no usable height, the height is taken from the width alone.
			finalH = (int) ((finalW / (double) mRatio) + 0.5);
		}

		// Both specs are EXACTLY, so the frame and its children are measured to the computed box
		// whatever modes the parent passed.
		int heightSpec = MeasureSpec.makeMeasureSpec(finalH + hPadding, MeasureSpec.EXACTLY);
		int widthSpec = MeasureSpec.makeMeasureSpec(finalW + wPadding, MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);
	}
}
