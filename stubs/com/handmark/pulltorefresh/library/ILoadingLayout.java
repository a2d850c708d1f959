// Stand-in for Android-PullToRefresh's ILoadingLayout: the labels of the loading row.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setRefreshingLabel(CharSequence refreshingLabel);
}
