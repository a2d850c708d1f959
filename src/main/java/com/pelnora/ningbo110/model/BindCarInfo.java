/*
 * Serializable holder for a single string field, hphm.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class BindCarInfo implements Serializable {
    public String hphm;
}
