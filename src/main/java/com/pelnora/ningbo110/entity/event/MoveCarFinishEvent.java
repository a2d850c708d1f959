package com.pelnora.ningbo110.entity.event;

/**
 * 代客挪车车界面结束
 */

public final class MoveCarFinishEvent {
}
