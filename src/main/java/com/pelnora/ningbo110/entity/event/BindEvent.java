package com.pelnora.ningbo110.entity.event;

/**
 * app端提交绑定车牌成功事件
 */

public class BindEvent {
}
