// Stand-in for DinamicX (closed renderer): a handler of the events a template binds.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public interface IDXEventHandler {
    /** Called when the event is bound, with the arguments the template gives it. */
    void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext);

    void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);
}
