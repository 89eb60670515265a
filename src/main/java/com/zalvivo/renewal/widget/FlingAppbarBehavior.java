/*
 * Lays out a scrolling view beneath an AppBarLayout inside a CoordinatorLayout by extending
 * AppBarLayout.ScrollingViewBehavior. Every override passes its arguments through unchanged and
 * returns the superclass result. This covers dependency changes, touch interception and handling,
 * and the nested scroll and fling callbacks. Positioning and scrolling therefore match the stock
 * behavior, and the overrides only mark where custom handling would go.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

class FlingAppbarBehavior extends AppBarLayout.ScrollingViewBehavior {
    private static final String TAG = FlingAppbarBehavior.class.getName();

    /**
     * No-argument form, for creating the behavior in code rather than from a layout attribute.
     */
    public FlingAppbarBehavior() {
        super();
    }

    /**
     * Constructor for instantiating FlingAppbarBehavior from layout.
     *
     * @param context The {@link Context}.
     * @param attrs   The {@link AttributeSet}.
     */
    public FlingAppbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {

        // getAction keeps the pointer-index bits, so multi-touch events such as
        // ACTION_POINTER_DOWN match none of the plain constants tested below and go to the default
        // case.
        int action = ev.getAction();

        if (action == MotionEvent.ACTION_UP) {

        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                }
                default:
                    break;

            }
        }

        // Whichever branch ran, the decision to intercept comes entirely from the superclass.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        super.onNestedScrollAccepted(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {
        super.onStopNestedScroll(parent, child, target, type);
    }

    @Override

    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {

        // Whatever the superclass writes into consumed is reported back, and the nested-scrolling
        // child scrolls only the part of dy that is left over.
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // Returning true reports the fling as handled by this behavior.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }


}
