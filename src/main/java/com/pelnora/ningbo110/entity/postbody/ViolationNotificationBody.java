/*
 * Mutable holder pairing a driving licence string with a captcha.
 */
package com.pelnora.ningbo110.entity.postbody;

public class ViolationNotificationBody {
    public String drivingLicence;
    public String captcha;
}
