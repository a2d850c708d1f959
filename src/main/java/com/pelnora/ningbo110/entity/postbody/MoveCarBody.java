/*
 * Mutable holder of vehicle, position, address and message fields, whose boxed numeric fields stay
 * null until they are set.
 */
package com.pelnora.ningbo110.entity.postbody;

public class MoveCarBody {
    public Float degree;
    public String carType;
    public String plateNo;
    public Double longitude;
    public Double latitude;
    public String province;
    public String city;
    public String cityId;
    public String area;
    public String address;
    public String message;
    public String imageIds;
}
