// Stand-in for the pull-to-refresh library's PullToRefreshScrollView (not served by the
// registry): a PullToRefreshBase around a ScrollView that holds the XML's child and reports its
// scroll changes (SCROLLING / STOP_SCROLLING) to the pull-event listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                onRefreshableViewScrolled();
            }
        };
    }
}
