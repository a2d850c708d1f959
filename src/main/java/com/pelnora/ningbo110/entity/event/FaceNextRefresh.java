package com.pelnora.ningbo110.entity.event;

/**
 * 人脸认证成功需要刷新车辆管理列表
 */

public final class FaceNextRefresh {
}
