/*
 * Mutable holder of sid and code strings plus an integer isForeigners flag.
 */
package com.pelnora.ningbo110.entity.postbody;

public class ScanBody {
    public String sid;
    public String code;
    public int isForeigners;
}
