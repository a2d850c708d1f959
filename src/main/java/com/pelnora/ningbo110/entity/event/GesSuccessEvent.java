package com.pelnora.ningbo110.entity.event;

/**
 * 手势验证成功事件
 */

public final class GesSuccessEvent {
}
