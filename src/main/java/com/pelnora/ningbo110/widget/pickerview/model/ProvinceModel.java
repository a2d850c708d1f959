package com.pelnora.ningbo110.widget.pickerview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province and its cities. The list getters give the picker its second and third columns, one
 * entry per city in file order.
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList;

    public ProvinceModel(String name, List<CityModel> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<String> getCityNameList() {
        List<String> names = new ArrayList<>();
        for (CityModel city : cityList) {
            names.add(city.getName());
        }
        return names;
    }

    public List<List<DistrictModel>> getDisList() {
        List<List<DistrictModel>> districts = new ArrayList<>();
        for (CityModel city : cityList) {
            districts.add(city.getDistrictList());
        }
        return districts;
    }

    public List<List<String>> getDisNameList() {
        List<List<String>> names = new ArrayList<>();
        for (CityModel city : cityList) {
            List<String> cityNames = new ArrayList<>();
            for (DistrictModel district : city.getDistrictList()) {
                cityNames.add(district.getName());
            }
            names.add(cityNames);
        }
        return names;
    }
}
