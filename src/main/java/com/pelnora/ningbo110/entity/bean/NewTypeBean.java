/*
 * Pairs an area code with a list of type entries, each made of an id and a name.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.ArrayList;

public class NewTypeBean {
    public String area_code;
    public ArrayList<Item>  news_type;

    public static class Item{
        public String id;
        public String type_name;
    }
}
