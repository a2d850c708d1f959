/*
 * One discover category, with its numeric id and display name.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 分类的bean实体
 */
public class DiscoverCategoryBean{
    public String category_name;
    public int category_id;
}
