package com.ali.zw.jupiter.message;

/**
 * A state of the container, posted on the event bus: its type (e.g. "url") and value.
 */
public class JupiterState {
    public String type;
    public Object value;

    public JupiterState(String type, Object value) {
        this.type = type;
        this.value = value;
    }
}
