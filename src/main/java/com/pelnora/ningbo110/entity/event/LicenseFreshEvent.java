/*
 * Carries one string qid, set by the constructor with no checks.
 */
package com.pelnora.ningbo110.entity.event;

public class LicenseFreshEvent {
    public String qid;

    public LicenseFreshEvent(String qid) {
        this.qid = qid;
    }
}
