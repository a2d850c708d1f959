package com.pelnora.ningbo110.entity.event;

/**
 * 通知主页重叫车主成功事件
 */

public final class MoveCarCallOwnerEvent2 {
}
