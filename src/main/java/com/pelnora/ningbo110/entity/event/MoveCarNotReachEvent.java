package com.pelnora.ningbo110.entity.event;

/**
 * 车主未到点
 */

public final class MoveCarNotReachEvent {
}
