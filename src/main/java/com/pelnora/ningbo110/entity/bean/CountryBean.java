/*
 * Pairs a country code with its name. toString shows both and prints null for an unset field.
 */
package com.pelnora.ningbo110.entity.bean;

public class CountryBean{

    public String countryCode;
    public String countryName;

    @Override
    public String toString() {
        return "CountryBean{" +
                "countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                '}';
    }
}
