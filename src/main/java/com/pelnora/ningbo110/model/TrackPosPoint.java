/*
 * One track point: a location plus optional event details and attached-file details such as type,
 * id, duration and text.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class TrackPosPoint implements Serializable{
	
	public UserLocInfo pos;
	public int event_type;
	public int event_id;
	public int file_type;
	public String file_id;
	public int file_duration;
	public String text;
	public String event_desc;

}
