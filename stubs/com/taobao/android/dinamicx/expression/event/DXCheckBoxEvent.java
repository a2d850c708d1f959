// Stand-in for DinamicX (closed renderer): the change event of a check box, with its state.
package com.taobao.android.dinamicx.expression.event;

public class DXCheckBoxEvent extends DXEvent {
    private final boolean checked;

    public DXCheckBoxEvent(long eventId, boolean checked) {
        super(eventId);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
