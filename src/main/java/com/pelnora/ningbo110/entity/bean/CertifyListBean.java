/*
 * Holds a person's name and ID number, guide and notice captions, and a list of DzzmListBean
 * entries, each with an id, a sort order and zmmc text.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class CertifyListBean {
    public boolean isShow; // 是否显示此列表
    public String guideCaption;
    public String idNo;
    public String realName;
    public String noticeCaption;
    public List<DzzmListBean> dzzmList;

    public static class DzzmListBean {
        public int id;
        public int isDeleted;
        public String gmtCreate;
        public String gmtModified;
        public String zmmc;
        public int sort;
    }
}
