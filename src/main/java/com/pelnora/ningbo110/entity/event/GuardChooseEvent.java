/*
 * Pairs a GuardAddrRealm object with a boolean named from; both are private, set by the
 * constructor and changeable afterwards through the setters.
 */
package com.pelnora.ningbo110.entity.event;

import com.pelnora.ningbo110.entity.realm.GuardAddrRealm;

public final class GuardChooseEvent {
    private GuardAddrRealm addr;
    /**
     * Its meaning is left to the code that builds and reads the event; nothing here checks it.
     */
    private boolean from;

    public GuardChooseEvent(GuardAddrRealm addr, boolean from) {
        this.addr = addr;
        this.from = from;
    }

    public final GuardAddrRealm getAddr() {
        return this.addr;
    }

    public final boolean getFrom() {
        return this.from;
    }

    public final void setAddr(GuardAddrRealm addr) {
        this.addr = addr;
    }

    public final void setFrom(boolean from) {
        this.from = from;
    }
}
