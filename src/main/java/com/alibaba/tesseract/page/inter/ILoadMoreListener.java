package com.alibaba.tesseract.page.inter;

/**
 * Supplies more of a page's data when it is scrolled to its end; true when it has started to.
 */
public interface ILoadMoreListener {
    boolean onLoadMore();
}
