package com.zalvivo.renewal.util.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the bitmap to crop, fitted to the view, with a frame of the requested aspect that the
 * user drags over it. {@link #getCropRect()} gives the frame in bitmap pixels.
 */
public class CropImageView extends AppCompatImageView {

    private Bitmap mBitmap;
    /** The crop frame in bitmap coordinates. */
    private final RectF mCrop = new RectF();
    private final Paint mPaint = new Paint();
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the bitmap with the largest centred frame of aspectX:aspectY; a non-positive aspect
     * frames the whole bitmap.
     */
    public void setImageBitmap(Bitmap bitmap, int aspectX, int aspectY) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float cw = w;
        float ch = h;
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                cw = h * aspectX / aspectY;
            } else {
                ch = w * aspectY / aspectX;
            }
        }
        mCrop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        invalidate();
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        mCrop.round(rect);
        return rect;
    }

    /** The part of the bitmap inside the frame. */
    public Bitmap getCroppedBitmap() {
        Rect r = getCropRect();
        return Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
    }

    /** Moves the frame by the given bitmap pixels, kept inside the bitmap. */
    public void moveCropBy(float dx, float dy) {
        if (mBitmap == null) {
            return;
        }
        dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
        dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
        mCrop.offset(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = viewScale();
            if (scale > 0) {
                moveCropBy((event.getX() - mLastX) / scale, (event.getY() - mLastY) / scale);
            }
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF frame = new RectF();
        getImageMatrix().mapRect(frame, mCrop);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, mPaint);
    }

    private float viewScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[0];
    }
}
