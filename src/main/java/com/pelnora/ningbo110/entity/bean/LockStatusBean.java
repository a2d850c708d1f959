/*
 * Holds three integer flags and exposes each one as a boolean that is true only when the flag
 * equals 1.
 */
package com.pelnora.ningbo110.entity.bean;

public class LockStatusBean {
    int appeal;
    int lock;
    int lock_user;

    public boolean isLocked() {
        return lock == 1;
    }

    public boolean isUserLocked() {
        return lock_user == 1;
    }

    public boolean isChecking() {
        return appeal == 1;
    }
}
