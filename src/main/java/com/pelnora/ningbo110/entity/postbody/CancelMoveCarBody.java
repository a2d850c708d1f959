/*
 * Mutable holder pairing a numeric cancel reason id with free-text extra detail.
 */
package com.pelnora.ningbo110.entity.postbody;

public class CancelMoveCarBody {
    public String cancelReasonExtra;
    public int cancelReasonId;
}
