/*
 * Carries one int action; the constants below give six codes, 0 to 5, and the constructor stores
 * any int without checking it against them.
 */
package com.pelnora.ningbo110.entity.event;

public class MoveCarTryoutEvent {
    public int action;


    public static final int NUMBER = 0;
    public static final int ADDRESS = 1;
    public static final int NEXT = 2;

    public static final int MOVECAR = 3;
    public static final int MOVECAR2 = 4;

    public static final int CANCEL = 5;

    public MoveCarTryoutEvent(int action) {
        this.action = action;
    }
}
