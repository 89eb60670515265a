package com.elvoro.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows its first child instead of filling the available space.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first child is measured with the pager's own specs so its height can drive the
        // pager's height.
        View child = getChildAt(0);
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int widthSize = getMeasuredWidth();
        int heightSize = measureHeight(heightMeasureSpec, child);

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Determines the height of this view
     * @param measureSpec   A measureSpec packed into an int
     * @param view          The top view of ViewPage
     * @return              The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec,View view){
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY keeps the given size; otherwise the child's height is used, capped by the spec
        // size under AT_MOST, and 0 if there is no child.
        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
        }else{
            result = view==null?0:view.getMeasuredHeight();
            if(specMode == MeasureSpec.AT_MOST){
                result = Math.min(result,specSize);
            }
        }
        return result;
    }
}
