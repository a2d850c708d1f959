/*
 * Describes one map location with a name, address, description and double coordinates.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 安全岛地图安全位置
 */

public class PoliceLocBean {
    public int icon_type; // 标记是否是新增加的
    public String name;
    public String address;
    public String desc;
    public double lat;
    public double lng;

    /**
     * True only when icon_type is 1.
     */
    public boolean isNew() {
        return icon_type == 1;
    }
}
