/*
 * Carries one string, pro, from the constructor, with a final getter and setter; null is accepted.
 */
package com.pelnora.ningbo110.entity.event;

/**
 * 城市标签变化
 */

public final class ProChangeEvent {
    private String pro;

    public ProChangeEvent(String pro) {
        this.pro = pro;
    }

    public final String getPro() {
        return this.pro;
    }

    public final void setPro(String pro) {
        this.pro = pro;
    }
}
