/*
 * One violation record of a vehicle, holding both raw and display-string forms of the time, money
 * and points.
 */
package com.pelnora.ningbo110.entity.bean;

public class CarRecordBean {
    public boolean empty_item = false;
    public int id;
    public String vioTime;
    public String vioTimeStr;// 用日期展示
    public String vioAddress;
    public String vioMoney;
    public int vioPoint;
    public int payStatus;
    public String vioPointStr;
    public String vioMoneyStr;
    public String vioReason;
    public String vioDept;
    public int dealStatus; //表示该违章信息是否已经处理

    /**
     * True only when dealStatus is 2. For example, a dealStatus of 0 or 1 gives false.
     */
    public boolean isDeal() {
        return dealStatus == 2;
    }
}
