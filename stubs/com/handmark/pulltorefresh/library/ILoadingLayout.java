// Stand-in for the pull-to-refresh library's ILoadingLayout (not served by the registry): what
// PullToRefreshBase.getLoadingLayoutProxy() hands out; the label shows in the refresh indicator.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
