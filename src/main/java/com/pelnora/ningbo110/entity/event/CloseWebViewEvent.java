package com.pelnora.ningbo110.entity.event;

/**
 * 关闭H5页面事件
 */

public final class CloseWebViewEvent {
}
