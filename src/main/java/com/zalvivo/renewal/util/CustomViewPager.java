/*
 * A ViewPager whose swiping can be turned off with setPagingEnabled, and which reports touches to
 * an optional listener before it decides whether to intercept them.
 */
package com.zalvivo.renewal.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.zalvivo.renewal.util.log.Log;

/**
 * 터치관련 리스너가 추가된 custom ViewPager
 */
public class CustomViewPager extends ViewPager {
    private static final String TAG = "CustomViewPager";

    private boolean enabled = true;

    private OnPagerTouchListener mTouchListener;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent");
        try {
            // When paging is off, the pager consumes nothing. An IllegalArgumentException from the
            // superclass is logged and the event is treated as unhandled.
            if (this.enabled) {
                return super.onTouchEvent(event);
            }

            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.d(TAG, "onInterceptTouchEvent");
        try {
            // The listener is called before the enabled check, so it still sees events while
            // paging is off. Returning false in that case leaves the touches to the child views.
            if (mTouchListener != null) {
                mTouchListener.onTouch(event);
            }

            if (this.enabled) {
                return super.onInterceptTouchEvent(event);
            }

            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnPagerTouchListener(OnPagerTouchListener listener) {
        mTouchListener = listener;
    }

    public interface OnPagerTouchListener {
        void onTouch(MotionEvent event);
    }

}
