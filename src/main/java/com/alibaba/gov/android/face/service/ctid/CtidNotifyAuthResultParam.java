package com.alibaba.gov.android.face.service.ctid;

/**
 * The liveness picture of a CTID check with its ticket, and the token, name and number it was started with.
 */
public class CtidNotifyAuthResultParam {
    private String token;
    private String idCard;
    private String idName;
    private String ticketId;
    private String picData;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getPicData() {
        return picData;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }
}
