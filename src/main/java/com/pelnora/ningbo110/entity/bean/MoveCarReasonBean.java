/*
 * Pairs an integer reason id with its display text.
 */
package com.pelnora.ningbo110.entity.bean;

public class MoveCarReasonBean {
    public int reasonId;
    public String content;
}
