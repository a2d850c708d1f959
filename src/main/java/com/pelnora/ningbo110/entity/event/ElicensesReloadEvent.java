package com.pelnora.ningbo110.entity.event;

/**
 * 电子驾照认证后再次拉去列表刷新页面
 */

public final class ElicensesReloadEvent {
}
