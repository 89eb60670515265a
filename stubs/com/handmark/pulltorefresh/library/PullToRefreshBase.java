// Stand-in for the pull-to-refresh library's PullToRefreshBase (not served by the registry; the
// app uses a fork whose State has SCROLLING and STOP_SCROLLING): a vertical LinearLayout holding
// the refreshable view between a top and a bottom refresh indicator. A pull of at least 48 dp
// down at the top (PULL_FROM_START) or up at the bottom (PULL_FROM_END), released, shows the
// indicator and calls the refresh listener; onRefreshComplete() hides it. A subclass reports
// scroll changes of its view: each one gives SCROLLING to the pull-event listener, and once the
// view is still, STOP_SCROLLING follows every 300 ms, five times, until the next scroll.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END }

    public enum State { SCROLLING, STOP_SCROLLING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private static final int PULL_DISTANCE_DP = 48;
    private static final long STOP_CHECK_MS = 300;
    private static final int STOP_REPORTS = 5;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnPullEventListener<T> mOnPullEventListener;
    private boolean mRefreshing;
    private float mDownY;
    private Mode mPullDirection;
    private int mStopReports;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            reportPullEvent(State.STOP_SCROLLING);
            if (++mStopReports < STOP_REPORTS) {
                postDelayed(this, STOP_CHECK_MS);
            }
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newIndicator(context);
        mFooter = newIndicator(context);
        // The XML attributes (numColumns, divider, fillViewport ...) are meant for the inner view;
        // it gets its own id, and the padding stays on the inner view only.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.generateViewId());
        mRefreshableView.setVisibility(View.VISIBLE);
        setPadding(0, 0, 0, 0);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView newIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        indicator.setVisibility(View.GONE);
        return indicator;
    }

    /** Children from XML go into the refreshable view when it can hold them (a ScrollView). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return label -> {
            mHeader.setText(label);
            mFooter.setText(label);
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pulling = trackPull(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Nothing below took the touch: keep the gesture so a pull can still start.
            return mMode != Mode.DISABLED && !mRefreshing;
        }
        if (action == MotionEvent.ACTION_UP && mPullDirection != null) {
            Mode direction = mPullDirection;
            mPullDirection = null;
            float pulled = Math.abs(event.getY() - mDownY);
            if (pulled >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                startRefresh(direction);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            mPullDirection = null;
        }
        return pulling;
    }

    /** Returns whether this gesture is a pull that this widget handles. */
    private boolean trackPull(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            mPullDirection = null;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPullDirection = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == null) {
                    float dy = event.getY() - mDownY;
                    if (mMode == Mode.PULL_FROM_START && dy > mTouchSlop && !mRefreshableView.canScrollVertically(-1)) {
                        mPullDirection = Mode.PULL_FROM_START;
                    } else if (mMode == Mode.PULL_FROM_END && -dy > mTouchSlop && !mRefreshableView.canScrollVertically(1)) {
                        mPullDirection = Mode.PULL_FROM_END;
                    }
                }
                break;
            default:
                break;
        }
        return mPullDirection != null;
    }

    private void startRefresh(Mode direction) {
        mRefreshing = true;
        (direction == Mode.PULL_FROM_START ? mHeader : mFooter).setVisibility(View.VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** Called by a subclass when its refreshable view has scrolled. */
    protected void onRefreshableViewScrolled() {
        reportPullEvent(State.SCROLLING);
        mStopReports = 0;
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, STOP_CHECK_MS);
    }

    private void reportPullEvent(State state) {
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, mMode);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
