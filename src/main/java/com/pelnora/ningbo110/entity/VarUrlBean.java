package com.pelnora.ningbo110.entity;

public class VarUrlBean {
    public int type;
    public int is_show;//是否显示： 0-隐藏 1-显示
    public String url;

    /**
     * Only exactly 1 counts as shown; any other value means hidden.
     */
    public boolean isShown(){
        return is_show==1;
    }
}
