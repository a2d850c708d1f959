/*
 * The constructor sets only type, leaving the name, phone, address and area fields null or 0 until
 * the sender fills them in.
 */
package com.pelnora.ningbo110.entity.event;

public class VisaAddrEvent {
    public String name;
    public String phone;
    public String addr;
    public String addr2;
    public int areaCode;
    public String areaName;
    // 1代表寄件人，2代表收件人
    public int type;
    public static final int SENDER = 1;
    public static final int RECEIVER = 2;

    public VisaAddrEvent(int type) {
        this.type = type;
    }
}
