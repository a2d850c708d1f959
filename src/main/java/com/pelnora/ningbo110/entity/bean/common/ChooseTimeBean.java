package com.pelnora.ningbo110.entity.bean.common;

/**
 * One option of the time chooser, in minutes as text.
 */
public class ChooseTimeBean {
    public String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
