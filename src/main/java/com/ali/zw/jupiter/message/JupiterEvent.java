package com.ali.zw.jupiter.message;

/**
 * An event a plugin posts on EventBus for the hosting screen: code 10010 close, 10011 set title
 * (id: the calling activity's hashCode, data: {title, type}), 11001 set menu (id: the page id,
 * data: the menu views).
 */
public class JupiterEvent {
    public static final int CODE_CLOSE = 10010;
    public static final int CODE_SET_TITLE = 10011;
    public static final int CODE_SET_MENU = 11001;

    public final int code;
    public final Object id;
    public final Object data;

    public JupiterEvent(int code, Object id, Object data) {
        this.code = code;
        this.id = id;
        this.data = data;
    }

    public JupiterEvent(int code, String data) {
        this(code, null, data);
    }
}
