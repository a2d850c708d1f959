/*
 * Describes one icon entry with an image URL, a title, an action URL, an integer action type and a
 * keyword.
 */
package com.pelnora.ningbo110.entity.bean;

public class SearchIconBean  {
    public String icon_url;
    public String icon_title;
    public String action_url;
    public int action_type;
    public String keyword;

    /**
     * These accessors only read and write the public fields directly, so callers can use either
     * form with the same effect; they add no checks or conversion.
     */
    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_title() {
        return icon_title;
    }

    public void setIcon_title(String icon_title) {
        this.icon_title = icon_title;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public int getAction_type() {
        return action_type;
    }

    /**
     * Accepts any int; no range of action types is enforced here.
     */
    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // Prints all five fields, quoting the four strings but not action_type.
        return "SearchIconBean{" +
                "icon_url='" + icon_url + '\'' +
                ", icon_title='" + icon_title + '\'' +
                ", action_url='" + action_url + '\'' +
                ", action_type=" + action_type +
                ", keyword='" + keyword + '\'' +
                '}';
    }
}
