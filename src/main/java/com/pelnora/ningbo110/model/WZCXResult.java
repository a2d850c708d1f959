/*
 * Describes a result for one plate: its totals, status, source fields and a list of WZCXResultItem
 * records. Each record has its rule, money, points, place, department and times.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WZCXResult implements Serializable {
    // 车牌
    public String hphm;
    public String update_time;

    public String status;

    public String sfzh4;
    public String fdjh4;

    public int punish_count;
    public String punish_money;
    public int punish_point;

    public ArrayList<WZCXResultItem> records;

    public int vio_source;
    public String vio_id;

    /**
     * The payment and handling flags are ints rather than booleans. They are read through isPay
     * and isDeal.
     */
    public static class WZCXResultItem implements Serializable {
        // 1为是，0为否。
        public int pay_status;
        // 1为是，0为否。
        public int deal_status;
        public String rid;
        public String rule;
        public String rule_str;

        public int money;
        public int point;

        public String dept;

        public String address;

        public long time;
        public long update_time;

        /**
         * Defaults to false and is not set from any status field.
         */
        public boolean empty_item = false;

        /**
         * True only when pay_status is 1. Any other value, not just 0, reads as unpaid.
         */
        public boolean isPay() {
            return pay_status == 1;
        }

        public boolean isDeal() {
            return deal_status == 1;
        }
    }
}
