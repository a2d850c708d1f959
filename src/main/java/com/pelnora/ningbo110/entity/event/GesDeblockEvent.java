package com.pelnora.ningbo110.entity.event;

/**
 * 手势允许
 */

public final class GesDeblockEvent {
}
