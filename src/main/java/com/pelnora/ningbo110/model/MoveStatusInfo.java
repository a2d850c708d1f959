/*
 * Locally persisted move state, made of a MoveContext, an end time, an id, a start position and
 * three reminder flags. It round-trips through Gson: toJson produces a string, and getInfo
 * rebuilds an instance from it. The flags start false and keep their values through that round
 * trip.
 */
package com.pelnora.ningbo110.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class MoveStatusInfo implements Serializable {

    public UserBaiduLocInfo startPos;

    public MoveContext moveContext;
    public long endTime;
    public String moveId;
    public boolean hasRemindVol = false;
    public boolean hasOnCarReschedule = false;
    public boolean shouldNotRemindReach = false;

    public MoveStatusInfo() {
    }

    public MoveStatusInfo(MoveContext moveContext, long endTime, String moveId, UserBaiduLocInfo startPos) {
        this.moveContext = moveContext;
        this.endTime = endTime;
        this.moveId = moveId;
        this.startPos = startPos;
    }

    /**
     * Returns "" instead of throwing if Gson fails, so callers should treat an empty string as a
     * failed save.
     */
    public String toJson() {
        try {
            Gson gson = new Gson();
            return gson.toJson(this);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null when parsing fails, and also when Gson gets null or empty input. Callers must
     * null-check.
     */
    public static MoveStatusInfo getInfo(String json) {
        try {
            Gson gson = new Gson();
            MoveStatusInfo info = gson.fromJson(json, MoveStatusInfo.class);
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
