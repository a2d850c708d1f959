/*
 * Holds a suspect's name and ID number, a law firm name, a prison name and four lists of picture
 * strings, behind private fields with getter and setter pairs. A setter keeps the caller's list
 * object and the matching getter returns that same object, so changes made through either
 * reference show up in the bean. Nothing validates input, so any field may be null.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class LawyerTestBean {

    private String suspectName;
    private String suspectIdNo;
    private String lawFirmName;
    private String prisonName;
    /**
     * Each list stays null until its setter runs, because no empty list is created here.
     */
    private List<String> commissionPics;
    private List<String> lawyerCertificatePics;
    private List<String> lawFirmCertificationPics;
    private List<String> detentionNoticePics;

    public String getSuspectName() {
        return suspectName;
    }

    public void setSuspectName(String suspectName) {
        this.suspectName = suspectName;
    }

    public String getSuspectIdNo() {
        return suspectIdNo;
    }

    public void setSuspectIdNo(String suspectIdNo) {
        this.suspectIdNo = suspectIdNo;
    }

    public String getLawFirmName() {
        return lawFirmName;
    }

    public void setLawFirmName(String lawFirmName) {
        this.lawFirmName = lawFirmName;
    }

    public String getPrisonName() {
        return prisonName;
    }

    public void setPrisonName(String prisonName) {
        this.prisonName = prisonName;
    }

    /**
     * Returns null if setCommissionPics was never called.
     */
    public List<String> getCommissionPics() {
        return commissionPics;
    }

    public void setCommissionPics(List<String> commissionPics) {
        this.commissionPics = commissionPics;
    }

    public List<String> getLawyerCertificatePics() {
        return lawyerCertificatePics;
    }

    public void setLawyerCertificatePics(List<String> lawyerCertificatePics) {
        this.lawyerCertificatePics = lawyerCertificatePics;
    }

    public List<String> getLawFirmCertificationPics() {
        return lawFirmCertificationPics;
    }

    public void setLawFirmCertificationPics(List<String> lawFirmCertificationPics) {
        this.lawFirmCertificationPics = lawFirmCertificationPics;
    }

    public List<String> getDetentionNoticePics() {
        return detentionNoticePics;
    }

    public void setDetentionNoticePics(List<String> detentionNoticePics) {
        this.detentionNoticePics = detentionNoticePics;
    }
}
