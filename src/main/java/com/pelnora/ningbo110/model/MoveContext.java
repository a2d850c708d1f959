/*
 * Serializable settings for a move: type, expected times, elapsed time, target position, delay
 * count and start time.
 */
package com.pelnora.ningbo110.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoveContext implements Serializable {
    /**
     * Gson reads and writes this field under the JSON key "type".
     */
    @SerializedName("type")
    public int move_type;// 迁车类型
    /**
     * 期望迁车时间
     */
    public int expect;
    /**
     * 最新设置的期望时间
     */
    public int latest_expect;
    /**
     * 迁车已用时间
     */
    public long time_used;
    /**
     * 车辆迁移目标地址
     */
    public UserLocInfo to_pos;
    /**
     * 迁车延期次数
     */
    public int delay_times;
    /**
     * 开始时间
     */
    public long start_time;
}
