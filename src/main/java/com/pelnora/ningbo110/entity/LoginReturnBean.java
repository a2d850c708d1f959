/*
 * Carries one string returned at login, the gesture password, with a getter, a setter and a
 * toString that prints it.
 */
package com.pelnora.ningbo110.entity;

public class LoginReturnBean{
    private String ges_pwd; // 手势密码

    public String getGes_pwd() {
        return ges_pwd;
    }

    public void setGes_pwd(String ges_pwd) {
        this.ges_pwd = ges_pwd;
    }

    @Override
    public String toString() {
        return "LoginReturnBean{" +
                "ges_pwd='" + ges_pwd + '\'' +
                '}';
    }
}
