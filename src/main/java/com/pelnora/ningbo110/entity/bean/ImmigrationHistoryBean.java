/*
 * Plain record of one past query: ids, pass type and its display form, name, status text and cond.
 */
package com.pelnora.ningbo110.entity.bean;

public class ImmigrationHistoryBean {

    public int infoId;
    public String code;
    public String passType;
    public String passTypeShow;
    public String chnName;

    public String lastQueryDate; //时间戳


    public String statusDesc;
    public String statusMsg;
    public String cond;
}
