/*
 * Carries one string, cond, set by the constructor.
 */
package com.pelnora.ningbo110.entity.event;

/**
 * 签证事由
 */
public class VisaCondEvent {
    public String cond;
    public VisaCondEvent(String cond) {
        this.cond = cond;
    }
}
