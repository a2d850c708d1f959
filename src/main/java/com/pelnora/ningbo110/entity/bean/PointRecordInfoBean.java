/*
 * Holds a list of records plus a next_id string; each record keeps its point value as a string.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 积分记录
 */

public class PointRecordInfoBean {
    public String next_id;
    public List<Record> records;

    public static class Record {
        public String desc;
        public String point;
        public String date;

    }
}
