package com.pelnora.ningbo110.entity.event;

/**
 * 停止轮询查询车主状态
 */

public final class MoveCarStopPollEvent {
}
