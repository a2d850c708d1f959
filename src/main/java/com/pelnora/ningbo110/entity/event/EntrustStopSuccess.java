package com.pelnora.ningbo110.entity.event;

/**
 * 委托停车申请提交成功
 */

public final class EntrustStopSuccess {
}
