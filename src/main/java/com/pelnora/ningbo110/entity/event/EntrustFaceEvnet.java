package com.pelnora.ningbo110.entity.event;

/**
 * 委托政务auth判断到未认证再次认证人脸成功后发送此事件
 */

public final class EntrustFaceEvnet {
}
