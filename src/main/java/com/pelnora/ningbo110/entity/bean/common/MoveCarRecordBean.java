/*
 * Holds one record's fields, mostly as boxed types, so any of them can be null when absent.
 * doubleCallEnable is kept private as an int and read only through the method of the same name.
 */
package com.pelnora.ningbo110.entity.bean.common;

public class MoveCarRecordBean {
    public Short source;
    public String caller;
    public String message;
    public String calleeAvatar;
    public Integer calleeUserId;
    public Double longitude;
    public Double latitude;
    public String plateNo;
    public String carType;
    public String gmtCreate;
    public String gmtCallSuccess;
    public String gmtCancel;
    public String gmtDoubleCall;
    public Integer callTimes;
    private int doubleCallEnable;
    public Byte doubleCallTimes;
    public Integer doubleCallDuration;
    public String gmtModified;
    public String images;
    public String address;
    public Long countDownMillisecond;
    public Integer shiftId;
    public Integer shiftStatus;
    public Integer userId;

    /**
     * True only when the stored int is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean doubleCallEnable(){
        return doubleCallEnable == 1;
    }

    @Override
    public String toString() {
        // Prints only four fields; any that are null show as the text null.
        return "shiftStatus:"+shiftStatus+" callTimes:"+callTimes+" shiftId:"+shiftId+" countDownMillisecond:"+countDownMillisecond;
    }
}
