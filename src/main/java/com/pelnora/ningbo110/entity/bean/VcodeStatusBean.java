/*
 * Holds one flag; needVcode is true only when code_required is 1.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 获取验证码状态
 */

public class VcodeStatusBean {
    public int code_required;

    public boolean needVcode() {
        return code_required == 1;
    }
}
