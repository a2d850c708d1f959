package com.pelnora.ningbo110.entity.event;

/**
 * 告诉绑定身份证和违法代办界面有真实性认证未通过
 */

public final class IdCardVertifyingEvent {
}
