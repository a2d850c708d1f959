package com.pelnora.ningbo110.entity.event;

/**
 * app端提交查询车辆违章成功事件
 */

public final class WZCXEvent {
}
