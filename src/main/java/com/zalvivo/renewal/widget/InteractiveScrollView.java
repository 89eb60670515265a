/*
 * A ScrollView that notifies an optional listener whenever a scroll change leaves the view exactly
 * at the bottom of its content.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class InteractiveScrollView extends ScrollView {
    public interface OnBottomReachedListener{
        void onBottomReached();
    }
    OnBottomReachedListener mListener;

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int horizontal, int vertical, int previousHorzontal, int previousVertical) {

        // Requires at least one child; the last child is taken as the scrolled content.
        View view = getChildAt(getChildCount()-1);

        // Distance from the visible bottom to the content bottom; for example, content bottom
        // 1500, height 600 and scrollY 900 give 0. The callback fires on every scroll change that
        // ends with exactly 0, before the superclass handles the change.
        int diff = (view.getBottom()-(getHeight()+getScrollY()));
        if(diff==0) {
            if(mListener!=null){
                mListener.onBottomReached();
            }
        }

        super.onScrollChanged(horizontal, vertical, previousHorzontal, previousVertical);
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return mListener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        mListener = onBottomReachedListener;
    }
}
