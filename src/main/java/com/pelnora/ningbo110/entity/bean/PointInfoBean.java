/*
 * Holds point totals as ints, a set of URL strings, and a list of tasks.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 积分详情
 */

public class PointInfoBean {

    public int total_point;
    public int obtained_point;
    public int un_obtained_point;
    public String url_flow;
    public String url_charge;
    public String url_lotto;
    public String url_gift;
    public String url_rule;
    public List<Task> point_tasks;

    public static class Task {
        public String desc;
        /**
         * Stored as a string, unlike the int totals above, so any arithmetic on it needs parsing
         * first.
         */
        public String point;
        public String url;
        public String button; // 任务按钮
    }
}
