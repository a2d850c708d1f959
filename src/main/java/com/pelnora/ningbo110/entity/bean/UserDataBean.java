/*
 * Holds one user's tokens, id, name, avatar, integer gender, phone number and two lock values.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 用户数据
 */

public class UserDataBean {
    public String token;
    public String uid;
    public String user_name;
    public String avatar;// 用户头像信息
    public int gender; // 性别
    public String user_phone; // 电话
    public String ges_pwd; // 手势密码
    public String fingerprint_pwd; // 指纹锁随机用户密码
    public String xtoken;

    @Override
    public String toString() {
        // Prints all nine fields, including token, xtoken, ges_pwd and fingerprint_pwd, so any log
        // of this object carries those values.
        return "UserDataBean{" +
                "token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", user_name='" + user_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", user_phone='" + user_phone + '\'' +
                ", ges_pwd='" + ges_pwd + '\'' +
                ", fingerprint_pwd='" + fingerprint_pwd + '\'' +
                ", xtoken='" + xtoken + '\'' +
                '}';
    }
}
