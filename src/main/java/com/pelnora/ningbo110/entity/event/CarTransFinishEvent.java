package com.pelnora.ningbo110.entity.event;

/**
 * 车辆托运成功事件
 */

public final class CarTransFinishEvent {
}
