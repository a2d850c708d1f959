/*
 * Holds one movement track: its MoveInfo, a raw point array that starts empty rather than null, a
 * converted point list and a final simplified point list.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackHistory implements Serializable{

	public MoveInfo move_info;
	
	public TrackPosPoint[] pos_track = new TrackPosPoint[0];
	public ArrayList<UserLocInfo> mConvertPoints;
	
	public final List<TrackPosPoint> pos_track_simple = new ArrayList<TrackPosPoint>();
	
}
