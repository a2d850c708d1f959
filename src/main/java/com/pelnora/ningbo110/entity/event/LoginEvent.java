/*
 * Wraps one int code that the constructor stores unchecked; the constants below give the three
 * known codes 1, 2 and 3.
 */
package com.pelnora.ningbo110.entity.event;

public class LoginEvent {
    public int event;
    // 登录成功
    public static final int SUCCESS = 1;
    // 登录界面返回
    public static final int BACK = 2;
    // 退出登录
    public static final int EXIT = 3;

    public LoginEvent(int event) {
        this.event = event;
    }
}
