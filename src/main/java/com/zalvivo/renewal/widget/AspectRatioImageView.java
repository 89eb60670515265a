/*
 * An image view whose height follows its measured width. It uses a fixed ratio from the
 * AspectRatioView attribute or from setRatio. With no ratio, it uses the drawable's intrinsic
 * proportions, and otherwise the default image-view measuring.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalvivo.R;

public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Width divided by height; 0 means no fixed ratio.
     */
    private float mRatio = 0;

    public AspectRatioImageView(Context context) {
        this(context, null, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioView, 0, 0);

        // Reads attribute index 0 of AspectRatioView, defaulting to 0 when it is unset.
        mRatio = a.getFloat(0, 0f);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable drawable = getDrawable();

        // The width spec size is used as the width whatever the spec mode.
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        if (mRatio != 0) {
            // The height is truncated: a width of 1080 with a ratio of 1.5 gives 720.
            setMeasuredDimension(wSize, (int) (wSize / mRatio));
        } else if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report a width of -1, so they fall back to the
            // default measuring.
            if (w > 0) {
                int h = drawable.getIntrinsicHeight();
                // Integer math multiplies before dividing: a 400x300 drawable in a width of 1080
                // gives 300*1080/400 = 810.
                setMeasuredDimension(wSize, h * wSize / w);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Calls requestLayout and invalidate, so a new ratio resizes the view on the next layout pass.
     */
    public void setRatio(float ratio) {
        // Setting the ratio back to 0 returns to drawable-based sizing.
        mRatio = ratio;
        requestLayout();
        invalidate();
    }
}
