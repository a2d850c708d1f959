/*
 * Adds weather fields to FeedBaseBean: six strings and a list of strings named index, all public
 * and null until assigned.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class WeatherBean extends FeedBaseBean {
    public String weather;
    public String pm25;
    public List<String> index;
    public String date;
    public String temperature;
    public String now_temperature;
    public String city;
}
