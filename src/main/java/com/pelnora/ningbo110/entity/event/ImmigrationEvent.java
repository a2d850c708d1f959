/*
 * The constructor stores any int in event; INPUT, VISA and ORDER give the values 1, 2 and 3 to
 * compare it with.
 */
package com.pelnora.ningbo110.entity.event;

public class ImmigrationEvent {
    public static final int INPUT = 1;
    public static final int VISA = 2;
    public static final int ORDER = 3;
    public int event;

    public ImmigrationEvent(int event) {
        this.event = event;
    }
}
