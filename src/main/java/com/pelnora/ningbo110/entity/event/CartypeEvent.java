/*
 * Carries a carType string and a name string, both set by the constructor yet still public and
 * writable afterwards.
 */
package com.pelnora.ningbo110.entity.event;

public class CartypeEvent {
    public String carType;
    public String name;

    public CartypeEvent(String carType, String name) {
        this.carType = carType;
        this.name = name;
    }

    @Override
    public String toString() {
        return "CartypeEvent{" +
                "carType='" + carType + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
