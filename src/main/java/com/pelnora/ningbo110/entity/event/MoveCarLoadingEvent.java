/*
 * Carries one boolean, loading, set by the constructor; true and false are the only two states a
 * receiver can see.
 */
package com.pelnora.ningbo110.entity.event;

/**
 * 主页面是否展示时候的异步加载动画
 */

public final class MoveCarLoadingEvent {
    private boolean loading;

    public MoveCarLoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public final boolean getLoading() {
        return this.loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
