/*
 * Bind outcome. The Boolean flags are boxed, so they may be null.
 */
package com.pelnora.ningbo110.entity.bean;

public class BindCarResultBean {
    public int carId;
    public Boolean isQueryable;
    public Boolean isOwner;
    public String message;
}
