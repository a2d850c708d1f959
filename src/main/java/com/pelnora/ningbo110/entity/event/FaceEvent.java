package com.pelnora.ningbo110.entity.event;

/**
 * 收起线下人脸认证事件
 */

public class FaceEvent {
}
