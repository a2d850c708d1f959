/*
 * Holds the guideId, serviceName and organization strings for one guide lookup.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * description : 查询服务指南必需bean
 */

public class GuideQueryBean {
    public String guideId;
    public String serviceName;
    public String organization;
}
