/*
 * Plain data holder for one guide's details: contact, hours, flow chart, conditions and notes as
 * strings, and a meterials list of Material entries, each a name and a link string.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * description : 办事指南详情
 */

public class GuideDetailBean {

    public String serviceName;
    public String organization;
    public String tel;
    public String address;
    public String workTime;
    public String flowChart;
    public String condition;
    public String attentions;
    public String office;
    public List<Material> meterials;

    public static class Material {

        public String meterial;
        public String meterialLink;
    }
}
