/*
 * Holds one record parsed from a JSON object: an id, an optional nested User and an optional
 * MoveInfo with a description, move id and numeric status. The static parse method builds the
 * whole tree in one pass and copies each nested field by hand.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MyBaby implements Serializable {

    public String id;

    public User user_info;

    public MoveInfo move_info;

    /**
     * Returns null only for a null object. A missing id becomes an empty string through optString.
     * A user_info or move_info that is missing or not an object leaves that field null, so callers
     * must check both fields.
     */
    public static MyBaby parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        MyBaby babyInfo = new MyBaby();
        babyInfo.id = object.optString("id");

        JSONObject userInfo = object.optJSONObject("user_info");
        if (userInfo != null) {
            babyInfo.user_info = new User();
            babyInfo.user_info.user_id = userInfo.optString("user_id");
            babyInfo.user_info.user_phone = userInfo.optString("user_phone");
            babyInfo.user_info.user_name = userInfo.optString("user_name");
            babyInfo.user_info.avatar = userInfo.optString("avatar");
        }

        JSONObject moveObject = object.optJSONObject("move_info");
        if (moveObject != null) {
            babyInfo.move_info = new MoveInfo();
            babyInfo.move_info.desc = moveObject.optString("desc");
            babyInfo.move_info.move_id = moveObject.optString("move_id");
            babyInfo.move_info.status = moveObject.optInt("status");
        }
        return babyInfo;
    }

    public static class MoveInfo implements Serializable {

        /**
         * desc : 成功接到寻人警情
         * move_id : 1234567890987654
         * status : 1  //0：警情上报 1：被寻者状态上传 2：轨迹上报 3：结束移动定位
         */

        public String desc;
        public String move_id;
        public int status;
    }
}
