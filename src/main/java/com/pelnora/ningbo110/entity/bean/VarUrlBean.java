/*
 * Holds a URL, an integer type and a show flag.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 启动广告
 */

public class VarUrlBean{

    public String url;
    public int is_show;
    public int type; // 1 首页 2 交通

    /**
     * True only when is_show equals 1.
     */
    public boolean isShown(){
        return is_show == 1;
    }
}
