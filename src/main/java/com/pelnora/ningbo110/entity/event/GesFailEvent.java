package com.pelnora.ningbo110.entity.event;

/**
 * 手势失败
 */

public final class GesFailEvent {
}
