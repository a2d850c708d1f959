/*
 * Holds one record with a name, two integer ids, status and type strings, and a time string.
 */
package com.pelnora.ningbo110.entity.bean;

public class SearchRecordsBean {
    public String name;
    public int infoId;
    public String code;
    public String typeShow;
    public String type;
    public String status;
    public int sessionId;
    public String time;

}
