/*
 * Mutable holder of four string fields, with count kept as text rather than a number.
 */
package com.pelnora.ningbo110.entity.postbody;

public class UnlockBody {
    public String carNos;
    public String where;
    public String drivingLicenseFileIds;
    public String count;
}
