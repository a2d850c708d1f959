/*
 * Holds an applicant's identity fields and the list of form parameters to show for an application,
 * with each parameter acting as a list row. Rows reach a multi-type list through
 * ParamsListBean.getItemType, which returns the parameter's uiType, so that value chooses the
 * row's layout.
 */
package com.pelnora.ningbo110.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ApplyDetailBean  {
    public String idNo;
    public String realName;
    public String zmName;
    public String shortName;
    public List<ParamsListBean> paramsList;

    @Override
    public String toString() {
        return "ApplyDetailBean{" +
                "idNo='" + idNo + '\'' +
                ", realName='" + realName + '\'' +
                ", zmName='" + zmName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", paramsList=" + paramsList +
                '}';
    }

    /**
     * One form parameter. Its flags (isDeleted, necessary, isShow) are ints, not booleans, so code
     * reading them compares numbers.
     */
    public static class ParamsListBean implements MultiItemEntity {
        public int id;
        public int isDeleted; //是否删除
        public String gmtCreate;
        public String gmtModified;
        public int dzzmId;
        public String key;
        public int uiType;
        public String hint;
        public int necessary; //是否必输
        public String desc;
        public String defaultValue;
        public String defaultHintValue; // 默认的提示文字
        public int sort;
        public int length; // 长度, 如果不为0, 并进行输入的时候限制输入长度
        public int isShow; // 是否在界面上显示出来
        /**
         * Choice items as SelectItemBean objects, kept beside the plain-string list in
         * selectOptions2.
         */
        public List<SelectItemBean> selectOptions;
        public List<String> selectOptions2; // 下拉选项卡
        @Override
        public String toString() {
            return "ParamsListBean{" +
                    "id=" + id +
                    ", isDeleted=" + isDeleted +
                    ", gmtCreate='" + gmtCreate + '\'' +
                    ", gmtModified='" + gmtModified + '\'' +
                    ", dzzmId=" + dzzmId +
                    ", key='" + key + '\'' +
                    ", uiType=" + uiType +
                    ", hint='" + hint + '\'' +
                    ", necessary=" + necessary +
                    ", desc='" + desc + '\'' +
                    ", defaultValue='" + defaultValue + '\'' +
                    ", defaultHintValue='" + defaultHintValue + '\'' +
                    ", sort=" + sort +
                    ", length=" + length +
                    ", isShow=" + isShow +
                    ", selectOptions=" + selectOptions +
                    ", selectOptions2=" + selectOptions2 +
                    '}';
        }

        /**
         * Returns uiType unchanged, so a multi-item adapter picks this row's layout by uiType, and
         * a new uiType value needs its own layout there.
         */
        @Override
        public int getItemType() {
            return uiType;
        }
    }
}
