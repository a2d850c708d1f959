/*
 * Carries realName, idNo, an isShow flag and a list of id and name pairs in LawyerListBean.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * description : 律师速递首页
 */

public class LawyerHomeBean {

    public String realName;
    public String idNo;
    public boolean isShow;
    public List<LawyerListBean> list;

    public static class LawyerListBean {

        public int id;
        public String name;
    }
}
