package com.alibaba.gov.android.api.face.recognition;

import java.util.Map;

public class FaceRecognitionInitParam {
    private String token;
    private String idCard;
    private String name;
    private String idType;
    private Map<String, Object> extraParam;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }
}
