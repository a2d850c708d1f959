/*
 * Wraps a list of CountryBean entries; toString prints them through the list's own toString.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class LocationBean {
    public List<CountryBean> nationalityList;

    @Override
    public String toString() {
        return "LocationBean{" +
                "nationalityList=" + nationalityList +
                '}';
    }

}
