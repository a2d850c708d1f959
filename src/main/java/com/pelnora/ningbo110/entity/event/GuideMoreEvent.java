/*
 * Carries one text string from the constructor; null is accepted.
 */
package com.pelnora.ningbo110.entity.event;

public class GuideMoreEvent {
    public String text;

    public GuideMoreEvent(String text) {
        this.text = text;
    }
}
