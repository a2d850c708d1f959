/*
 * Wraps a single guideCaption string with no logic.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * description : 律师须知内容实体bean
 */

public class LawyerNoticeDataBean {
    public String guideCaption;
}
