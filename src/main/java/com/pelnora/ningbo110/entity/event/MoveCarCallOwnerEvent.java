package com.pelnora.ningbo110.entity.event;

/**
 * 呼叫车主成功事件
 */

public final class MoveCarCallOwnerEvent {
}
