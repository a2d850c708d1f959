/*
 * Base for dynamic cards, carrying only the integer card_type.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 动态卡片的基类，用来区分显示的位置信息
 */
public class BaseCardBean {
    public int card_type; // 卡片的类型
}
