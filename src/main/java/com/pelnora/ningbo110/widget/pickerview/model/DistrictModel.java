package com.pelnora.ningbo110.widget.pickerview.model;

/**
 * A district with its administrative code, as read from area_china.json.
 */
public class DistrictModel {
    private String name;
    private int areacode;

    public DistrictModel(String name, int areacode) {
        this.name = name;
        this.areacode = areacode;
    }

    public String getName() {
        return name;
    }

    public int getAreacode() {
        return areacode;
    }

    /**
     * The picker shows each entry by its text.
     */
    @Override
    public String toString() {
        return name;
    }
}
