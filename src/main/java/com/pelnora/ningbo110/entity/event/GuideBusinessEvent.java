/*
 * Carries one int position, set by the constructor with no range check.
 */
package com.pelnora.ningbo110.entity.event;

public class GuideBusinessEvent {
    public int position;

    public GuideBusinessEvent(int position) {
        this.position = position;
    }
}
