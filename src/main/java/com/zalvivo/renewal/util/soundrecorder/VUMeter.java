/*
 * Level meter of the sound recorder: a needle that swings with the recorder's loudest amplitude
 * since the last frame, redrawn while recording.
 */
package com.zalvivo.renewal.util.soundrecorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.View;

public class VUMeter extends View {
    private static final float PIVOT_RADIUS = 3.5f;
    private static final float MIN_ANGLE = (float) Math.PI / 8;
    private static final float MAX_ANGLE = (float) Math.PI * 7 / 8;
    private static final long ANIMATION_INTERVAL = 70;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCurrentAngle = 0;
    private MediaRecorder mRecorder;

    public VUMeter(Context context) {
        super(context);
        init();
    }

    public VUMeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(3);
    }

    /** The recorder whose amplitude is shown; null stops the needle at rest. */
    public void setRecorder(MediaRecorder recorder) {
        mRecorder = recorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float angle = MIN_ANGLE;
        if (mRecorder != null) {
            try {
                angle += (MAX_ANGLE - MIN_ANGLE) * mRecorder.getMaxAmplitude() / 32768;
            } catch (RuntimeException e) {
                // not recording yet
            }
        }
        // The needle falls back slowly and jumps up at once.
        mCurrentAngle = (angle > mCurrentAngle) ? angle : Math.max(angle, mCurrentAngle - 0.18f);
        mCurrentAngle = Math.min(MAX_ANGLE, mCurrentAngle);

        float w = getWidth();
        float h = getHeight();
        float pivotX = w / 2;
        float pivotY = h - PIVOT_RADIUS - 10;
        float l = h * 4 / 5;
        float sin = (float) Math.sin(mCurrentAngle);
        float cos = (float) Math.cos(mCurrentAngle);
        canvas.drawLine(pivotX - l * cos, pivotY - l * sin, pivotX, pivotY, mPaint);
        canvas.drawCircle(pivotX, pivotY, PIVOT_RADIUS, mPaint);

        if (mRecorder != null || mCurrentAngle > MIN_ANGLE) {
            postInvalidateDelayed(ANIMATION_INTERVAL);
        }
    }
}
