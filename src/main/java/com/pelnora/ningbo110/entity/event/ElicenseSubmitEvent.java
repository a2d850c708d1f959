package com.pelnora.ningbo110.entity.event;

/**
 * 电子驾照图片提交成功
 */

public final class ElicenseSubmitEvent {
}
