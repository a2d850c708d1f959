package com.pelnora.ningbo110.model;

import java.io.Serializable;

/**
 * Only result 1 is success; 0, 2 and 9 are failures, as noted on the field.
 */
public class IDCardIdentityResult implements Serializable {
    public String sid;
    public int result; // 0 认证失败；1 认证成功；2 非身份证图片或身份证图片不清晰，认证错误；9 其他错误（用于服务调用方错误，如参数错误）
    public String card_id; // 认证成功后返回的合并图
    public String name; // 姓名
    public int sex; // 1 男 2 女
    public String birth; // 身份证上的出生日期
    public String address; // 身份证上的地址

    public long requestTime; // 接口调用时间
}
