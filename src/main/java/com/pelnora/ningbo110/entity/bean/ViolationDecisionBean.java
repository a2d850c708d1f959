package com.pelnora.ningbo110.entity.bean;

/**
 * 违章决定书文书实体
 * title	文书标题	字符串
 * subtitle	文书副标题	字符串
 * describe	违章&&决定书编号描述	字符串
 * decisionNo	违章&&决定书编号	字符串
 * drivingLicense	驾驶证号	字符串
 * carType	车牌类型	字符串
 * plateNo	车牌号码	字符串
 * partyName	当事人姓名	字符串
 * phone	当事⼈电话	字符串
 */

public class ViolationDecisionBean {
    /**
     * Every field is a String, decisionNo and phone included, so nothing is parsed here.
     */
    public String title;
    public String subtitle;
    public String describe;
    public String decisionNo;
    public String drivingLicense;
    public String carType;
    public String plateNo;
    public String partyName;
    public String phone;
}
