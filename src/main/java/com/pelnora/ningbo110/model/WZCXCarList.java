/*
 * Describes a car list reply: a description plus one WZCXCarItem per car. Each item carries its
 * counts, money, points, status, source and identifier fields.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WZCXCarList implements Serializable {
    public String desc;
    public ArrayList<WZCXCarItem> vios;

    /**
     * punish_money is kept as a string, while the count and points are ints. update_time holds a
     * Unix timestamp.
     */
    public static class WZCXCarItem implements Serializable {
        // 车牌号
        public String hphm;
        public String fdjh4;

        public String sfzh4;
        public String status;
        public String cond;
        public int punish_count;
        // 罚款金额
        public String punish_money;
        // 扣分
        public int punish_point;
        // 更新时间，unix时间戳
        public long update_time;

        // 是否可用
        public int available;
        public int vio_source;
        public String vio_id;

        /**
         * True only when available is exactly 0. Any other value counts as usable.
         */
        public boolean isError() {
            return available == 0;
        }
    }
}
