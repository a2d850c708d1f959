/*
 * Pairs an int caseId with jsonObject, which is held as a plain String.
 */
package com.pelnora.ningbo110.entity.bean;

public class LawyerDataUploadBean {

    public int caseId;
    public String jsonObject;

}
