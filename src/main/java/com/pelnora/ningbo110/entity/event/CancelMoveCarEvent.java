package com.pelnora.ningbo110.entity.event;

/**
 * 在倒计时过程中点击取消，返回主界面的时候隐藏悬浮窗
 */

public final class CancelMoveCarEvent {
}
