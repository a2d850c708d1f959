package com.pelnora.ningbo110.entity.event;

/**
 * 人脸通过
 */

public final class FaceCheckSuccess {
}
