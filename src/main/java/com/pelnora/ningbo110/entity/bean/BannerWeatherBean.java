package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 当前天气
 */
public class BannerWeatherBean extends BannerBaseBean {
    public String now_temperature; // 当前温度
    public String date; // 周几
    public String city; // 城市名
    /**
     * Temperatures are plain strings, and no unit or number parsing happens here.
     */
    public String temperature; // 从温到高
    public String pm25; // 若pm25 == 0, 那么不显示
    public List<String> index;
    public String weather; // 气象


}
