/*
 * Carries one boolean, home, set by the constructor, read through getHome and changeable with
 * setHome.
 */
package com.pelnora.ningbo110.entity.event;

public final class GuardSetEvent {
    private boolean home;

    public GuardSetEvent(boolean home) {
        this.home = home;
    }

    public final boolean getHome() {
        return this.home;
    }

    public final void setHome(boolean home) {
        this.home = home;
    }
}
