package com.pelnora.ningbo110.widget.pickerview.model;

import java.util.List;

/**
 * A city and its districts, in file order.
 */
public class CityModel {
    private String name;
    private List<DistrictModel> districtList;

    public CityModel(String name, List<DistrictModel> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
