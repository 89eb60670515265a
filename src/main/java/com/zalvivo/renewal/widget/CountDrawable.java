/*
 * Draws a red circular badge with a white number, for use as a layer of a menu item's
 * LayerDrawable icon. The static setCount helpers find the badge layer by id, reuse or create a
 * CountDrawable, set its text and put it back into the layer. The instance setCount decides
 * whether draw paints anything.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.zalvivo.R;
import com.zalvivo.renewal.util.PreferencesManager;
import com.zalvivo.renewal.util.log.Log;

/**
 * condition에 대한 변화하는
 * Number 출력용 Draw
 */
public class CountDrawable extends Drawable {
	/**
	 * False until setCount is called, and false again whenever the count is "0".
	 */
	private boolean mWillDraw;

	private final Paint mBadgePaint;
	private final Paint mTextPaint;
	private final Rect mTxtRect = new Rect();

	private String mCount = "";

	public CountDrawable(Context context) {
		float textSize = context.getResources().getDimension(R.dimen.badge_count_textsize);

		mBadgePaint = new Paint();
		int color = ContextCompat.getColor(context.getApplicationContext(), R.color.red2);

		mBadgePaint.setColor(color);
		mBadgePaint.setAntiAlias(true);
		mBadgePaint.setStyle(Paint.Style.FILL);
		mBadgePaint.setTypeface(Typeface.create((String) null, Typeface.BOLD));

		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTypeface(Typeface.DEFAULT);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		if (!mWillDraw) {
			return;
		}

		Rect bounds = getBounds();
		float width  = bounds.right - bounds.left;
		float height = bounds.bottom - bounds.top;

		// Position the badge in the top-right quadrant of the icon.
		float centerX = width;
		// Both the centre offset and the radius come from a quarter of the larger side: for 48 by
		// 48 bounds, centerX is 48, centerY is 12 and the radius is 12.
		float centerY = Math.max(width, height) / 2 / 2;

		// Draw number
		mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
		float textHeight = mTxtRect.bottom - mTxtRect.top;
		float radius = ((Math.max(width, height) / 2) / 2 )+ 0;

		if (mCount.length() <= 2) {
			// The circle grows slightly for longer text; with a radius of 12 it is drawn at 17 for
			// up to two characters and at 18 otherwise, after truncation to int.
			canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), mBadgePaint);
		} else {
			canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), mBadgePaint);
		}

		// Moving the baseline down by half the text height centres the digits vertically on
		// centerY.
		float h = centerY + textHeight/2;
		// Any count longer than two characters is shown as "99+" instead of its own text.
		if (mCount.length() > 2) {
			canvas.drawText("99+", centerX, h , mTextPaint);
		} else {
			canvas.drawText(mCount, centerX, h , mTextPaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// do nothing
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// do nothing
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	/**
	 * Any string other than "0" (compared ignoring case) makes the badge visible, including an
	 * empty string. invalidateSelf asks the host to redraw.
	 */
	public void setCount(String count) {
		mCount = count;

		// Only draw a badge if there are notifications.
		mWillDraw = !mCount.equalsIgnoreCase("0");
		invalidateSelf();
	}


	/**
	 * Gets the MenuItem's LayerDrawable, finds the layer with
	 * id = R.id.ic_cart_count and updates it with the stored cart count.
	 */
	public static void setCount(MenuItem item, Context context) {
		// The count comes from the "CNT_CART" preference and defaults to 0, which hides the badge.
		setCount(item, context, R.id.ic_cart_count, new PreferencesManager(context).getValue("CNT_CART", 0));
	}

	public static void setCount(MenuItem item, Context context, int layerID, int count) {
		try {
			Drawable drawable = item.getIcon();
			// Icons that are not a LayerDrawable are left as they are, and the item's visibility
			// is not changed.
			if (drawable instanceof LayerDrawable) {
				LayerDrawable ld = (LayerDrawable) drawable;

				Drawable old = ld.findDrawableByLayerId(layerID);

				CountDrawable badge;

				// Reuse drawable if possible
				if (old instanceof CountDrawable) {
					badge = (CountDrawable) old;
				} else {
					badge = new CountDrawable(context);
				}
				badge.setCount(String.valueOf(count));

				// mutate keeps the layer change from reaching other drawables that share the same
				// constant state.
				ld.mutate();
				ld.setDrawableByLayerId(layerID, badge);
				item.setVisible(true);
			}
		} catch (Exception e) {
			// Any failure is only logged.
			Log.printStackTraceByException(e);
		}
	}
}
