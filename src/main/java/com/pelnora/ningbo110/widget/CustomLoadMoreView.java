package com.pelnora.ningbo110.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pelnora.ningbo110.R;

/**
 * Load-more row of the discover feed: a loading line while the next page is on its way, and the
 * no-more text once the last page is in.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
