package com.alibaba.tesseract.page.inter;

/**
 * Supplies a page's data when it opens or is pulled to refresh; true when it has started to.
 */
public interface IRefreshListener {
    boolean onRefresh();
}
