/*
 * Holds one timestamp, kept as a string rather than a number.
 */
package com.pelnora.ningbo110.entity.bean;

public class TimestampBean {

    public String timestamp;
}
