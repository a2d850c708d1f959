/*
 * Serializable record for one list entry, whose int flags encode reported and caught states.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class CrimeItem implements Serializable {

    public int status;
    public int flag;
    public String id;
    public String target_name;
    public String idcard_no;
    public String gender;
    public String case_desc;
    public String height;
    public String level;
    public String special_marker;
    public int rank;
    public String issued_date_hr;
    public String birth_date_hr;
    public String case_no;
    public String sort_id;
    public String issued_date;
    public String birth_date;
    public String phsy_character;
    public String birth_addr;
    public String head_img;
    public int bounty;

    /**
     * Reported means flag is exactly 1. Any other value, including the default 0, gives false.
     */
    public boolean hasReport() {
        return this.flag == 1;
    }

    /**
     * True only when status is exactly 1.
     */
    public boolean hasCatch() {
        return this.status == 1;
    }

    /**
     * Changes only this object's flag, so hasReport() returns true afterward. Nothing is sent
     * anywhere.
     */
    public void setReported() {
        this.flag = 1;
    }
}
