/*
 * An article with a button, holding the button's text and a gopage target.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 有按钮的实体
 */
public class DiscoverButtonBean extends DiscoverBaseBean{
    public String text;
    public String gopage;
}
