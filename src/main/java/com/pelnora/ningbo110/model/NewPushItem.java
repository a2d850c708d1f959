/*
 * Plain holder for a pushed item's title, keywords string and content.
 */
package com.pelnora.ningbo110.model;

public class NewPushItem {
    /**
     * 标题
     */
    public String title;

    /**
     * keywords : ["交通","公安"]
     */
    public String keywords;
    /**
     * 内容
     */
    public String content;
}
