/*
 * A serializable place with a name, address, coordinates, phone, city and a custom flag.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

/**
 * 步行绕车目的地
 */

public class WalkCarDestination implements Serializable {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public String phone;
    public String city_name;
    public boolean custom;
}
