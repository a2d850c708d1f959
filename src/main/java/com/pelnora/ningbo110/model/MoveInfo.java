/*
 * Serializable description of a move: its id, status, times, three UserLocInfo positions, delay
 * count, type and a target User. It holds only public fields, with no behavior.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class MoveInfo implements Serializable {
    public String move_id;//迁车ID
    public int status;//迁车状态
    public String start_time_hr;//开始时间
    public String target_citycode;// 目标城市代码
    public long arrive_time;//预计到达(返程)时间戳
    public String arrive_time_hr;//预计到达(返程)时间
    public UserLocInfo from_pos;//车辆迁移起始地址
    public UserLocInfo to_pos;//车辆迁移目标地址
    public UserLocInfo curr_pos;//用户当前地址
    public String move_name;
    public long start_time;
    /**
     * 迁车延期次数
     */
    public int delay_times;

    /**
     * 迁车类型
     */
    public int move_type;

    public User target_user;
}
