package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports to its callbacks every change of its scroll position, the moment the
 * scroll reaches the bottom of its content, and when a touch starts and ends.
 */
public class ObservableScrollView extends ScrollView {

    public interface Callbacks {
        void onScrollChanged(int scrollY);

        /**
         * The last child's bottom has come into view.
         */
        void onScrollEnd();

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }

    private Callbacks mCallbacks;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks == null) {
            return;
        }
        mCallbacks.onScrollChanged(t);

        // Reported once per arrival: only when this change moved the view onto the bottom edge.
        if (getChildCount() > 0 && t > oldt) {
            View content = getChildAt(getChildCount() - 1);
            int bottom = content.getBottom() - (getHeight() + t);
            if (bottom <= 0 && content.getBottom() - (getHeight() + oldt) > 0) {
                mCallbacks.onScrollEnd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mCallbacks.onUpOrCancelMotionEvent();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
