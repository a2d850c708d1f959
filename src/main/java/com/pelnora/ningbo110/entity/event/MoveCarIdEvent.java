/*
 * Carries one int shiftId from the constructor, readable with getShiftId and changeable with
 * setShiftId.
 */
package com.pelnora.ningbo110.entity.event;

public final class MoveCarIdEvent {
    private int shiftId;

    public MoveCarIdEvent(int shiftId) {
        this.shiftId = shiftId;
    }

    public final int getShiftId() {
        return this.shiftId;
    }

    public final void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }
}
