package com.pelnora.ningbo110.widget.pickerview.model;

/**
 * A district with its administrative code, as read from area_china.json.
 */
public class DistrictModel {
    private String name;
    private int code;

    public DistrictModel(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows each entry by its text.
     */
    @Override
    public String toString() {
        return name;
    }
}
