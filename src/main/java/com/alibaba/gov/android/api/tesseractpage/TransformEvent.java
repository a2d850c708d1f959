package com.alibaba.gov.android.api.tesseractpage;

/**
 * A template-engine event (the engine's event object and its arguments) handed on to a page.
 */
public class TransformEvent {
    private final Object event;
    private final Object[] args;

    public TransformEvent(Object event, Object[] args) {
        this.event = event;
        this.args = args;
    }

    public Object getEvent() {
        return event;
    }

    public Object[] getArgs() {
        return args;
    }
}
