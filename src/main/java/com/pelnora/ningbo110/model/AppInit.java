/*
 * Builds a Serializable user session record from an org.json object. parse copies eight keys one
 * to one into public fields, and toString prints them back for inspection. Nothing else reads or
 * changes the fields here.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AppInit implements Serializable {

    public String token;
    public String uid;
    public String user_name;
    public String avatar;
    public int gender;
    public String user_phone;
    public String ges_pwd; // 手势密码
    public int fingerprint_pwd; // 指纹密码

    /**
     * Returns null only for null input. Absent string keys become "", and absent gender or
     * fingerprint_pwd become 0, so a parsed object never has null string fields.
     */
    public static AppInit parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        AppInit appInit = new AppInit();
        appInit.token = data.optString("token");
        appInit.uid = data.optString("uid");
        appInit.user_name = data.optString("user_name");
        appInit.avatar = data.optString("avatar");
        appInit.gender = data.optInt("gender");
        appInit.user_phone = data.optString("user_phone");
        appInit.ges_pwd = data.optString("ges_pwd");
        appInit.fingerprint_pwd = data.optInt("fingerprint_pwd");
        return appInit;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, including token and ges_pwd.
        return "AppInit{" +
                "token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", user_name='" + user_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", user_phone='" + user_phone + '\'' +
                ", ges_pwd='" + ges_pwd + '\'' +
                ", fingerprint_pwd='" + fingerprint_pwd + '\'' +
                '}';
    }
}
