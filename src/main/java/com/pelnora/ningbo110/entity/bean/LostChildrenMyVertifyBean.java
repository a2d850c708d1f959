/*
 * Models one page of submitted reports, pairing a page number with a list of records whose fields
 * are all strings.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 寻人-- 我的提交认领
 */

public class LostChildrenMyVertifyBean {
    public int page;
    public List<Child> items;

    public static class Child {
        public String report_id;
        public String upload_img;
        public String extra;
        public String addr;
        public String report_time;
    }
}
