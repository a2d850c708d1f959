/*
 * Serializable record of an id, string content and a long updateTime.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class CommonDBModel implements Serializable{
    public String id;
    public String content;
    public long updateTime;
}
