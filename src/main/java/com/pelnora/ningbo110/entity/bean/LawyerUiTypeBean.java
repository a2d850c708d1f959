/*
 * Describes one form field for a multi-item list: uiType picks the row layout through getItemType,
 * while key, hint, necessary, length, the select options, the image URLs and valueData hold the
 * field's setup and current input.
 */
package com.pelnora.ningbo110.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LawyerUiTypeBean implements MultiItemEntity {

    public int id;
    public String caseId;
    public String key;
    public int uiType;
    public String hint;
    public int necessary;
    public String desc;
    public String sort;
    public int length;
    public String selectData;
    public String valueData;    //输入框的值
    public String defaultHintValue;  //输入框的默认值
    public List<String> imageUrls;
    public List<String> selectOptions; //spinner的集合

    /**
     * Returns uiType unchanged, so a multi-item adapter maps each distinct uiType value to the
     * layout registered for it.
     */
    @Override
    public int getItemType() {
        return uiType;
    }

    /**
     * Lists every field except defaultHintValue.
     */
    @Override
    public String toString() {
        return "LawyerUiTypeBean{" +
                "id=" + id +
                ", caseId='" + caseId + '\'' +
                ", key='" + key + '\'' +
                ", uiType=" + uiType +
                ", hint='" + hint + '\'' +
                ", necessary=" + necessary +
                ", desc='" + desc + '\'' +
                ", sort='" + sort + '\'' +
                ", length=" + length +
                ", selectData='" + selectData + '\'' +
                ", valueData='" + valueData + '\'' +
                ", imageUrls=" + imageUrls +
                ", selectOptions=" + selectOptions +
                '}';
    }
}
