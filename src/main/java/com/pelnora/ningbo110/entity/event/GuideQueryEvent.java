/*
 * Carries a type code plus six optional fields; the constructor sets only type, so the strings
 * start null and invalid starts false until the sender fills them.
 */
package com.pelnora.ningbo110.entity.event;

public class GuideQueryEvent {
    public int type;
    public String area;
    public String department;
    public String workTheme;
    public String target;
    public String cond;
    public boolean invalid;

    public static final int TYPE_AREA = 1;
    public static final int TYPE_DEPARTMENT = 2;
    public static final int TYPE_TARGET = 3;
    public static final int TYPE_WORKTHEME = 4;
    public static final int TYPE_COND = 5;

    public GuideQueryEvent(int type) {
        this.type = type;
    }
}
