/*
 * Wraps the MoveCarStatusBean reference passed to the constructor; the bean is held as given, not
 * copied.
 */
package com.pelnora.ningbo110.entity.event;

import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;

public class MoveCarStatusEvent {
    public MoveCarStatusBean bean;

    public MoveCarStatusEvent(MoveCarStatusBean bean) {
        this.bean = bean;
    }
}
