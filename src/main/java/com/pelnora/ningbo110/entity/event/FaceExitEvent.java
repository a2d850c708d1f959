package com.pelnora.ningbo110.entity.event;

/**
 * 人脸认证退出后重新展现底部导航栏
 */

public class FaceExitEvent {
}
