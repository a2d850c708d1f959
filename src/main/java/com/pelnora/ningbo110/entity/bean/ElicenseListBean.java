/*
 * Wraps a status code and a message around a list of base items.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class ElicenseListBean {

    public int status;
    public String msg;
    public List<ElicenseBaseBean> items;

}
