/*
 * One page of TrackHistory moves with a total count and a has_more flag.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MoveTracks implements Serializable {

    public int count;
    public boolean has_more;
    public ArrayList<TrackHistory> moves;
}
