/*
 * Carries one desc string, set by the constructor and left public.
 */
package com.pelnora.ningbo110.entity.event;

public class WZCXTipEvent {
    public String desc;

    public WZCXTipEvent(String desc) {
        this.desc = desc;
    }
}
