/*
 * Serializable pair of a MoveInfo and the latest TrackPosPoint.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class BabyStatus implements Serializable {
    public MoveInfo move_info;
    public TrackPosPoint latest_pos;
}
