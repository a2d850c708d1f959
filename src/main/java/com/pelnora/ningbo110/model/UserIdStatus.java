/*
 * Carries an identity-verification result: a status code, failure details, the submitted identity
 * Info, attempt counts and limit texts, plus flags for card upload and a forgot-card option.
 * status is compared against the STATUS_* constants and fail_type against the TYPE_* constants.
 * The two system TYPE_ codes are negative, so they never collide with the positive failure types.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class UserIdStatus implements Serializable{
    /**
     * One of the STATUS_* values, from -1 for unverified up to 6.
     */
    public int status;

    public String failure_desc;

    public int fail_type;

    public String fail_idcard;

    public String fail_name;

    public Info user_info;

    /**
     * times is an int, while max_times and verified_max_times are strings, so comparing them needs
     * a parse first.
     */
    public int times;

    public String limit_tips;

    public String max_times;

    public String verified_max_times;

    /**
     * 1：表示强制验证，并且必须上传正反面图片，0表示不需要上传图片，值为空表示默认情况(有可能需要上传图片，也有可能直接通过验证的)
     */
    public int need_card;
    /**
     * 是否展示忘记身份证登录 1展示，0隐藏
     */
    public boolean showForget = false;
    /**
     * 未认证
     */
    public static final int STATUS_UN_VERIFY = -1;
    /**
     * 认证中
     */
    public static final int STATUS_VERIFYING = 0;
    /**
     * 认证成功
     */
    public static final int STATUS_VERIFIED = 1;
    /**
     * 认证失败
     */
    public static final int STATUS_VERIFY_FAILED = 2;

    /**
     * 使用证件照验证认证失败等转为手动认证
     */
    public static final int STATUS_VERIFY_FAILED2 = 3;
    /**
     * 使用证件照认证成功，转为手动认证成功
     */
    public static final int STATUS_VERIFIED2 = 4;
    public static final int STATUS_OUT_OF_DATE = 5;
    public static final int STATUS_FORIGN = 6;


    /**
     * 非本人证件
     */
    public static final int TYPE_NOT_SELF = 1;
    /**
     * 可能非本人证件
     */
    public static final int TYPE_MAYBE_SELF = 2;
    /**
     * 姓名与身份证不匹配
     */
    public static final int TYPE_NOT_MATCH = 3;
    /**
     * 手动认证失败
     */
    public static final int TYPE_MANUAL_FAIL = 4;
    /**
     * 绑定身份证过多
     */
    public static final int TYPE_MULTI_BIND = 5;

    /**
     * Prints status, failure fields, the nested Info and the counts, but leaves out need_card and
     * showForget.
     */
    @Override
    public String toString() {
        return "UserIdStatus{" +
                "status=" + status +
                ", failure_desc='" + failure_desc + '\'' +
                ", fail_type=" + fail_type +
                ", fail_idcard='" + fail_idcard + '\'' +
                ", fail_name='" + fail_name + '\'' +
                ", user_info=" + user_info +
                ", times=" + times +
                ", limit_tips='" + limit_tips + '\'' +
                ", max_times='" + max_times + '\'' +
                ", verified_max_times='" + verified_max_times + '\'' +
                '}';
    }

    /**
     * Identity details attached to a status. Its toString prints the card number, name and phone
     * in full.
     */
    public static class Info implements Serializable{
        public String idcard;
        public String name;
        public String phone_number;

        @Override
        public String toString() {
            return "Info{" +
                    "idcard='" + idcard + '\'' +
                    ", name='" + name + '\'' +
                    ", phone_number='" + phone_number + '\'' +
                    '}';
        }
    }

    /**
     * 类型，-1：系统出错，-2：系统繁忙 1：非本人证件 3：姓名证件不匹配
     */
    public static final int TYPE_SYSTEM_ERROR = -1;
    public static final int TYPE_SYSTEM_TIMEOUT = -2;

}
