/*
 * Carries one int page, set by the constructor with no range check.
 */
package com.pelnora.ningbo110.entity.event;

public class HomeEvent {
    public int page;

    public HomeEvent(int page) {
        this.page = page;
    }
}
