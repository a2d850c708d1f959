package com.pelnora.ningbo110.entity.event;

/**
 * 关闭WebView人脸比对
 */

public final class CloseWebFaceCheck {
}
