/*
 * Carries a chosen place as ids and names, and its type shows which constructor built it: the
 * five-argument one sets CLICK, the three-argument one sets NOTIFY. isClick lets a receiver tell
 * the two apart without reading type.
 */
package com.pelnora.ningbo110.entity.event;

public class MOTCountyEvent {
    public String provinceId;
    public String cityId;
    public String countyId;
    public String city;
    public String county;
    // 1代表处理点击，2进行通知
    public int type;

    public static final int CLICK = 1;
    public static final int NOTIFY = 2;


    public MOTCountyEvent(String provinceId, String cityId, String countyId, String city, String county) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        this.city = city;
        this.county = county;
        type = CLICK;
    }

    /**
     * Leaves provinceId and cityId null, so a NOTIFY event carries only the county id and the two
     * names.
     */
    public MOTCountyEvent(String countyId, String city, String county) {
        this.countyId = countyId;
        this.city = city;
        this.county = county;
        type = NOTIFY;
    }

    public boolean isClick() {
        return type == CLICK;
    }

}
