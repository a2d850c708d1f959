/*
 * Serializable pair of a new-comment count and an avatar string.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class MoveCarStatusTalk implements Serializable {
    public int new_comments;
    public String avatar;
}
