/*
 * Carries one boolean, pullCarAgain, set at construction and read through getPullCarAgain; the
 * setter can change it after the event is built.
 */
package com.pelnora.ningbo110.entity.event;

/**
 * 拨打报警电话后，重新恢复到拨打电话的页面操作
 */
public final class MoveCarResetEvent {
    private boolean pullCarAgain;

    public MoveCarResetEvent(boolean pullCarAgain) {
        this.pullCarAgain = pullCarAgain;
    }

    public final boolean getPullCarAgain() {
        return this.pullCarAgain;
    }

    public final void setPullCarAgain(boolean pullCarAgain) {
        this.pullCarAgain = pullCarAgain;
    }
}
