/*
 * Carries one boolean, set by the constructor, read with getVisble and changeable with setVisble.
 */
package com.pelnora.ningbo110.entity.event;

public final class MoveCarBottomVisbleEvent {
    private boolean visble;

    public MoveCarBottomVisbleEvent(boolean visble) {
        this.visble = visble;
    }

    public final boolean getVisble() {
        return this.visble;
    }

    public final void setVisble(boolean visble) {
        this.visble = visble;
    }
}
