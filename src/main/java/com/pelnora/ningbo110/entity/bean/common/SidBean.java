/*
 * Holds one string sid, readable both as a public field and through getSid.
 */
package com.pelnora.ningbo110.entity.bean.common;

public class SidBean {
    public String sid;

    public String getSid() {
        return sid;
    }
}
