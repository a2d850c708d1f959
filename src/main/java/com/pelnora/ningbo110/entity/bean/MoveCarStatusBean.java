/*
 * Gathers default messages, a MoveCarRecordBean, two phone numbers, a timeout, a repeat flag and a
 * list of car types.
 */
package com.pelnora.ningbo110.entity.bean;

import com.pelnora.ningbo110.entity.bean.common.MoveCarRecordBean;

import java.util.List;

public class MoveCarStatusBean {
    public List<String> defaultMessages;
    public MoveCarRecordBean shiftRecord;
    public String userPhone;
    public String servicePhone;
    public int hasOwnCar; // 1为有车, 0为无车
    public long callSuccessTimeout;
    public boolean isPullCarAgain;
    public List<CarTypeBean> carTypes;

    /**
     * The method can share its name with the int field because Java keeps fields and methods in
     * separate namespaces; it returns true only for 1.
     */
    public boolean hasOwnCar() {
        return hasOwnCar == 1;
    }

    @Override
    public String toString() {
        // Prints every field, including both phone numbers, and relies on the toString of
        // MoveCarRecordBean and CarTypeBean for the nested values.
        return "MoveCarStatusBean{" +
                "defaultMessages=" + defaultMessages +
                ", shiftRecord=" + shiftRecord +
                ", userPhone='" + userPhone + '\'' +
                ", servicePhone='" + servicePhone + '\'' +
                ", hasOwnCar=" + hasOwnCar +
                ", callSuccessTimeout=" + callSuccessTimeout +
                ", isPullCarAgain=" + isPullCarAgain +
                ", carTypes=" + carTypes +
                '}';
    }
}
