/*
 * Serializable snapshot of a status code, car number, description and two estimate integers.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class MoveCarItemProgress implements Serializable {
    public int status;
    public String car_no;
    public String desc;
    public int estimated_total;
    public int estimated_time;
}
