/*
 * Holds an authorization response: a CredentialsBean with a temporary secret key, secret id and
 * session token, plus start and expiry times and a request id. All fields are private and are
 * reached only through getters and setters. toString nests the credentials' own toString.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 返回的mAuthBean
 */
public class CosAuthBean {

    /**
     * Null until it is set. getCredentials hands back this same object, so changing that object
     * changes this bean.
     */
    private CredentialsBean credentials;
    /**
     * Both times are plain ints, and the code applies no unit or range check to them.
     */
    private int expiredTime;
    private String requestId;
    private int startTime;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public void setCredentials(CredentialsBean credentials) {
        this.credentials = credentials;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "CosAuthBean{" +
                "credentials=" + credentials +
                ", expiredTime=" + expiredTime +
                ", requestId='" + requestId + '\'' +
                ", startTime=" + startTime +
                '}';
    }

    /**
     * The credential triple nested in CosAuthBean. Each field starts null and changes only through
     * its setter.
     */
    public static class CredentialsBean {

        private String tmpSecretKey;
        private String tmpSecretId;
        private String sessionToken;

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        /**
         * String concatenation prints a null field as the text null instead of failing.
         */
        @Override
        public String toString() {
            return "CredentialsBean{" +
                    "tmpSecretKey='" + tmpSecretKey + '\'' +
                    ", tmpSecretId='" + tmpSecretId + '\'' +
                    ", sessionToken='" + sessionToken + '\'' +
                    '}';
        }
    }
}
