/*
 * Pairs a vehicle type code with its display name, and toString shows both.
 */
package com.pelnora.ningbo110.entity.bean;

public class CarTypeBean {
    public String carType;
    public String name;

    @Override
    public String toString() {
        return "CarTypeBean{" +
                "carType='" + carType + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
