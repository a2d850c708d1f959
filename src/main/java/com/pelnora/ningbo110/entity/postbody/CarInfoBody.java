/*
 * Mutable car-details holder that records its own creation time in seconds.
 */
package com.pelnora.ningbo110.entity.postbody;

public class CarInfoBody {

    public long timestamp;
    public String plateNo;
    public String ownerId;
    public String carVin;
    public String engineNo;
    public String carCondition;
    public int relSource;
    public Boolean isBind;

    public CarInfoBody() {
        // Integer division truncates the milliseconds, so 12345999 ms gives 12345 s.
        timestamp = System.currentTimeMillis() / 1000;
    }
}
