/*
 * Groups guide entries under one workTheme; each Item carries a guideId, an organization and a
 * serviceName.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * description : 办事指南
 */

public class GuidePageBean {

    public String workTheme;
    public List<Item> guides;

    public static class Item {

        public String guideId;
        public String organization;
        public String serviceName;
    }
}
