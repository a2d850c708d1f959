// Stand-in for DinamicX (closed renderer): the change event of a text input, with its text.
package com.taobao.android.dinamicx.expression.event;

public class DXTextInputEvent extends DXEvent {
    private final String text;

    public DXTextInputEvent(long eventId, String text) {
        super(eventId);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
