/*
 * Holds a case name, two time strings and a list of LawyerDataBean key and value items.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class LawyerMySubDetailBean {

    public String caseName;
    public String gmtCreate;
    public String gmtReturn;
    public List<LawyerDataBean> list;


}
