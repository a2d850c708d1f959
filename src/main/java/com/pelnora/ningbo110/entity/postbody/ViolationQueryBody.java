/*
 * Mutable holder of six string fields that identify a vehicle, a decision or a licence.
 */
package com.pelnora.ningbo110.entity.postbody;

public class ViolationQueryBody {
    public String sid;
    public String carType;
    public String plateNo;
    public String carVin;
    public String decisionNo;
    public String drivingLicence;
}
