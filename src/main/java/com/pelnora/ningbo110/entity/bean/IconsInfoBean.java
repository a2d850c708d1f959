/*
 * Feed entry describing groups of icons: flat Icon lists for home, district and big icons, IconEx
 * lists that each name a module and hold their own Icon list, and a background image string. The
 * toString methods nest, so printing the bean prints every contained IconEx and Icon.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * description : (首页图标)
 */

public class IconsInfoBean extends FeedBaseBean {

    public List<Icon> home_icon;
    public List<Icon> district_icon; //区域切换图标
    public List<IconEx> district_more;
    public List<Icon> big_icon; //大图标
    public List<IconEx> more_icon;
    public String bg_img;

    public static class Icon {

        public int access_type;
        public int action_type;
        public String action_url;
        public String icon_title;   // 标题
        public String name;         // 名称
        public String icon_url;

        /**
         * Prints only the icon url, title, action url and action type.
         */
        @Override
        public String toString() {
            return "Icon{" +
                    "icon_url='" + icon_url + '\'' +
                    ", icon_title='" + icon_title + '\'' +
                    ", action_url='" + action_url + '\'' +
                    ", action_type=" + action_type +
                    '}';
        }
    }

    /**
     * Groups icons under module_name; its toString embeds the list's string form, which calls
     * Icon.toString on each element.
     */
    public static class IconEx {
        public String module_name;
        public List<Icon> icon_data;

        @Override
        public String toString() {
            return "IconEx{" +
                    "module_name='" + module_name + '\'' +
                    ", icon_data=" + icon_data +
                    '}';
        }
    }


    /**
     * Includes the inherited district_title but not news_type.
     */
    @Override
    public String toString() {
        return "IconsInfoBean{" +
                "home_icon=" + home_icon +
                ", more_icon=" + more_icon +
                ", district_icon=" + district_icon +
                ", district_more=" + district_more +
                ", big_icon=" + big_icon +
                ", bg_img='" + bg_img + '\'' +
                ", district_title='" + district_title + '\'' +
                '}';
    }
}
