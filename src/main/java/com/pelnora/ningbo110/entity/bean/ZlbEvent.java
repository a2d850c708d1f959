/*
 * Carries one public flag, isLogout, which is false unless a sender sets it.
 */
package com.pelnora.ningbo110.entity.bean;

public class ZlbEvent {
    public boolean isLogout;
}
